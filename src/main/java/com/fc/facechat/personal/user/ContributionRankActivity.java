/*
 * Shows a paged list of contribution entries for one user, loaded 20 at a time through signed GET
 * requests, under a header with a coloured total. onCreate sets the layout itself, binds the views
 * and then starts the first load, and pull gestures go to ContributionRankRefreshListener.
 * Responses reach onRequestSuccess, where the request code decides between replacing the adapter
 * with a new page 1 and appending a page to the current one. The adapter therefore has to exist
 * before any load-more request is made.
 */
package com.fc.facechat.personal.user;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.f1llib.requestdata.FProtocol;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.data.model_new.UserInfo;
import com.lesports.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.lesports.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;

public class ContributionRankActivity extends BaseActivity {

    /**
     * Entries requested per page, and also the threshold below which a returned page is treated as
     * the last one.
     */
    private static final int PAGE_SIZE = 20;
    FootLoadingListView listView;
    ContributionRankAdapter adapter;
    private UserInfo userInfo;
    /**
     * User id sent as "uid": the "userphone" extra if it is set, otherwise the logged-in user's
     * id.
     */
    private String userPhone;
    /**
     * These request codes tell refresh responses apart from load-more responses in onRequestSuccess.
     */
    private static final int REQUEST_REFRESH_LIST = 48;
    private static final int REQUEST_LOAD_MORE_LIST = 49;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribution_rank_activity);
        // Views are bound before initData runs because the first response calls listView.
        initViews();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.contribute_list_title);
    }

    @Override
    protected void initContentViews(View contentView) {
    }

    private void initViews() {
        listView = (FootLoadingListView) findViewById(R.id.contribution_list_view);
        listView.setOnRefreshListener(new ContributionRankRefreshListener(this));

        String totalTicket = getIntent().getStringExtra("total_ticket");
        TextView txtNum = (TextView) findViewById(R.id.num_ticket);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(getString(R.string.txt_total_ticket,
                totalTicket));
        ForegroundColorSpan fontColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.font_4));
        // The colour span runs from index 4 to the end, so the first four characters keep their
        // own colour; for a 10-character text, characters 4 to 9 are coloured.
        stringBuilder.setSpan(fontColorSpan, 4, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        txtNum.setText(stringBuilder);

        findViewById(R.id.btn_back).setOnClickListener(new ContributionRankCloseListener(this));
    }

    @Override
    protected void initData() {
        userInfo = FaceChatApplication.instance.getUserInfo();
        // Without a logged-in user the screen closes before any request is sent, because the uid
        // fallback below depends on that user.
        if (userInfo == null) {
            finish();
            return;
        }
        userPhone = getIntent().getStringExtra("userphone");
        if (TextUtils.isEmpty(userPhone)) {
            userPhone = userInfo.getUser().get_uid();
        }
        // The first load is a refresh, so it requests page 1.
        loadData(false);

    }

    @Override
    protected void refreshViews() {

    }

    @Override
    public void onRequestSuccess(int requestCode, String responseString) {
        super.onRequestSuccess(requestCode, responseString);
        // The footer's loading state is ended before parsing, for every request code.
        listView.onLoadComplete();
        switch (requestCode) {
            case REQUEST_REFRESH_LIST: {
                ArrayList<UserEntity> list = ApiJsonParser.parseUserList(responseString);
                if (list == null)
                    list = new ArrayList();
                adapter = new ContributionRankAdapter(this, list);
                listView.setAdapter(adapter);
                // A page shorter than PAGE_SIZE is treated as the last one. Switching to
                // PULL_FROM_START removes load-more from the bottom; a full page turns it back on.
                // An empty page counts as short.
                listView.setMode(list.size() < PAGE_SIZE ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                break;
            }
            case REQUEST_LOAD_MORE_LIST: {
                ArrayList<UserEntity> list = ApiJsonParser.parseUserList(responseString);
                if (list == null)
                    list = new ArrayList();
                // The new page is appended to the existing adapter. A short page, for example 7 of
                // 20, turns load-more off, while a full page leaves the mode unchanged.
                adapter.addData(list);
                adapter.notifyDataSetChanged();
                if (list.size() < PAGE_SIZE){
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRequestError(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String responseString) {
        super.onRequestError(requestCode, responseStatus, responseString);
        // Errors only end the loading state; the list and the pull mode stay as they were.
        listView.onLoadFailed();
    }

    final void loadData(boolean loadMore) {
        int requestId;
        int page;
        if (loadMore) {
            requestId = REQUEST_LOAD_MORE_LIST;
            // Load-more asks for the page after the adapter's current page, for example 2 after
            // the first refresh; the adapter is null until a refresh succeeds.
            page = adapter.getCurrentPage() + 1;
        } else {
            requestId = REQUEST_REFRESH_LIST;
            page = 1;
        }
        String gettingUrl = ApiUrls.CONTRIBUTION_RANK_URL;
        // Timestamp in seconds: launch time plus the seconds since the last active time. Example:
        // launch time 5000, last active 4900 and current time 4960 s give 5060.
        String timestamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() + (System.currentTimeMillis() /
                1000 - FaceChatApplication.instance.getLastActiveTime()));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("guid", DeviceUtils.getGuid());
        map.put("page", String.valueOf(page));
        map.put("page_count", String.valueOf(PAGE_SIZE));
        map.put("uid", userPhone);
        // The signature covers the four map values and the timestamp; the URL below carries the
        // same values together with the timestamp and the signature.
        String sign = RequestSigner.sign("GET", gettingUrl, map,
                timestamp);
        // The arguments fill the template's placeholders in this order: uid, page, page size,
        // guid, timestamp, signature. The order must match the ApiUrls template.
        String paramsUrl = String.format(gettingUrl, userPhone,
                page, PAGE_SIZE, DeviceUtils.getGuid(), timestamp, sign);
        this.newRequest().url(paramsUrl).requestCode(requestId).build().execute();
    }
}
