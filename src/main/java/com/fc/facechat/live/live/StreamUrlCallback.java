/*
 * Handles the result of the activity's stream-URL request. On error it logs, then calls
 * requestStreamUrls again while the activity's retry counter is below 3, so at most three retries
 * follow a first failure. On success it records the channel id and flags the activity as
 * streaming. It copies the RTMP and HLS addresses into the activity fields and the live info's
 * room. Finally it passes the room id, channel id and both URLs to reportStreamUrls.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import com.f1llib.log.Logger;
import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;

import java.util.List;

class StreamUrlCallback implements TIMValueCallBack {
    final AvActivity activity;

    StreamUrlCallback(AvActivity activity) {
        this.activity = activity;
    }

    public void onError(int code, String desc) {
        Log.e("AvActivity", "url error " + code + " : " + desc);
        if (activity.streamUrlRetryCount < 3) {
            activity.streamUrlRetryCount++;
            activity.requestStreamUrls();
        }
    }

    public void onSuccess(Object result) {
        onStreamResult((TIMAvManager.StreamRes) result);
    }

    public void onStreamResult(TIMAvManager.StreamRes res) {
        List urls = res.getUrls();
        activity.channelId = res.getChnlId();
        Logger.e("AvActivity", "taskId is " + res.getTaskId());
        activity.isStreaming = true;
        Log.e("AvActivity", "" + urls.size());
        int size = urls.size();
        // When several URLs share an encoding, the last one wins. A URL with neither encoding is
        // skipped, which leaves the earlier field value in place.
        for (int i = 0; i < size; i++) {
            TIMAvManager.LiveUrl url = (TIMAvManager.LiveUrl) urls.get(i);
            Log.e("AvActivity", "url success  : " + url.getUrl());
            // 5: RTMP, 1: HLS
            if (url.getEncode() == 5) {
                activity.rtmpUrl = url.getUrl();
                Logger.e("xiaoming", "rtmp is " + url.getUrl());
                activity.liveInfo.getRoom().setRtmp_url(url.getUrl());
            } else if (url.getEncode() == 1) {
                activity.hlsUrl = url.getUrl();
                Logger.e("xiaoming", "hls is " + url.getUrl());
                activity.liveInfo.getRoom().setHls_url(url.getUrl());
            }
        }
        Logger.e("AvActivity", "channelid is " + String.valueOf(activity.channelId));
        Logger.e("AvActivity", "roomid is " + activity.roomId);
        activity.reportStreamUrls(activity.roomId, activity.channelId, activity.rtmpUrl, activity.hlsUrl);
    }

}
