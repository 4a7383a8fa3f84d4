// Stand-in: Tencent AV video control; no camera switch or frames arrive.
package com.tencent.av.sdk;

public class AVVideoCtrl {

    /**
     * Callbacks are dropped, so no camera or frame events ever fire.
     */
    public void setCameraPreviewChangeCallback(CameraPreviewChangeCallback callback) {
    }

    public void setRemoteVideoPreviewCallback(RemoteVideoPreviewCallback callback) {
    }

    public abstract static class CameraPreviewChangeCallback {
        public abstract void onCameraPreviewChangeCallback(int cameraId);
    }

    public abstract static class RemoteVideoPreviewCallback {
        public abstract void onFrameReceive(VideoFrame frame);
    }

    public static class VideoFrame {
        public int dataLen;
        public String identifier;
    }
}
