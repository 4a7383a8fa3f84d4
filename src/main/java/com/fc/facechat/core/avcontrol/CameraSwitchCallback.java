/*
 * Turns the AV SDK's camera preview change notice into a broadcast sent through the owning
 * VideoPreviewControl's context.
 */
package com.fc.facechat.core.avcontrol;

import android.content.Intent;
import android.util.Log;

import com.tencent.av.sdk.AVVideoCtrl;

class CameraSwitchCallback extends AVVideoCtrl.CameraPreviewChangeCallback {

    final VideoPreviewControl owner;

    CameraSwitchCallback(VideoPreviewControl owner) {
        this.owner = owner;
    }

    @Override
    public void onCameraPreviewChangeCallback(int id) {
        Log.d("SdkJni",
                "base class CameraPreviewChangeCallback.onCameraPreviewChangeCallback");
        Intent intent = new Intent(
                "com.fc.facechat.ACTION_CAMERA_SWITCH_MIRROR");
        // The extra is a boolean that is true only when the id is 0, so id 1 gives false and
        // receivers never see the raw id.
        intent.putExtra("camera_id", id == 0);
        owner.context.sendBroadcast(intent);
    }
}
