/*
 * Receives the UMeng OAuth outcome started by LoginActivity.startOauth. On completion it builds a
 * ThirdUserAccount with a platform code (SINA "2", QQ "3", WEIXIN "5") and the access token and
 * openid from the returned map. It saves the account through FaceChatApplication, so a later
 * launch can auto-login, then logs in with it. Error or cancel only hides the loading dialog.
 */
package com.fc.facechat.personal.login;

import com.fc.facechat.FaceChatApplication;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class ThirdLoginAuthListener implements UMAuthListener {

    final LoginActivity activity;

    ThirdLoginAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Logs only the key names of the returned map, not its values.
        LoginActivity.logDebug("data = " + data.keySet());
        ThirdUserAccount thirdUserAccount = new ThirdUserAccount();
        if (SHARE_MEDIA.SINA == platform) {
            // For SINA only the source is set; user_key and openid stay null, so autoLogin will
            // not reuse this account.
            thirdUserAccount.source = "2";
        } else if (SHARE_MEDIA.QQ == platform) {
            thirdUserAccount.source = "3";
            thirdUserAccount.user_key = data.get("access_token");
            thirdUserAccount.openid = data.get("openid");
        } else if (SHARE_MEDIA.WEIXIN == platform) {
            thirdUserAccount.source = "5";
            thirdUserAccount.user_key = data.get("access_token");
            thirdUserAccount.openid = data.get("openid");

        }
        FaceChatApplication.instance.saveThirdUserAccount(thirdUserAccount);
        activity.loginWithThirdAccount(thirdUserAccount);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        activity.hideLoading();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        activity.hideLoading();
    }
}
