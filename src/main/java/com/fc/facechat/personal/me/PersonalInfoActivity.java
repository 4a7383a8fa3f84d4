/*
 * Shows the cached user's profile fields. Each field row opens PersonalEditAttributeActivity with
 * the code for that field: 20 portrait, 16 nickname, 17 sex, 18 area, 19 description. The screen
 * registers on EventBus in initData and unregisters in onDestroy. Meanwhile onUserInfoChanged
 * swaps in the posted UserInfo and redraws, so edits saved elsewhere appear here. The static
 * logout clears local data, unbinds the push alias, sends a signed logout request and broadcasts
 * the logout action; the logout row then opens the login screen.
 */
package com.fc.facechat.personal.me;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.f1llib.requestdata.FProtocol;
import com.f1llib.requestdata.RequestClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.api.constants.ApiParams;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.utils.ActivityNavigator;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.data.holder.DataHolders.UserInfoHolder;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.core.base.request.RequestSigner;
import com.igexin.sdk.PushManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView nicknameText;
    private TextView idText;
    private TextView sexText;
    private TextView areaText;
    private TextView descText;
    private UserInfo userInfo;
    private SimpleDraweeView portraitView;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_info_activity;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_personal_info);
    }

    @Override
    protected void initContentViews(View parentView) {
        portraitView = (SimpleDraweeView) findViewById(R.id.person_portrait);
        nicknameText = (TextView) findViewById(R.id.person_nickname);
        idText = (TextView) findViewById(R.id.person_id);
        sexText = (TextView) findViewById(R.id.person_sex);
        areaText = (TextView) findViewById(R.id.person_area);
        descText = (TextView) findViewById(R.id.person_desc);
        //头像
        findViewById(R.id.person_info_portrait_rl).setOnClickListener(this);
        //昵称
        findViewById(R.id.person_info_nickname_rl).setOnClickListener(this);
        //ID
        findViewById(R.id.person_info_id_rl).setOnClickListener(this);
        //性别
        findViewById(R.id.person_info_sex_rl).setOnClickListener(this);
        //地区
        findViewById(R.id.person_info_area_rl).setOnClickListener(this);
        //签名
        findViewById(R.id.person_info_desc_rl).setOnClickListener(this);
        //登出
        findViewById(R.id.person_logout_rl).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        userInfo = FaceChatApplication.instance.getUserInfo();
        refreshInfo();
        // Registers after the first draw; later updates arrive through onUserInfoChanged.
        EventBus.getDefault().register(this);
    }

    private void refreshInfo(){
        // The portrait here comes from logo_big. A portrait save sets logo, poster and logo_big to
        // the same URL.
        String logoBig = userInfo.getUser().getLogo_big();
        if (!TextUtils.isEmpty(logoBig)) {
            portraitView.setImageURI(android.net.Uri.parse(logoBig));
        }
        nicknameText.setText(userInfo.getUser().getNickname());
        idText.setText(userInfo.getUser().getUid());
        sexText.setText(userInfo.getUser().getGender());
        descText.setText(userInfo.getUser().getDesc());
        areaText.setText(userInfo.getUser().getArea());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.person_info_portrait_rl:
            case R.id.person_portrait:
                // These codes must match the attributeType cases in PersonalEditAttributeActivity.
                ActivityNavigator.openEditAttribute(PersonalInfoActivity.this, 20);
                break;
            case R.id.person_info_nickname_rl:
                ActivityNavigator.openEditAttribute(PersonalInfoActivity.this, 16);
                break;
            case R.id.person_info_sex_rl:
                ActivityNavigator.openEditAttribute(PersonalInfoActivity.this, 17);
                break;
            case R.id.person_info_area_rl:
                ActivityNavigator.openEditAttribute(PersonalInfoActivity.this, 18);
                break;
            case R.id.person_info_desc_rl:
                ActivityNavigator.openEditAttribute(PersonalInfoActivity.this, 19);
                break;
            case R.id.person_logout_rl:
                // Logout runs first; only then is the login screen opened.
                logout();
                ActivityNavigator.openLogin(PersonalInfoActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestError(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String msg) {
        super.onRequestError(requestCode, status, msg);
    }

    @Override
    public void onRequestSuccess(int requestCode, String body) {
        super.onRequestSuccess(requestCode, body);
    }

    @Subscribe
    public void onUserInfoChanged(UserInfoHolder holder) {
        UserInfo userInfo = holder.getUser();
        // A holder without a UserInfo is ignored and the current values stay on screen.
        if (userInfo != null) {
            this.userInfo = userInfo;
            refreshInfo();
        }
    }

    /**
     * 退出登录
     */
    public static void logout(){
        // Clears local data, then unbinds push and requests logout, then broadcasts, in that
        // order.
        FaceChatApplication.instance.clearLocalData(FaceChatApplication.instance);
        unbindPushAndRequestLogout();
        sendLogoutBroadcast();
    }

    /**
     * 个推反绑定
     */
    private static void unbindPushAndRequestLogout() {
        // The push alias is the user's _uid, read from the application's cached UserInfo.
        PushManager.getInstance().unBindAlias(FaceChatApplication.instance, FaceChatApplication.instance.getUserInfo().getUser().get_uid(), true);

        //*************发起后台退出登录请求Start*************
        String timeStamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() + (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));
        String url = ApiUrls.LOGOUT;
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiParams.GUID, DeviceUtils.getGuid());
        String sign = RequestSigner.sign(url, params, timeStamp);

        // Sent as a GET to the signed URL; nothing in this class reads its reply.
        new RequestClient(FaceChatApplication.instance, null).url(sign).method(FProtocol.HttpMethod.GET).build().execute();

        //*************发起后台退出登录请求End*************
    }

    /**
     * 发送退出账号广播
     */
    private static void sendLogoutBroadcast() {
        // Other components are told of the logout through this action string.
        Intent intent = new Intent("com.fc.facechat.LOGOUT");
        FaceChatApplication.instance.sendBroadcast(intent);
    }
}
