/*
 * Lists the user's withdrawal records twenty at a time, with the total withdrawn shown above the
 * list. The first load sets the total and builds the adapter, or shows the empty view when there
 * are no records. After that, binding the last row of each full page asks for the next page, and
 * its rows are appended to the same adapter. loadingMore is set when a page is asked for and
 * cleared by that page's reply or error, so at most one page request is pending.
 */
package com.fc.facechat.personal.me;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.f1llib.adapter.BaseListAdapter;
import com.f1llib.adapter.ViewHolder;
import com.f1llib.requestdata.FProtocol;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.api.constants.ApiParams;
import com.fc.facechat.core.utils.DateFormatUtil;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.WithDrawRecordEntity;
import com.fc.facechat.data.model_new.WithdrawRecordItemEntity;
import com.fc.facechat.core.base.request.RequestSigner;

import java.util.HashMap;
import java.util.List;

public class PersonalWithdrawalRecordActivity extends BaseActivity {

    /**
     * Separate codes let a first-page reply rebuild the list while a later page's reply is
     * appended to it.
     */
    private static final int REQUEST_RECORDS_FIRST = 48;
    private static final int REQUEST_RECORDS_MORE = 49;

    /**
     * One constant serves both as the page size sent to the server and as the adapter's load
     * trigger, so changing it moves both together.
     */
    private static final int PAGE_SIZE = 20;

    private TextView totalAmountView;
    private ListView recordListView;
    private WithdrawRecordAdapter adapter;
    private TextView emptyView;
    // True from a load-more request until its reply, so a page is asked for only once.
    private boolean loadingMore;

    @Override
    protected int getLayoutId() {
        return R.layout.withdrawal_record_activity;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_withdrawal_record);
    }

    @Override
    protected void initContentViews(View rootView) {
        totalAmountView = (TextView) findViewById(R.id.withdraw_record_amount_value);
        recordListView = (ListView) findViewById(R.id.withdraw_record_list);
        emptyView = (TextView) findViewById(R.id.withdraw_record_empty);
    }

    @Override
    protected void initData() {
        loadRecords(false);
    }

    @Override
    public void onRequestSuccess(int requestId, String response) {
        boolean hasData = false;
        switch (requestId) {
            case REQUEST_RECORDS_FIRST: {
                hideLoading();
                WithDrawRecordEntity entity = ApiJsonParser.parseWithdrawRecord(response);
                // A null parse changes nothing on screen; the loading dialog is already hidden by
                // then.
                if (entity != null) {
                    // The total is shown after a fixed currency sign.
                    totalAmountView.setText("¥" + entity.getTotal());
                    List<WithdrawRecordItemEntity> items = entity.getResults();
                    hasData = items != null && items.size() > 0;
                    // With no items no adapter is made; this is enough, because only the adapter's
                    // own row binding asks for further pages.
                    if (hasData) {
                        adapter = new WithdrawRecordAdapter(this, items);
                        recordListView.setAdapter(adapter);
                    }
                    showEmpty(!hasData);
                }
                break;
            }

            case REQUEST_RECORDS_MORE: {
                // Cleared before parsing, so the next full page can still start a load even when
                // this reply is empty or cannot be read.
                loadingMore = false;
                WithDrawRecordEntity next = ApiJsonParser.parseWithdrawRecord(response);
                List<WithdrawRecordItemEntity> items = next == null ? null : next.getResults();
                hasData = items != null && items.size() > 0;
                // An empty page appends nothing; if the last page was exactly full, binding its
                // last row again sends the same request again, since loadingMore is false by then.
                if (hasData) {
                    adapter.addData(items);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    private void showEmpty(boolean requestEmpty) {
        emptyView.setVisibility(requestEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestError(int requestId, FProtocol.NetDataProtocol.ResponseStatus errorNo, String errorMsg) {
        switch (requestId) {
            // Load-more failures change nothing on screen; reaching the end again retries.
            case REQUEST_RECORDS_FIRST:
                hideLoading();
                // A failed first load shows the empty view and leaves the total view untouched.
                showEmpty(true);
                break;
            case REQUEST_RECORDS_MORE:
                loadingMore = false;
                break;
        }
    }

    /**
     * With isLoadMore false it asks for page 1 and shows the loading dialog; with true it asks for
     * the adapter's current page plus one without a dialog. The load-more branch reads the
     * adapter, which always exists when it is reached, since only bindItemView calls it.
     */
    private void loadRecords(boolean isLoadMore) {
        int nextPage = 1;
        int requestId;
        if (isLoadMore) {
            nextPage = adapter.getCurrentPage() + 1;
            requestId = REQUEST_RECORDS_MORE;
            loadingMore = true;
        } else {
            showLoadingDialog(true);
            requestId = REQUEST_RECORDS_FIRST;
        }
        // Same launch-time-plus-elapsed-seconds timestamp as the withdraw screen.
        String timestamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() + (System.currentTimeMillis() / 1000L -  FaceChatApplication.instance.getLastActiveTime()));
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiParams.PAGE, String.valueOf(nextPage));
        params.put(ApiParams.PAGE_SIZE, String.valueOf(PAGE_SIZE));
        params.put("guid", DeviceUtils.getGuid());
        String sign = RequestSigner.sign(ApiUrls.WITHDRAW_RECORDS, params, timestamp);
        newRequest().url(sign).requestCode(requestId).build().execute();
    }

    class WithdrawRecordAdapter extends BaseListAdapter<WithdrawRecordItemEntity> {

        public WithdrawRecordAdapter(Context context, List<WithdrawRecordItemEntity> data) {
            super(context, data);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.withdraw_record_item;
        }

        @Override
        protected void bindItemView(View convertView, int position) {
            WithdrawRecordItemEntity entity = getItem(position);
            TextView amountView = (TextView) ViewHolder.get(convertView, R.id.withdraw_record_money);
            TextView dateView = (TextView) ViewHolder.get(convertView, R.id.withdraw_record_date);
            TextView statusView = (TextView) ViewHolder.get(convertView, R.id.withdraw_record_status);
            // Only the characters from index 2 onward get font_4, and the first two keep the
            // view's color; a 6-character amount text colors characters 2 through 5.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(getString(R.string.money, entity.getMoney()));
            stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_4)), 2, stringBuilder.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            amountView.setText(stringBuilder);
            // A status equal to the R.string.fail text gets a fixed ARGB color and any other
            // status gets font_1. The color is set on every bind because rows are recycled and
            // would otherwise keep an earlier row's color.
            if (entity.getStatus().equals(getString(R.string.fail))) {
                statusView.setTextColor(0xfffd6867);
            } else {
                statusView.setTextColor(getResources().getColor(R.color.font_1));
            }
            statusView.setText(entity.getStatus());
            // The record time is multiplied by 1000, turning seconds into milliseconds before
            // formatting.
            dateView.setText(DateFormatUtil.formatFullTime(entity.getWithdraw_time() * 1000L));
            // Reaching the end of a full page loads the next one
            if ((position + 1) % PAGE_SIZE == 0 && !loadingMore) {
                // With PAGE_SIZE 20, binding positions 19, 39, 59 and so on starts a load.
                // Rebinding one of those rows while a page is loading starts none.
                loadRecords(true);
            }
        }

    }
}
