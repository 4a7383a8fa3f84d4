/*
 * Share callback attached by ShareUtils.shareToAll: it shows a short toast on the given activity
 * for success, failure or cancellation, reports successful shares through
 * ShareUtils.sendShareRecord, and also logs the throwable on failure.
 */
package com.fc.facechat.core.share;

import android.app.Activity;
import android.widget.Toast;

import com.f1llib.log.Logger;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

final class ToastShareListener implements UMShareListener {
    final Activity activity;

    ToastShareListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        ShareUtils.sendShareRecord();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
        Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        Logger.e("biwei", "share Error is " + throwable);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
