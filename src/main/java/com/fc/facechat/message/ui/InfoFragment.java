/*
 * Shows the Information tab: a paged list loaded from the server, with pull-down to reload and
 * pull-up to load the next page. requestData sends a signed GET whose request code tells
 * onRequestSuccess either to replace the list with a new adapter or to append a page to the
 * current one. The pull mode also marks the end of the data, because a page shorter than pageSize
 * turns pull-up off. onCreateView sends the first request, and requestData(true) relies on the
 * adapter that a first-page response creates.
 */
package com.fc.facechat.message.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.f1llib.requestdata.FProtocol;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.base.ui.BaseFragment;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.message.adapter.InfoListAdapter;
import com.fc.facechat.message.entity.InfoEntity;
import com.fc.facechat.core.base.request.RequestSigner;
import com.lesports.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.lesports.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <li/>ClassName: InfoFragment
 * <li/>Description: 消息信息页面
 */
public class InfoFragment extends BaseFragment {

    //控件
    private View rootView;

    //适配器列表
    private List<InfoEntity> infoList;
    /**
     * Replaced on every first-page response. requestData(true) reads its current page, so that
     * call needs a first page to have loaded.
     */
    private InfoListAdapter adapter;

    //列表
    private FootLoadingListView listView;
    /**
     * Inflated once and set as the list's empty view after each first-page load.
     */
    private View emptyView;

    //刷新
    private final int refreshFirstType = 1;
    /**
     * Request code for appending a page; refreshFirstType (1) instead replaces the whole list.
     */
    private final int refreshMoreType = 2;
    /**
     * Sent as count. A response with fewer than 20 rows is taken as the last page.
     */
    private final int pageSize = 20;

    @Override
    public String getTitle() {
        return FaceChatApplication.instance.getString(R.string.information);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        // The view is built and the first request sent only once. onDestroyView() detaches the cached view so
        // it can be returned again.
        if (rootView == null) {
            // Inflated with a null root, so no container layout params are applied at inflate
            // time.
            rootView = inflater.inflate(R.layout.fragment_message, null);

            //设置列表
            listView = (FootLoadingListView) rootView
                    .findViewById(R.id.listview);
            // Pulling stays disabled until the first page arrives.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            // Only page 1 is requested here. onRequestSuccess enables pulling once that page
            // arrives.
            requestData(false);
            listView.setOnRefreshListener(new InfoRefreshListener(this));

            //界面无内容时添加空布局
            emptyView = View.inflate(getActivity(), R.layout.fc_empty_layout, null);
            ((TextView) emptyView.findViewById(R.id.no_content_hint))
                    .setText(R.string.information_no_result_hint);
        }
        return rootView;
    }

    /**
     * 生成列表和加载更多时网络请求
     */
    public void requestData(boolean loadMore) {
        //界面类别和页面大小
        int index = loadMore ? adapter.getCurrentPage() + 1 : 1;
        // Launch time plus the seconds since the last active time. For example, launch 1000, now
        // 1500 s and last active 1400 gives 1000 + (1500 − 1400) = 1100.
        String launchTimestamp = String.valueOf(FaceChatApplication.instance.getLaunchTime()
                + (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));

        //添加签名参数
        HashMap<String, String> signaturedParams = new HashMap<>();
        // The page value signed here is index, and each branch below places that same page number
        // in the URL.
        signaturedParams.put("guid", DeviceUtils.getGuid());
        signaturedParams.put("page", String.valueOf(index));
        signaturedParams.put("count", String.valueOf(pageSize));
        String signature = RequestSigner.sign("GET", ApiUrls.INFO_LIST_URL, signaturedParams, launchTimestamp);

        // The two branches differ only in the page number and the request code, and the code
        // decides how the response is applied.
        if (!loadMore) {
            // A first load always asks for page 1, which matches index.
            String baseUrl = String.format(ApiUrls.INFO_LIST_URL, 1, DeviceUtils.getGuid(), launchTimestamp, signature);
            newRequest()
                    .url(baseUrl)
                    .requestCode(refreshFirstType)
                    .method(FProtocol.HttpMethod.GET)
                    .build()
                    .execute();
        } else {
            // Same value as index, current page + 1; for example, if getCurrentPage() returns 2,
            // this asks for page 3.
            String baseUrl = String.format(ApiUrls.INFO_LIST_URL, (adapter.getCurrentPage() + 1), DeviceUtils.getGuid(), launchTimestamp, signature);
            newRequest()
                    .url(baseUrl)
                    .requestCode(refreshMoreType)
                    .method(FProtocol.HttpMethod.GET)
                    .build()
                    .execute();
        }

    }

    @Override
    public void onRequestSuccess(int type, String jsonData) {
        super.onRequestSuccess(type, jsonData);
        // Ends the pull animation before parsing, for either request type.
        listView.onRefreshComplete();

        //根据json数据解析列表内容
        switch (type) {
            case refreshFirstType:
                // A null parse result becomes an empty list. That shows the empty view and enables
                // pull-down only, since 0 < pageSize.
                infoList = ApiJsonParser.parseInfoList(jsonData);
                if (infoList == null)
                    infoList = new ArrayList<>();
                // A new adapter replaces any earlier one, so a pull-down reload drops every page
                // appended before it.
                adapter = new InfoListAdapter(getActivity(), infoList);
                listView.setAdapter(adapter);
                listView.setEmptyView(emptyView);
                // Fewer rows than pageSize means no further page. For example, 12 rows allow
                // pull-down only, while exactly 20 also enable pull-up.
                listView.setMode(infoList.size() < pageSize ? PullToRefreshBase.Mode.PULL_FROM_START
                        : PullToRefreshBase.Mode.BOTH);
                break;
            case refreshMoreType:
                List<InfoEntity> list = ApiJsonParser.parseInfoList(jsonData);
                if (list == null)
                    list = new ArrayList<>();
                // Appends to the adapter built by the first-page response. A short page (e.g. 7 of
                // 20) turns pull-up off, and a full page leaves the mode as it was.
                adapter.addData(list);
                adapter.notifyDataSetChanged();
                if (list.size() < pageSize) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                break;
        }
    }

    @Override
    public void onRequestError(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String msg) {
        super.onRequestError(requestCode, status, msg);
        // Only ends the pull animation; the list and mode stay unchanged, so the same pull can be
        // tried again.
        listView.onRefreshComplete();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adding a view that still has a parent throws IllegalStateException, so the cached view
        // must be removed from its old container first.
        if (rootView != null && rootView.getParent() != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
