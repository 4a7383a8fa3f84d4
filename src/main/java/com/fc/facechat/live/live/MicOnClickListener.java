/*
 * Click handler for accepting the upgrade dialog's mic offer. It is the counterpart of the cancel
 * listener: it turns audio on and reports acceptance.
 */
package com.fc.facechat.live.live;

import android.view.View;

class MicOnClickListener implements View.OnClickListener {
    final AvActivity activity;

    MicOnClickListener(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public void onClick(View v) {
        //开启mic
        if (!activity.avControl.isAudioStarted()) {
            activity.avControl.startAudio();
            activity.audioStarted = true;
        }
        // The mic is enabled every time, even if audio was already running.
        activity.avControl.getAVContext().getAudioCtrl().enableMic(true);
        activity.micEnabled = true;
        // Acceptance is reported with true, and only then is the dialog dismissed.
        activity.manageUpgrade(activity.upgradeTarget, true);
        activity.upgradeDialog.dismiss();
    }
}
