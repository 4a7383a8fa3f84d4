/*
 * Lists the user's friends in pages of 20 with pull to refresh and load-more. initData asks for
 * page one once the base activity has set up the views. loadFriends signs the parameters with the
 * GET method and then fills the friends URL template with the same values plus the signature.
 * onRequestSuccess rebuilds or extends the adapter and keeps load-more on only while a full page
 * comes back.
 */
package com.fc.facechat.home.ui;

import android.view.View;
import android.widget.ListView;

import com.f1llib.requestdata.FProtocol;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.api.constants.ApiParams;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.home.adapters.UserListAdapter;
import com.lesports.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.lesports.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * My friends, 20 per page; pull down reloads, scrolling to the end loads the next page. A friend's
 * avatar opens the chat with its flower panel.
 */
public class FriendsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * PAGE_SIZE is both sent to the server and used as the test for more pages, so changing it
     * changes both.
     */
    private static final int REQUEST_REFRESH = 1, REQUEST_MORE = 2, PAGE_SIZE = 20;
    private FootLoadingListView listView;
    private UserListAdapter adapter;

    @Override
    protected int getLayoutId() {
        // The layout must contain R.id.listview, which initContentViews looks up.
        return R.layout.follow_activity;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.home_friends);
    }

    @Override
    protected void initContentViews(View rootView) {
        listView = (FootLoadingListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        loadFriends(false);
    }

    /**
     * more reads the adapter's page, so it needs an earlier refresh reply; a refresh always starts
     * again at page 1.
     */
    void loadFriends(boolean more) {
        int page = more ? adapter.getCurrentPage() + 1 : 1;
        // The user's own uid is required; the current user info must be loaded before this screen
        // opens.
        String uid = FaceChatApplication.instance.getUserInfo().getUser().get_uid();
        String timestamp = String.valueOf(FaceChatApplication.instance.getLaunchTime()
                + (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiParams.uidKey, uid);
        params.put(ApiParams.PAGE, String.valueOf(page));
        params.put(ApiParams.PAGE_SIZE, String.valueOf(PAGE_SIZE));
        params.put(ApiParams.GUID, DeviceUtils.getGuid());
        // The signature covers the method, the URL template and all four parameters, so the values
        // formatted into the URL below must equal the ones signed here.
        String signature = RequestSigner.sign("GET", ApiUrls.friendsListUrl, params, timestamp);
        // The format arguments follow the order of the template's placeholders: uid, page, size,
        // guid, timestamp, signature.
        newRequest()
                .url(String.format(ApiUrls.friendsListUrl, uid, page, PAGE_SIZE, DeviceUtils.getGuid(), timestamp, signature))
                .method(FProtocol.HttpMethod.GET)
                .requestCode(more ? REQUEST_MORE : REQUEST_REFRESH)
                .build().execute();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadFriends(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadFriends(true);
    }

    @Override
    public void onRequestSuccess(int requestCode, String body) {
        super.onRequestSuccess(requestCode, body);
        listView.onLoadComplete();
        ArrayList<UserEntity> friends = ApiJsonParser.parseFriends(body);
        // A refresh replaces the adapter and with it every loaded page, while a next page appends.
        if (requestCode == REQUEST_REFRESH) {
            adapter = new UserListAdapter(this, friends);
            listView.setAdapter(adapter);
        } else {
            adapter.addData(friends);
        }
        // Only a full page of 20 allows another request: 20 friends keep load-more on and 19 turn
        // it off; a total that is an exact multiple of 20 costs one empty request.
        listView.setCanAddMore(friends.size() == PAGE_SIZE);
    }

    @Override
    public void onRequestError(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String message) {
        super.onRequestError(requestCode, status, message);
        // On error the footer shows a failure and the loaded data stays.
        listView.onLoadFailed();
    }
}
