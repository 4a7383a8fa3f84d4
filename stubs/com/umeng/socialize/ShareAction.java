// Replacement: UMeng share; hands title, text and link to Android's share chooser and reports the result.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String title;
    private String text;
    private String targetUrl;
    private UMShareListener[] listeners = {};

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    // The chooser picks the app, so the first platform offered is the one reported.
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        platform = platforms[0];
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    // The chooser shares text only; the image is not attached.
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners = listeners;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        listeners = new UMShareListener[]{listener};
        return this;
    }

    public void open() {
        share();
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? targetUrl : text + "\n" + targetUrl);
        activity.startActivity(Intent.createChooser(send, title));
        for (UMShareListener listener : listeners) {
            listener.onResult(platform);
        }
    }
}
