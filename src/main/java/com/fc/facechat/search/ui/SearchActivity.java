/*
 * Searches users by keyword and lists the results with follow buttons. A button click sends a
 * signed search request. On success the body is parsed into a new SearchUserAdapter that replaces
 * the list's adapter; on error a network toast appears. Follow and unfollow taps from a row go to
 * ConversationFollowManager, whose reply updates the adapter's followedIds and redraws the rows.
 * The adapter from the latest search is the state both paths share.
 */
package com.fc.facechat.search.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.f1llib.requestdata.FProtocol;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.biz.listener.FollowListener;
import com.fc.facechat.core.api.constants.ApiParams;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.core.utils.ToastUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.follow.ConversationFollowManager;
import com.fc.facechat.search.adapter.SearchUserAdapter;

import java.util.HashMap;

/**
 * User search by keyword; each result row can be followed or unfollowed.
 */
public class SearchActivity extends BaseActivity implements SearchUserAdapter.SearchSelectListener,
        View.OnClickListener {
    /**
     * Only one request type exists here, so neither result callback checks the code.
     */
    private static final int REQUEST_SEARCH = 1;
    private EditText input;
    private ListView listView;
    /**
     * Null until the first search succeeds. Follow callbacks come from its rows, so they run after
     * it is set.
     */
    SearchUserAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.home_search);
    }

    @Override
    protected void initContentViews(View rootView) {
        input = (EditText) findViewById(R.id.search_input);
        findViewById(R.id.search_btn).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.search_list);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        String keyword = input.getText().toString().trim();
        // A keyword that is blank after trimming sends nothing.
        if (keyword.length() == 0) {
            return;
        }
        // Signing timestamp in seconds: launch time plus the seconds since the last active time.
        // For example, launch 1000, last active 990 and now 1005 give 1000 + 15 = 1015.
        String timestamp = String.valueOf(FaceChatApplication.instance.getLaunchTime()
                + (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put(ApiParams.GUID, DeviceUtils.getGuid());
        // RequestSigner.sign appends the parameters plus the _t_ timestamp and _s_ signature to
        // the URL, as RequestSignerTest checks. Every parameter must therefore be in the map
        // before this call.
        newRequest().url(RequestSigner.sign(ApiUrls.SEARCH_URL, params, timestamp))
                .requestCode(REQUEST_SEARCH)
                .build().execute();
    }

    @Override
    public void onRequestSuccess(int requestCode, String body) {
        super.onRequestSuccess(requestCode, body);
        // Each success builds a fresh adapter, so follow changes made on earlier results are
        // dropped. Row states restart from each user's is_followed.
        adapter = new SearchUserAdapter(this, ApiJsonParser.parseUsers(body), this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRequestError(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String message) {
        super.onRequestError(requestCode, status, message);
        ToastUtils.show(this, R.string.net_error);
    }

    @Override
    public void onFollowSelected(String uid) {
        changeFollow(uid, true);
    }

    @Override
    public void onUnfollowSelected(String uid) {
        changeFollow(uid, false);
    }

    /**
     * follow true asks to follow and false to unfollow. The reply's followed value, not the
     * request, decides whether the uid is added to or removed from followedIds.
     */
    private void changeFollow(final String uid, boolean follow) {
        ConversationFollowManager.getInstance().changeFollowState(this, follow, uid, new FollowListener() {
            @Override
            public void onFollowResult(boolean followed) {
                if (followed) {
                    adapter.followedIds.add(uid);
                } else {
                    adapter.followedIds.remove(uid);
                }
                // bindItemView reads followedIds, so the redraw refreshes both the button text and
                // which listener call its click makes.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFollowFailed(boolean follow) {
                // followedIds is left unchanged on failure, so the button keeps its old state.
                ToastUtils.show(SearchActivity.this, R.string.net_error);
            }
        });
    }
}
