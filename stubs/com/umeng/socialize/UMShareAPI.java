// Stand-in: UMeng sign-in; doOauthVerify completes on the main thread with a stable account for the platform (keys openid, access_token).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /**
     * No sign-in screen appears. The openid hashes the configured app id and the package name, so
     * repeated calls give the same account.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String openid = platform.name().toLowerCase(Locale.ROOT) + "_"
                + Integer.toHexString((PlatformConfig.appIds.get(platform) + activity.getPackageName()).hashCode());
        Map<String, String> account = new HashMap<>();
        account.put("openid", openid);
        account.put("access_token", "token_" + openid);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, 0, account));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
