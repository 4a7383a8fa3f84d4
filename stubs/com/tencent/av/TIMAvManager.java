// Stand-in: Tencent live stream and record commands; each completes with success on the main thread, URLs and record ids built from the room number.
package com.tencent.av;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TIMAvManager {

    private static final TIMAvManager INSTANCE = new TIMAvManager();

    public static TIMAvManager getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Always succeeds without a server call, unlike Tencent's live service, which can fail; the
     * channel id is the room number, and both URLs are loopback addresses ending in it.
     */
    public void requestMultiVideoStreamerStart(int roomId, TIMValueCallBack callback) {
        StreamRes res = new StreamRes(roomId, Arrays.asList(
                new LiveUrl(5, "rtmp://127.0.0.1/live/" + roomId),
                new LiveUrl(1, "http://127.0.0.1/live/" + roomId + ".m3u8")));
        post(() -> callback.onSuccess(res));
    }

    public void requestMultiVideoStreamerStop(int roomId, long chnlId, TIMCallBack callback) {
        post(callback::onSuccess);
    }

    public void requestMultiVideoRecorderStart(int roomId, TIMCallBack callback) {
        post(callback::onSuccess);
    }

    public void requestMultiVideoRecorderStop(int roomId, TIMValueCallBack callback) {
        post(() -> callback.onSuccess(Collections.singletonList("record_" + roomId)));
    }

    public static class StreamRes {
        private final long chnlId;
        private final List<LiveUrl> urls;

        StreamRes(long chnlId, List<LiveUrl> urls) {
            this.chnlId = chnlId;
            this.urls = urls;
        }

        public List<LiveUrl> getUrls() {
            return urls;
        }

        public long getChnlId() {
            return chnlId;
        }

        public long getTaskId() {
            return chnlId;
        }
    }

    public static class LiveUrl {
        private final int encode;
        private final String url;

        LiveUrl(int encode, String url) {
            this.encode = encode;
            this.url = url;
        }

        public int getEncode() {
            return encode;
        }

        public String getUrl() {
            return url;
        }
    }
}
