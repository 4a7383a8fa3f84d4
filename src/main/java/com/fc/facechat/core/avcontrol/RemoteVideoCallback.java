/*
 * Receives remote video frames from the AV SDK on behalf of VideoPreviewControl; each frame is
 * only logged with its data length and identifier, and the frame goes no further than these log
 * lines.
 */
package com.fc.facechat.core.avcontrol;

import android.util.Log;

import com.tencent.av.sdk.AVVideoCtrl;

class RemoteVideoCallback extends AVVideoCtrl.RemoteVideoPreviewCallback {

    final VideoPreviewControl owner;

    RemoteVideoCallback(VideoPreviewControl owner) {
        this.owner = owner;
    }

    @Override
    public void onFrameReceive(AVVideoCtrl.VideoFrame frame) {
        Log.d("AVVideoControl",
                "real RemoteVideoPreviewCallback.onFrameReceive");
        Log.d("AVVideoControl", "len: " + frame.dataLen);
        Log.d("AVVideoControl", "openid: " + frame.identifier);

    }
}
