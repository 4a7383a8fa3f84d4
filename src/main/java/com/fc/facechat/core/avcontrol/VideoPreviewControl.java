package com.fc.facechat.core.avcontrol;

import android.content.Context;

import com.tencent.av.sdk.AVContext;

/**
 * Hooks the camera-switch and remote-frame callbacks to a started AV context.
 */
class VideoPreviewControl {

    Context context;

    VideoPreviewControl(Context context, AVContext avContext) {
        this.context = context;
        avContext.getVideoCtrl().setCameraPreviewChangeCallback(new CameraSwitchCallback(this));
        avContext.getVideoCtrl().setRemoteVideoPreviewCallback(new RemoteVideoCallback(this));
    }
}
