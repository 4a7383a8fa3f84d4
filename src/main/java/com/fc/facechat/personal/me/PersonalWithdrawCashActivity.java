/*
 * Shows the user's ticket count and the most cash they may withdraw, and sends a withdrawal once
 * the entered amount, account and name pass their checks and the user confirms. At start it takes
 * the cached user, asks for fresh user info and asks for the money rate. A user-info reply,
 * success or failure, redraws the views and asks for the rate again, and a successful rate reply
 * sets maxAmount. The check methods save accepted input in the account, name and amount fields,
 * which the confirm dialog and requestWithdraw then read, so the checks must run before either.
 */
package com.fc.facechat.personal.me;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.f1llib.requestdata.FProtocol;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.api.constants.ApiParams;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.core.utils.ToastUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.RateMoneyEntity;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.data.model_new.WithdrawEntity;
import com.fc.facechat.core.base.request.RequestSigner;

import java.util.HashMap;

public class PersonalWithdrawCashActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as the application's cached user and is replaced only by a successful user-info
     * reply; its ticket count feeds both the rate request and the ticket view.
     */
    private UserEntity user;
    /**
     * Upper bound for checkAmount, taken as the whole part of the rate reply's money, so 12.9
     * becomes 12. It stays 0 until such a reply arrives, so until then every amount of 10 or more
     * fails as too much.
     */
    private int maxAmount;
    private TextView currentCashView;
    private TextView currentTicketView;
    private EditText amountEdit;
    private EditText accountEdit;
    private EditText nameEdit;
    private TextView hintView;

    /**
     * Request codes that onRequestSuccess and onRequestError switch on to tell the three replies
     * apart.
     */
    private static final int REQUEST_USER_INFO = 64;
    private static final int REQUEST_WITHDRAW = 65;
    private static final int REQUEST_MONEY_RATE = 66;
    /**
     * Smallest amount checkAmount accepts; the same number is put into the too-little toast text.
     */
    private static final int MIN_WITHDRAW_AMOUNT = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_withdraw_cash_activity;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_withdraw_cash);
    }

    @Override
    protected void initContentViews(View rootView) {
        currentTicketView = (TextView) findViewById(R.id.personal_withdraw_current_ticket);
        currentCashView = (TextView) findViewById(R.id.personal_withdraw_current_cash);
        amountEdit = (EditText) findViewById(R.id.personal_withdraw_cash);
        accountEdit = (EditText) findViewById(R.id.personal_withdraw_pay_account);
        nameEdit = (EditText) findViewById(R.id.personal_withdraw_name);
        findViewById(R.id.personal_withdraw).setOnClickListener(this);
        findViewById(R.id.personal_withdraw_protocol).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        this.user = FaceChatApplication.instance.getUserInfo().getUser();
        // The rate request below still uses the cached ticket count; a successful user-info reply
        // sends it again with the fresh count.
        sendInfoRequest(REQUEST_USER_INFO, user.get_uid());
        requestMoneyRate();
        refreshViews();
    }

    /**
     * Last input that passed checkAccount, checkName and checkAmount, kept exactly as typed; each
     * stays empty until its check first succeeds.
     */
    String account = "";
    String name = "";
    String amount = "";

    private void confirmWithdraw() {
        // The && chain stops at the first failing check, so only one toast shows and later fields
        // are neither read nor saved; an empty amount, for example, skips the account and name
        // checks.
        if (checkAmount() && checkAccount() && checkName()) {
            showConfirmDialog();
        }
    }

    private void showConfirmDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.withdrawal_info_body, null);
        TextView amountView = (TextView) view.findViewById(R.id.withdraw_info_amount);
        amountView.setText(amount);
        TextView accountView = (TextView) view.findViewById(R.id.withdraw_info_account);
        accountView.setText(account);
        TextView nameView = (TextView) view.findViewById(R.id.withdraw_info_name);
        nameView.setText(name);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.str_ok, new WithdrawConfirmListener(this));
        builder.setNegativeButton(R.string.str_give_up, null);
        builder.setTitle(R.string.withdrawal_info_title);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // A touch outside the dialog does not close it, so the user has to choose confirm or give
        // up.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sends the saved account, name and amount as one signed request. Its reply comes back under
     * REQUEST_WITHDRAW, and both the success and the error handler hide the loading dialog. Called
     * without a passing confirmWithdraw first, it would send empty or earlier values.
     */
    final void requestWithdraw() {
        showLoadingDialog(false);
        // The timestamp is the launch time plus the whole seconds elapsed since the last active
        // time: launch time 1000, last active 4990 and a clock of 5000 seconds give "1010".
        String timestamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() + (System.currentTimeMillis() / 1000L -  FaceChatApplication.instance.getLastActiveTime()));
        HashMap<String, String> params = new HashMap<>();
        params.put("guid", DeviceUtils.getGuid());
        params.put(ApiParams.TYPE, "0");
        params.put(ApiParams.ACCOUNT, account);
        params.put(ApiParams.NAME, name);
        params.put(ApiParams.AMOUNT, amount);
        params.put(ApiParams.CHANNEL, "1");
        // The three-argument sign result is used as the request URL as it stands.
        String url = RequestSigner.sign(ApiUrls.WITHDRAW, params, timestamp);
        newRequest().url(url).requestCode(REQUEST_WITHDRAW).build().execute();
    }

    private void requestMoneyRate() {
        // Without a user there is no ticket count to send, so no rate is asked for and maxAmount
        // keeps its value.
        if (this.user == null) {
            return;
        }
        String timestamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() + (System.currentTimeMillis() / 1000L -  FaceChatApplication.instance.getLastActiveTime()));
        HashMap<String, String> params = new HashMap<>();
        params.put("guid", DeviceUtils.getGuid());
        params.put(ApiParams.TICKET, "" + user.getTicket());
        String sign = RequestSigner.sign(ApiUrls.MONEY_RATE, params, timestamp);
        newRequest().url(sign).requestCode(REQUEST_MONEY_RATE).build().execute();
    }

    /**
     * Returns true and saves the text only for a digits-only amount from MIN_WITHDRAW_AMOUNT to
     * maxAmount inclusive. With maxAmount 50, an empty field gives the empty toast, "9" too
     * little, "60" too much and "30" passes; "-5" or "2.5" fail the digit check with no toast at
     * all.
     */
    private boolean checkAmount() {
        if (amountEdit == null) {
            return false;
        }
        String amountStr = amountEdit.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtils.show(this, R.string.withdrawal_value_empty);
            return false;
        }

        if (!TextUtils.isDigitsOnly(amountStr)) {
            return false;
        }
        // Read as a double, so an amount of more digits than an int holds gets the too-much toast.
        double amount = Double.valueOf(amountStr);
        if (amount < MIN_WITHDRAW_AMOUNT) {
            ToastUtils.show(this, getString(R.string.withdrawal_value_too_less, MIN_WITHDRAW_AMOUNT));
            return false;
        }
        if (amount > maxAmount) {
            ToastUtils.show(this, R.string.withdrawal_value_too_much);
            return false;
        }
        // The text is saved as typed, so "010" is sent as "010", not "10".
        this.amount = amountStr;
        return true;
    }

    /**
     * Any non-empty text passes; its form is not checked.
     */
    private boolean checkAccount() {
        if (accountEdit == null) {
            return false;
        }
        String accountStr = accountEdit.getText().toString();
        if (TextUtils.isEmpty(accountStr)) {
            ToastUtils.show(this, R.string.withdrawal_address_empty);
            return false;
        }
        this.account = accountStr;
        return true;
    }

    /**
     * Same rule as checkAccount, applied to the name field.
     */
    private boolean checkName() {
        if (nameEdit == null) {
            return false;
        }
        String nameStr = nameEdit.getText().toString();
        if (TextUtils.isEmpty(nameStr)) {
            ToastUtils.show(this, R.string.withdrawal_name_empty);
            return false;
        }
        this.name = nameStr;
        return true;
    }

    @Override
    protected void refreshViews() {
        // Also runs from initData before any reply, so it first draws the cached user's tickets.
        currentTicketView.setText("" + user.getTicket());
        currentCashView.setText("" + maxAmount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.personal_withdraw:
                confirmWithdraw();
                break;
            case R.id.personal_withdraw_protocol:
                showInstruction();
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestId, String response) {
        switch (requestId) {
            case REQUEST_USER_INFO:
                hideLoading();
                // This local shadows the field; the field is replaced only when the reply reports
                // success.
                UserEntity user = ApiJsonParser.parseUserEntity(response);
                if (user.isSucc()) {
                    this.user = user;
                    refreshViews();
                    // Asks for the rate again so maxAmount follows the fresh ticket count.
                    requestMoneyRate();
                }
                break;

            case REQUEST_WITHDRAW:
                hideLoading();
                WithdrawEntity result = ApiJsonParser.parseWithdrawResult(response);
                showWithdrawResult(result.isSucc(), result.getDesc());
                break;

            case REQUEST_MONEY_RATE:
                // onRequestError has no case for this id, so a failed rate request leaves
                // maxAmount unchanged.
                RateMoneyEntity rate = ApiJsonParser.parseRateMoney(response);
                if (rate.isSucc()) {
                    maxAmount = (int) rate.getMoney();
                    refreshViews();
                }
                break;
        }
    }

    @Override
    public void onRequestError(int requestId, FProtocol.NetDataProtocol.ResponseStatus errorNo, String errorMsg) {
        switch (requestId) {
            case REQUEST_USER_INFO:
                // A failed refresh still draws the cached user and asks for the rate from its
                // ticket count.
                hideLoading();
                refreshViews();
                requestMoneyRate();
                break;
            case REQUEST_WITHDRAW:
                hideLoading();
                // Network failures go down the same toast path as a rejected withdrawal, with the
                // error message as the reason.
                showWithdrawResult(false, errorMsg);
                break;
        }
    }  

    private void showWithdrawResult(boolean success, String reason) {
        if (success) {
            showSuccessDialog();
        } else {
            // The toast shows a fixed prefix followed by the reason, which is either the reply's
            // description or the network error text.
            ToastUtils.show(this, "提现失败:" + reason);
        }
    }

    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // OK is handled by a WithdrawDoneListener given this activity; touches outside the dialog
        // are ignored, as for the confirm dialog.
        builder.setPositiveButton(R.string.str_ok, new WithdrawDoneListener(this));
        builder.setMessage(R.string.withdrawal_result_ok_desc);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Plain instruction dialog; its OK button only closes it.
     */
    private void showInstruction() {
        new AlertDialog.Builder(this).setTitle(R.string.withdraw_instruction)
                .setMessage(R.string.withdraw_instruction_content)
                .setPositiveButton(R.string.str_ok, null).create().show();
    }
}
