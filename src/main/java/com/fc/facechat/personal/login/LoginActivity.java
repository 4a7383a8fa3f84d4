/*
 * Drives app start-up and third-party login. onCreate requests app init, whose response stores the
 * local clock and the server timestamp. Those two values are used by every later signed request to
 * reconstruct server time. The same response stores the live level limit and version info, then
 * tries autoLogin with a saved third-party account. Without a saved account, the login buttons are
 * shown; QQ or WeChat OAuth then reports to ThirdLoginAuthListener, which calls back into
 * loginWithThirdAccount. A successful third-party login triggers a second request for the user
 * entity, and only its success binds the push alias, opens the main screen and finishes this
 * activity.
 */
package com.fc.facechat.personal.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.f1llib.utils.NetworkUtils;
import com.f1llib.requestdata.FProtocol;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.api.constants.ApiParams;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.ActivityNavigator;
import com.fc.facechat.core.utils.DeviceUtils;
import com.fc.facechat.core.utils.ToastUtils;
import com.fc.facechat.data.json.ApiJsonParser;
import com.fc.facechat.data.model_new.AppInitialEntity;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.data.model_new.UserInfo;
import com.fc.facechat.live.room.RoomRecorder;
import com.igexin.sdk.PushManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public static String TAG = LoginActivity.class.getSimpleName();
    /**
     * Request codes are dispatched in onRequestSuccess; each must be distinct.
     */
    private final int CODE_APP_INIT = 9;
    private LinearLayout wechatBtn;
    private LinearLayout qqBtn;
    // 第三方token没请求到那一刻的dialog关闭回调
    private DialogInterface.OnCancelListener cancelListener = new LoginCancelListener(this);
    private static final int CODE_THIRD_LOGIN = 16;
    private static final int CODE_GUID = 17;
    private static final int CODE_LOGIN_USER = 18;
    /**
     * Null until app init succeeds; later handed to openMainWithUpgrade after login.
     */
    private AppInitialEntity.VersionInfo versionInfo;
    /**
     * Assigned only in showLoginButtons; startOauth runs only from buttons wired there, so it is
     * set by then.
     */
    private UMShareAPI shareApi = null;
    /**
     * Set from the third-login response; the user-entity response later writes its user into this
     * same object, so that response relies on this one arriving first.
     */
    private UserInfo userInfo;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        // The layout is applied in onCreate via setContentView rather than through this value.
        return -1;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initContentViews(View root) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Init runs before anything else because login signing needs the timestamps its response
        // stores.
        requestAppInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any loading dialog is dismissed each time the activity resumes, including after
        // returning from an OAuth screen.
        hideLoading();
    }

    private void requestAppInit() {
        newRequest().url(String.format(ApiUrls.appInitUrl, DeviceUtils.getGuid()))
                .requestCode(CODE_APP_INIT).build().execute();
    }

    /**
     * Package-private so LoginCancelListener can call it; repeated calls re-wire the same
     * listeners and re-fetch shareApi.
     */
    final void showLoginButtons() {
        findViewById(R.id.login_layout).setVisibility(View.VISIBLE);
        qqBtn = (LinearLayout) findViewById(R.id.login_qq_btn);
        wechatBtn = (LinearLayout) findViewById(R.id.login_wechat_btn);
        qqBtn.setOnClickListener(LoginActivity.this);
        wechatBtn.setOnClickListener(LoginActivity.this);
        shareApi = UMShareAPI.get(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_qq_btn:
                startOauth(SHARE_MEDIA.QQ);
                break;
            case R.id.login_wechat_btn:
                startOauth(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    @Override
    public void onRequestSuccess(int taskCode, String result) {
        switch (taskCode) {
            case CODE_APP_INIT:
                // Records local seconds at the moment the server timestamp arrives; signed
                // requests later add the local seconds elapsed since then to the server time.
                FaceChatApplication.instance.setLastActiveTime(System.currentTimeMillis() / 1000);
                AppInitialEntity appInitialEntity = ApiJsonParser.parseAppInitial(result);
                FaceChatApplication.instance.setLaunchTime(appInitialEntity.getSystem_timestamp());
                FaceChatApplication.instance.setLiveLevelLimit(appInitialEntity.getaSwitch().getLive_level());
                versionInfo = appInitialEntity.getVersion_info();
                // Auto-login waits for this point so the timestamps used in signing are already
                // stored.
                autoLogin();
                break;
            case CODE_THIRD_LOGIN:
                // 先前的请求key不再返回user这项，只返回一个用户状态，所以先查看用户状态，如果登陆成功再去获取用户信息。
                userInfo = ApiJsonParser.parseUserInfo(result);
                hideLoading();
                // On failure, local data is cleared before the buttons reappear, so the rejected
                // account is not retried automatically.
                if (userInfo.isSucc()) {
                    FaceChatApplication.instance.setUserInfo(userInfo);
                    // The room restore starts right after the user-info request is sent, without
                    // waiting for its response.
                    sendInfoRequest(CODE_LOGIN_USER, userInfo.getUser().get_uid());
                    RoomRecorder.getInstance().restoreRoom(LoginActivity.this);
                } else {
                    clearLoginState();
                    showLoginButtons();
                    ToastUtils.show(LoginActivity.this, R.string.login_fail);
                }
                break;
            case CODE_LOGIN_USER:
                hideLoading();
                UserEntity userEntity = ApiJsonParser.parseUserEntity(result);
                if (userEntity.isSucc()) {
                    userInfo.setUser(userEntity);
                    PushManager.getInstance().bindAlias(LoginActivity.this, userEntity.get_uid());
                    // finish removes the login screen, so back navigation from the main screen
                    // does not return here.
                    ActivityNavigator.openMainWithUpgrade(LoginActivity.this, versionInfo);
                    finish();
                } else {
                    showLoginButtons();
                    ToastUtils.show(LoginActivity.this, R.string.login_fail);
                }
                break;
            default:
                break;
        }
    }

    private void autoLogin() {
        boolean autoFlag = false;
        final ThirdUserAccount thirdUserAccount = FaceChatApplication.instance.getThirdUserAccount();
        // A saved account counts only when its user_key is non-empty; source and openid are not
        // checked.
        if (thirdUserAccount != null && !TextUtils.isEmpty(thirdUserAccount.user_key)) {
            autoFlag = true;
        }
        if (autoFlag && checkNetwork()) {
            // Cancelling this dialog brings the buttons back through LoginCancelListener.
            showLoading(cancelListener);
            loginWithThirdAccount(thirdUserAccount);
        } else {
            showLoginButtons();
        }
    }

    @Override
    public void onRequestError(int taskCode, FProtocol.NetDataProtocol.ResponseStatus status, String error) {
        // Any failed request, including app init, falls back to the login buttons, but only a
        // failed third login shows a toast.
        showLoginButtons();
        hideLoading();
        switch (taskCode) {
            case CODE_THIRD_LOGIN:
                ToastUtils.show(LoginActivity.this, R.string.login_fail);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to UMShareAPI so the OAuth flow can deliver its outcome to
        // authListener.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    private void clearLoginState() {
        FaceChatApplication.instance.clearLocalData(this);
    }

    private UMAuthListener authListener = new ThirdLoginAuthListener(this);

    private boolean checkNetwork() {
        boolean flag = true;
        if (!NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
            Toast.makeText(LoginActivity.this, R.string.no_available_net, Toast.LENGTH_LONG).show();
            flag = false;
        }
        return flag;
    }

    // 第三方登录
    private void startOauth(final SHARE_MEDIA platform) {
        if (checkNetwork()) {
            showLoading(cancelListener);
            // The outcome arrives in ThirdLoginAuthListener, which saves the account and then
            // calls loginWithThirdAccount.
            shareApi.doOauthVerify(LoginActivity.this, platform, authListener);
        }
    }

    void loginWithThirdAccount(final ThirdUserAccount account) {
        final String token = account.user_key;
        String openid = account.openid;
        String source = account.source;
        long now = System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime();
        // Same server-time reconstruction as in PayActivity: elapsed local seconds since init plus
        // the server timestamp from init.
        now += FaceChatApplication.instance.getLaunchTime();
        Map<String, String> params = new HashMap<>();
        params.put(ApiParams.thirdtoken, token);
        params.put(ApiParams.openid, openid);
        params.put(ApiParams.source, source);
        params.put(ApiParams.Platform, "android");
        String url = RequestSigner.sign(ApiUrls.thirdLoginUrl, params, String.valueOf(now));
        // Here the signed string is the URL and the params are also attached to the request.
        newRequest().url(url).requestCode(CODE_THIRD_LOGIN).params(params).build().execute();
    }

    private void requestGuid() {
        showLoading(cancelListener);
        long now = (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime());
        now += FaceChatApplication.instance.getLaunchTime();
        Map<String, String> params = new HashMap<>();
        params.put("guid", DeviceUtils.getGuid());
        // This signer form takes the HTTP method and returns a value placed as the third argument
        // of the guidUrl format, after the guid and the time.
        String sign = RequestSigner.sign("GET", ApiUrls.guidUrl, params, String.valueOf(now));
        newRequest().url(String.format(ApiUrls.guidUrl, DeviceUtils.getGuid(), String.valueOf(now), sign))
                .requestCode(CODE_GUID).build().execute();
    }

    static void logDebug(String data) {
        Log.d("dbg---", TAG + data);
    }
}
