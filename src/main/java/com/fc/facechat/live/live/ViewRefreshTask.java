/*
 * Timer task that switches to the UI thread on each tick to run the countdown refresh, because the
 * label is updated there.
 */
package com.fc.facechat.live.live;

import java.util.TimerTask;

class ViewRefreshTask extends TimerTask {
    final AvActivity activity;

    ViewRefreshTask(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ViewRefreshRunnable(this));
    }
}
