/*
 * Wraps the audio controller of the application's AV context: it installs an AudioDelegate for
 * output-mode events and reads the output mode and quality tips. Each method casts the stored
 * context to FaceChatApplication, so that context must be the application object.
 */
package com.fc.facechat.core.avcontrol;

import android.content.Context;

import com.fc.facechat.FaceChatApplication;
import com.tencent.av.sdk.AVAudioCtrl;

public class AudioControl {

    Context context = null;

    private AVAudioCtrl.Delegate delegate = new AudioDelegate(this);

    AudioControl(Context context) {
        this.context = context;
    }

    void registerDelegate() {
        FaceChatApplication app = (FaceChatApplication) context;
        app.getChatManager().getAVContext().getAudioCtrl().setDelegate(delegate);
    }

    boolean isSpeakerMode() {
        FaceChatApplication app = (FaceChatApplication) context;
        // Mode 0 counts as speaker mode; any other value gives false.
        return app.getChatManager().getAVContext()
                .getAudioCtrl().getAudioOutputMode() == 0;
    }

    String getQualityTips() {
        FaceChatApplication app = (FaceChatApplication) context;
        LiveRoomManager manager = app.getChatManager();
        // Only this method checks for a missing chat manager, and returns an empty string in that
        // case.
        return manager != null ? manager.getAVContext().getAudioCtrl().getQualityTips() : "";
    }
}
