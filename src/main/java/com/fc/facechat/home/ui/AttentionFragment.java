/*
 * Shows the lives of followed users as a paged list. onCreateView finds the list, registers this
 * fragment as its pull listener and asks for page one. loadData signs the attention-list request,
 * and the request code records whether it was a refresh or a next page. onRequestSuccess either
 * rebuilds the adapter or appends to it, then lets the footer load more until an empty page
 * arrives.
 */
package com.fc.facechat.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.f1llib.requestdata.FProtocol;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.api.constants.ApiParams;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.core.base.ui.BaseFragment;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.LiveEntity;
import com.fc.facechat.home.adapters.LiveEntityAdapter;
import com.lesports.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.lesports.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The attention page: lives of the users I follow, page by page; pull down reloads page one.
 */
public class AttentionFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Request codes that onRequestSuccess uses to choose between replacing the adapter and
     * appending to it.
     */
    private static final int REQUEST_REFRESH = 1, REQUEST_MORE = 2;
    private FootLoadingListView listView;
    /**
     * Created only by a refresh reply, and it holds the current page number that loadData(true)
     * reads.
     */
    private LiveEntityAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fc_square_fragment, container, false);
        listView = (FootLoadingListView) view.findViewById(R.id.liveslistview);
        listView.setOnRefreshListener(this);
        loadData(false);
        return view;
    }

    /**
     * For more, the page is the adapter's current page plus one, so a refresh reply must already
     * have created the adapter; otherwise page 1 is used.
     */
    void loadData(boolean more) {
        int page = more ? adapter.getCurrentPage() + 1 : 1;
        // Same time formula as the other signed requests: launch time plus the seconds since the
        // last activity.
        String timestamp = String.valueOf(FaceChatApplication.instance.getLaunchTime()
                + (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiParams.GUID, DeviceUtils.getGuid());
        params.put(ApiParams.PAGE, String.valueOf(page));
        newRequest().url(RequestSigner.sign(ApiUrls.ATTENTION_LIST_URL, params, timestamp))
                .requestCode(more ? REQUEST_MORE : REQUEST_REFRESH)
                .build()
                .execute();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(true);
    }

    @Override
    public void onRequestSuccess(int requestCode, String body) {
        super.onRequestSuccess(requestCode, body);
        // The list leaves its loading state before the body is parsed, whichever kind of request
        // this was.
        listView.onLoadComplete();
        ArrayList<LiveEntity> lives = ApiJsonParser.parseLives(body);
        // A refresh builds a new adapter, which drops every earlier page; a next page adds its
        // lives to the existing one.
        if (requestCode == REQUEST_REFRESH) {
            adapter = new LiveEntityAdapter(getActivity(), lives, new ShareClickListener(this));
            listView.setAdapter(adapter);
        } else {
            adapter.addData(lives);
        }
        // Loading continues until a page comes back empty, so the last request always returns
        // nothing; for example, 35 lives spread over pages make one extra empty call.
        listView.setCanAddMore(lives.size() > 0);
    }

    @Override
    public void onRequestError(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String message) {
        super.onRequestError(requestCode, status, message);
        // The footer shows a failure, and the adapter and page count stay as they were.
        listView.onLoadFailed();
    }
}
