/*
 * Shows the signed-in user's current and total income from a fresh fetch of the user's own info.
 * initData sends that request under REQUEST_INCOME. A successful reply fills both text views,
 * replaces the user inside the cached UserInfo, posts a UserInfoHolder on EventBus and stores the
 * UserInfo back in the application. Any activity result sends the same request again, so the
 * numbers are refreshed after returning from another screen. Clicks open the withdraw and
 * withdrawal-record screens.
 */
package com.fc.facechat.personal.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.f1llib.requestdata.FProtocol;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.utils.ActivityNavigator;
import com.fc.facechat.data.holder.DataHolders.UserInfoHolder;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.data.model_new.UserInfo;

import de.greenrobot.event.EventBus;

/**
 * 我的->个人收益
 */
public class PersonalIncomeActivity extends BaseActivity implements View.OnClickListener{

    private static final int REQUEST_INCOME = 0x1e;
    private TextView totalIncomeText;
    private TextView incomeText;
    private UserEntity userEntity;
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_income_activity;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_user_income);
    }

    @Override
    protected void initContentViews(final View parentView) {
        incomeText = (TextView) parentView.findViewById(R.id.personal_income_value);
        totalIncomeText = (TextView) parentView.findViewById(R.id.personal_total_income_value);

        parentView.findViewById(R.id.personal_income_withdraw_cash).setOnClickListener(this);
        parentView.findViewById(R.id.personal_income_see_the_withdrawal_record).setOnClickListener(this);
        //常见问题
        parentView.findViewById(R.id.personal_income_common_problem).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        userInfo = FaceChatApplication.instance.getUserInfo();
        // requestOwnInfo comes from BaseActivity; its reply is handled below under REQUEST_INCOME.
        requestOwnInfo(REQUEST_INCOME);
    }

    @Override
    protected void refreshViews() {
        // userEntity is null until the first reply, so the views stay as laid out until then.
        if(userEntity!=null){
            incomeText.setText(String.valueOf(userEntity.getTicket()));
            totalIncomeText.setText(String.valueOf(userEntity.getTotal_ticket()));
        }
    }

    @Override
    public void onRequestError(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String msg) {
        switch (requestCode){
            case REQUEST_INCOME:
                // On error only the loading indicator goes away; any values already shown stay.
                hideLoading();
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, String body) {
        switch (requestCode){
            case REQUEST_INCOME:
                hideLoading();
                userEntity = ApiJsonParser.parseUserEntity(body);
                // The views and the shared user are updated only when the reply reports success.
                if(userEntity.isSucc()){
                    refreshViews();
                    // The user is swapped into the existing UserInfo before the event is posted,
                    // so subscribers read the new values.
                    userInfo.setUser(userEntity);
                    EventBus.getDefault().post(new UserInfoHolder(userInfo));
                    FaceChatApplication.instance.setUserInfo(userInfo);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code, not just the withdraw screen's.
        requestOwnInfo(REQUEST_INCOME);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.personal_income_withdraw_cash:
                // Opened for a result so that returning from it triggers onActivityResult and a
                // refetch.
                startActivityForResult(new Intent(PersonalIncomeActivity.this,PersonalWithdrawCashActivity.class),0);
                break;
            case R.id.personal_income_see_the_withdrawal_record:
                ActivityNavigator.openActivity(PersonalIncomeActivity.this,PersonalWithdrawalRecordActivity.class);
                break;
            case R.id.personal_income_common_problem:
                ActivityNavigator.openActivity(PersonalIncomeActivity.this,PersonalWithdrawCashActivity.class);
                break;
        }
    }
}
