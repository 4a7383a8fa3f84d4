/*
 * Keeps the screen's state across request callbacks. loadData builds a signed URL from the follow
 * or favor template, and onRequestSuccess dispatches on the request code. Depending on the code,
 * it replaces the adapter, appends a page, or adds or removes targetPhone in the adapter's
 * followedIds and adjusts the followee count. On destroy, the current user info is posted on the
 * EventBus.
 */
package com.fc.facechat.personal.user;

import android.view.View;
import android.widget.TextView;

import com.f1llib.requestdata.FProtocol;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.holder.DataHolders;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.search.adapter.UserListAdapter;
import com.lesports.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.lesports.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * Follow or favor list for a user, chosen by the "is_follow" extra, loaded 20 entries per page.
 * Follow and unfollow responses update the rows and the logged-in user's followee count.
 */
public class FollowActivity extends BaseActivity {

    /**
     * onRequestSuccess switches on these four codes to tell refreshes, load-more pages, follows
     * and unfollows apart.
     */
    public static final int REQUEST_FOLLOW_REFRESH = 65;
    public static final int REQUEST_FOLLOW_LOAD_MORE = 66;
    public static final int REQUEST_FOLLOW_ADD = 67;
    public static final int REQUEST_FOLLOW_REMOVE = 68;
    private static final int PAGE_SIZE = 20;
    /**
     * Id of the user a follow or unfollow request targets. It is read when the response arrives,
     * so it must still hold that id then.
     */
    String targetPhone;
    private UserListAdapter listAdapter;
    private FootLoadingListView listView;
    private TextView emptyView;
    private boolean isFollowList;
    private String userPhone;
    private UserEntity userEntity;
    /**
     * Row callbacks passed to each adapter; the listener is created at field initialisation with
     * this activity.
     */
    private UserListAdapter.UserListItemListener itemListener = new FollowSearchListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.follow_activity;
    }

    @Override
    protected String getTitleText() {
        // Picks one of four titles: follows or favors by isFollowList, and the user_for_me or
        // user_for_ta wording by whether userPhone equals the logged-in user's id. It reads
        // userPhone and the user info, so both must be set whenever this is called.
        return isFollowList ? userPhone.equals(FaceChatApplication.instance.getUserInfo().getUser().get_uid()) ?
                getString(R.string.user_follows, getString(R.string.user_for_me)) : getString(R.string.user_follows,
                getString(R.string.user_for_ta)) : userPhone.equals(FaceChatApplication.instance.getUserInfo().getUser
                ().get_uid()) ? getString(R.string.user_favors, getString(R.string.user_for_me)) : getString(R.string
                .user_favors, getString(R.string.user_for_ta));
    }

    @Override
    protected void initContentViews(View contentView) {
        listView = (FootLoadingListView) findViewById(R.id.listview);
        emptyView = (TextView) findViewById(R.id.follow_empty);
        // Starts in PULL_FROM_END, so the list offers only load-more from the bottom and no
        // pull-to-refresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new FollowRefreshListener(this));
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Without an intent, isFollowList stays false and userPhone stays null.
            isFollowList = getIntent().getBooleanExtra("is_follow", false);
            userPhone = getIntent().getStringExtra("userphone");
        }

        loadData(false);
        // userEntity is the logged-in user whose followee count the follow and unfollow responses
        // change.
        userEntity = FaceChatApplication.instance.getUserInfo().getUser();
    }

    final void loadData(boolean loadMore) {
        int requestId;
        int page;
        if (loadMore) {
            requestId = REQUEST_FOLLOW_LOAD_MORE;
            // Load-more asks for the page after the adapter's current page; listAdapter exists
            // only after a refresh response.
            page = listAdapter.getCurrentPage() + 1;
        } else {
            requestId = REQUEST_FOLLOW_REFRESH;
            page = 1;
            showLoadingDialog(true);
        }
        String gettingUrl = ApiUrls.FAVOR_LIST_URL;
        if (isFollowList) {
            gettingUrl = ApiUrls.FOLLOW_LIST_URL;
        }

        showLoadingDialog(false);
        // Timestamp in seconds: launch time plus the seconds elapsed since the last active time.
        String timestamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() + (System.currentTimeMillis() /
                1000 - FaceChatApplication.instance.getLastActiveTime()));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("guid", DeviceUtils.getGuid());
        map.put("page", String.valueOf(page));
        map.put("page_count", String.valueOf(PAGE_SIZE));
        map.put("uid", userPhone);
        // need_follow_relation is signed along with the other four values; the literal 1 in the
        // format call below fills its slot in the URL.
        map.put("need_follow_relation", "1");
        String sign = RequestSigner.sign("GET", gettingUrl, map,
                timestamp);

        // The arguments fill the template in this order: uid, page, page size, follow-relation
        // flag 1, guid, timestamp, signature.
        String paramsUrl = String.format(gettingUrl, userPhone,
                page, PAGE_SIZE, 1, DeviceUtils.getGuid(), timestamp, sign);
        this.newRequest().url(paramsUrl).requestCode(requestId).method(FProtocol.HttpMethod.GET).build().execute();

    }

    @Override
    public void onRequestSuccess(int requestCode, String responseString) {
        super.onRequestSuccess(requestCode, responseString);
        hideLoading();
        if (listView != null)
            listView.onLoadComplete();

        switch (requestCode) {
            case REQUEST_FOLLOW_REFRESH:
                // A refresh always builds a new adapter, an empty one when parsing yields null, so
                // later load-more and follow updates find an adapter.
                ArrayList<UserEntity> list = ApiJsonParser.parseUsers(responseString);
                if (list != null) {

                    listAdapter = new UserListAdapter(this, list, itemListener, isFollowList);
                    listView.setAdapter(listAdapter);
                    // A short page, for example 12 of 20, turns load-more off.
                    if (list.size() < PAGE_SIZE)
                        listView.setCanAddMore(false);
                } else {
                    listAdapter = new UserListAdapter(this, new ArrayList<UserEntity>(), itemListener, isFollowList);
                    listView.setAdapter(listAdapter);
                }
                // The empty view is set after every refresh, with follow or favor wording.
                initEmptyView();

                break;
            case REQUEST_FOLLOW_LOAD_MORE:
                ArrayList<UserEntity> moreList = ApiJsonParser.parseUsers(responseString);
                if (moreList != null) {
                    listAdapter.addData(moreList);
                    listAdapter.notifyDataSetChanged();
                }
                // A null page and a short page both end load-more; a null page adds nothing to the
                // list.
                if (moreList == null || moreList.size() < PAGE_SIZE) {
                    listView.setCanAddMore(false);
                }
                break;
            case REQUEST_FOLLOW_ADD:
                if (listAdapter != null) {
                    listAdapter.followedIds.add(targetPhone);
                    listAdapter.notifyDataSetChanged();
                }
                // The followee count is stored as text and must parse as a decimal integer.
                // Example: "12" becomes "13".
                userEntity.setFolloweeCount(String.valueOf(Integer.valueOf(userEntity.getFolloweeCount()) + 1));
                break;
            case REQUEST_FOLLOW_REMOVE:
                if (listAdapter != null) {
                    listAdapter.followedIds.remove(targetPhone);
                    listAdapter.notifyDataSetChanged();
                }
                // This mirrors the follow case: "13" becomes "12".
                userEntity.setFolloweeCount(String.valueOf(Integer.valueOf(userEntity.getFolloweeCount()) - 1));
                break;

        }
    }

    private void initEmptyView() {
        int textId = isFollowList ? R.string.follow_empty : R.string.favor_empty;
        emptyView.setText(textId);
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onRequestError(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String
            responseString) {
        super.onRequestError(requestCode, responseStatus, responseString);
        // On error, loading is hidden and the list completed, but followedIds and the followee
        // count are left unchanged.
        hideLoading();
        if (listView != null)
            listView.onLoadComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On every destroy, the current user info, including any followee count changed above, is
        // wrapped in a UserInfoHolder and posted on the default EventBus.
        EventBus.getDefault().post(new DataHolders.UserInfoHolder(FaceChatApplication.instance.getUserInfo()));
    }
}
