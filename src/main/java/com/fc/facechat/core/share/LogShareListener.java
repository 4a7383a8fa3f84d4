/*
 * Share callback attached by ShareUtils.shareToPlatform: success is only logged and then reported
 * to the server through ShareUtils.sendShareRecord, while errors and cancellations show a short
 * toast on the activity given at construction.
 */
package com.fc.facechat.core.share;

import android.app.Activity;
import android.widget.Toast;

import com.f1llib.log.Logger;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

final class LogShareListener implements UMShareListener {
    final Activity activity;

    LogShareListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Logger.e("biwei", platform + " 分享成功啦");
        ShareUtils.sendShareRecord();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
        Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
