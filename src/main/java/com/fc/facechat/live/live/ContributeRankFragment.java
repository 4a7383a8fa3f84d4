/*
 * Shows a room's contributor ranking, loaded page by page through signed requests. The views are
 * inflated once and reused across onCreateView calls, and the room id is read from the "roomId"
 * argument in onActivityCreated. onActivityCreated, onResume and becoming visible each ask for
 * page one, while ContributeRefreshListener maps pull-down to requestData(false) and pull-up to
 * requestData(true). onRequestSuccess tells the two replies apart by request code: a refresh
 * replaces the adapter and a load-more appends to it. A page shorter than PAGE_SIZE switches
 * pulling up off. The back button hides the fragment instead of removing it.
 */
package com.fc.facechat.live.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseFragment;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.live.ContributeRankAdapter;
import com.fc.facechat.live.entity.RoomContributeEntity;
import com.fc.facechat.core.base.request.RequestSigner;
import com.lesports.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.lesports.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 直播房间内“贡献榜”面板
 */
public class ContributeRankFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Number of rows asked for per page. A reply with fewer rows is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request codes that onRequestSuccess uses to route replies: REQUEST_REFRESH rebuilds the list
     * and REQUEST_MORE appends to it.
     */
    private static final int REQUEST_REFRESH = 0x30;
    private static final int REQUEST_MORE = 0x31;

    private TextView titleText;
    /**
     * Stays null until the first refresh succeeds. requestData treats a null adapter as having no
     * page to continue from.
     */
    ContributeRankAdapter adapter;
    FootLoadingListView listView;
    private View rootView;

    /**
     * Set from the "roomId" argument in onActivityCreated. Bundle.getInt gives 0 when the key is
     * absent.
     */
    private int roomId;

    public ContributeRankFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and returned on every later call. The fragment therefore
        // keeps the same list view and refresh listener after being hidden and shown again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_room_contribute, null);
            titleText = (TextView) rootView.findViewById(R.id.center_text);
            rootView.findViewById(R.id.img_back_btn).setOnClickListener(this);
            titleText.setText(R.string.contribute_rank);

            listView = (FootLoadingListView) rootView.findViewById(R.id.contribution_list_view);
            listView.setOnRefreshListener(new ContributeRefreshListener(this));
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws if the fragment was created without an arguments bundle.
        roomId = getArguments().getInt("roomId");
        requestData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestData(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_btn:
                // Hiding keeps the fragment and its loaded list in the manager. Showing it again
                // calls onHiddenChanged(false), which requests page one afresh.
                getActivity().getSupportFragmentManager().beginTransaction().hide(this).commit();
                break;
        }
    }

    void requestData(boolean loadMore) {

        // Example: with the adapter on page 2, a pull-up asks for page 3. A pull-up before any
        // adapter exists falls back to page 1 and is sent as a refresh.
        int page = 1;
        // a pull-up before the first page has come refreshes instead
        loadMore = loadMore && adapter != null;
        if (loadMore) {
            page = adapter.getCurrentPage() + 1;
        }
        // 服务器时间 = 同步时的服务器时间 + 本地经过的秒数
        String timeStamp = String.valueOf(FaceChatApplication.instance.getLaunchTime()
                + ((System.currentTimeMillis() / 1000) - FaceChatApplication.instance.getLastActiveTime()));
        // The signature covers these four parameters and a timestamp: the synced server time plus
        // the local seconds since the sync. For example, 1000 + (530 − 500) gives 1030. The
        // formatted URL below carries the same values.
        HashMap<String, String> params = new HashMap<>();
        params.put("guid", DeviceUtils.getGuid());
        params.put("page", String.valueOf(page));
        params.put("page_count", String.valueOf(PAGE_SIZE));
        params.put("room_id", String.valueOf(roomId));
        String sign = RequestSigner.sign("GET", ApiUrls.ROOM_CONTRIBUTE_LIST, params, timeStamp);
        if (loadMore) {
            // The URL template is filled in the order room id, page, page size, guid, timestamp
            // and signature. Here the page is again the current page plus one, the same value
            // signed above.
            newRequest().url(String.format(ApiUrls.ROOM_CONTRIBUTE_LIST, roomId, adapter.getCurrentPage() + 1, PAGE_SIZE, DeviceUtils.getGuid(), timeStamp, sign)).requestCode(REQUEST_MORE).build().execute();
        } else {
            newRequest().url(String.format(ApiUrls.ROOM_CONTRIBUTE_LIST, roomId, 1, PAGE_SIZE, DeviceUtils.getGuid(), timeStamp, sign)).requestCode(REQUEST_REFRESH).build().execute();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, String response) {
        super.onRequestSuccess(requestCode, response);
        ArrayList<RoomContributeEntity> entities;
        // The refresh indicator stops before parsing, so it stops for both request codes, even
        // when the reply holds no rows.
        listView.onRefreshComplete();
        switch (requestCode) {
            case REQUEST_REFRESH:
                entities = ApiJsonParser.parseContributors(response);
                // A failed parse counts as an empty page, which also switches pulling up off.
                if (entities == null) {
                    entities = new ArrayList<>();
                }
                // A refresh always replaces the adapter, so later pull-ups continue from the new
                // adapter's current page.
                adapter = new ContributeRankAdapter(getActivity(), entities);
                listView.setAdapter(adapter);
                // a full page can be followed by more, also after an earlier short one
                listView.setMode(entities.size() < PAGE_SIZE ? PullToRefreshBase.Mode.PULL_FROM_START
                        : PullToRefreshBase.Mode.BOTH);
                break;
            case REQUEST_MORE:
                entities = ApiJsonParser.parseContributors(response);
                if (entities == null) {
                    entities = new ArrayList<>();
                }
                // The adapter is non-null here, because REQUEST_MORE is sent only when requestData
                // found an adapter.
                adapter.addData(entities);
                adapter.notifyDataSetChanged();
                // Example with PAGE_SIZE 20: a page of 20 rows leaves pull-up on, while a page of
                // 7, or an empty page, leaves only pull-down. A full final page keeps pull-up on
                // until an empty reply arrives.
                if (entities.size() < PAGE_SIZE) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                break;
        }
    }

}
