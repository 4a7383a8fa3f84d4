/*
 * Starts Umeng social shares from an activity and reports successful ones to the server.
 * shareToAll opens a picker limited to WEIXIN, SINA, QQ and QZONE with a ToastShareListener, while
 * shareToPlatform shares straight to one platform with a LogShareListener. Both listeners call
 * sendShareRecord on success, which builds and sends a signed GET request.
 */
package com.fc.facechat.core.share;

import android.app.Activity;

import com.f1llib.log.Logger;
import com.f1llib.requestdata.FProtocol;
import com.f1llib.requestdata.RequestClient;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.core.base.request.RequestSigner;
import com.fc.facechat.core.api.constants.ApiUrls;
import com.fc.facechat.core.utils.DeviceUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

public class ShareUtils {

    public static void shareToAll(Activity shareActivity, String image, String title, String content, String targetUrl) {
        UMImage umImage = new UMImage(shareActivity, image);
        new ShareAction(shareActivity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withTitle(title)
                .withText(content)
                .withMedia(umImage)
                .withTargetUrl(targetUrl)
                .setListenerList(new ToastShareListener(shareActivity))
                .open();
    }

    public static void shareToPlatform(SHARE_MEDIA platform, Activity shareActivity, String image, String title, String content, String targetUrl) {
        UMImage umImage = new UMImage(shareActivity, image);
        Logger.e("biwei", "share start");
        new ShareAction(shareActivity)
                .setPlatform(platform)
                .withTitle(title)
                .withText(content)
                .withMedia(umImage)
                .withTargetUrl(targetUrl)
                .setCallback(new LogShareListener(shareActivity))
                .share();
    }

    static void sendShareRecord() {
        // The timestamp is getLaunchTime plus the seconds since getLastActiveTime, taking now as
        // currentTimeMillis / 1000; e.g. launch time 1000, last active 5000 and now 5030 give
        // "1030".
        final String timestamp = String.valueOf(FaceChatApplication.instance.getLaunchTime() + (System.currentTimeMillis() / 1000 - FaceChatApplication.instance.getLastActiveTime()));
        HashMap<String, String> params = new HashMap<>();
        params.put("guid", DeviceUtils.getGuid());
        params.put("type", "share");
        // The signature covers the method, the URL template and the guid and type params at this
        // timestamp; the template is then filled with guid, timestamp and sign in that order, so
        // its placeholders must follow that order.
        String sign = RequestSigner.sign("GET", ApiUrls.shareRecordUrl, params, timestamp);
        RequestClient client = new RequestClient(FaceChatApplication.instance, null);
        // timestamp must be the same string that was signed above, or the signature will not match
        // the URL.
        client
                .url(String.format(ApiUrls.shareRecordUrl, DeviceUtils.getGuid(), timestamp, sign))
                .method(FProtocol.HttpMethod.GET)
                .build()
                .execute();
    }
}
