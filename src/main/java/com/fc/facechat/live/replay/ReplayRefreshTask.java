/*
 * TimerTask that, when run on the timer thread, posts MSG_RELOAD so the activity's handler
 * refetches the replay list.
 */
package com.fc.facechat.live.replay;

import java.util.TimerTask;

class ReplayRefreshTask extends TimerTask {
    final ReplayListActivity activity;

    ReplayRefreshTask(ReplayListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.mHandler.sendEmptyMessage(ReplayListActivity.MSG_RELOAD);
    }
}
