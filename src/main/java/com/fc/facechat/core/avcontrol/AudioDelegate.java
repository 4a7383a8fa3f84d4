/*
 * Forwards the AV SDK's audio output-mode change as an app-wide broadcast through the owning
 * AudioControl's context.
 */
package com.fc.facechat.core.avcontrol;

import android.content.Intent;

import com.tencent.av.sdk.AVAudioCtrl;

class AudioDelegate extends AVAudioCtrl.Delegate {

    final AudioControl audioControl;

    AudioDelegate(AudioControl audioControl) {
        this.audioControl = audioControl;
    }

    @Override
    protected void onOutputModeChange(int outputMode) {
        super.onOutputModeChange(outputMode);
        // The intent carries no extras, so receivers must read the new mode themselves, for
        // example through isSpeakerMode.
        Intent intent = new Intent("com.fc.facechat.ACTION_OUTPUT_MODE_CHANGE");
        audioControl.context.sendBroadcast(intent);
    }
}
