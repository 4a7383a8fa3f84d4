// Stand-in: Tencent AV context; start, stop, enter and exit complete with success on the main thread, no media.
package com.tencent.av.sdk;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

public class AVContext {

    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl();
    private AVRoomMulti room;

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public int startContext(StartContextCompleteCallback callback) {
        post(() -> callback.OnComplete(0));
        return 0;
    }

    public int stopContext(StopContextCompleteCallback callback) {
        room = null;
        post(callback::OnComplete);
        return 0;
    }

    /**
     * Always reports 0 at once and ignores the room id, whereas the Tencent AV SDK joins that room
     * on its server and can fail.
     */
    public int enterRoom(int roomId, AVRoomMulti.Delegate delegate) {
        room = new AVRoomMulti(delegate);
        post(() -> delegate.onEnterRoomComplete(0));
        return 0;
    }

    public int exitRoom() {
        AVRoomMulti left = room;
        room = null;
        post(() -> left.delegate.onExitRoomComplete(0));
        return 0;
    }

    public AVRoomMulti getRoom() {
        return room;
    }

    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    public AVVideoCtrl getVideoCtrl() {
        return videoCtrl;
    }

    public void setRenderMgrAndHolder(View view, SurfaceHolder holder) {
    }

    public abstract static class StartContextCompleteCallback {
        public abstract void OnComplete(int result);
    }

    public abstract static class StopContextCompleteCallback {
        public abstract void OnComplete();
    }
}
