// Stand-in: Tencent AV video control; a camera switch completes on the main thread, no frames arrive.
package com.tencent.av.sdk;

public class AVVideoCtrl {

    private CameraPreviewChangeCallback cameraCallback;

    public void setCameraPreviewChangeCallback(CameraPreviewChangeCallback callback) {
        cameraCallback = callback;
    }

    public void setRemoteVideoPreviewCallback(RemoteVideoPreviewCallback callback) {
    }

    public int switchCamera(int cameraId) {
        AVContext.post(() -> cameraCallback.onCameraPreviewChangeCallback(cameraId));
        return 0;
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
