/*
 * A posted task that switches the microphone on through the audio control of the activity's AV
 * context.
 */
package com.fc.facechat.live.live;

class EnableMicRunnable implements Runnable {
    final AvActivity activity;

    EnableMicRunnable(AvActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.avControl.getAVContext().getAudioCtrl().enableMic(true);
    }

}
