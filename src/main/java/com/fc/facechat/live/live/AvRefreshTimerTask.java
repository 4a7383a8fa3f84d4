/*
 * Runs on the scheduling Timer's thread and forwards each tick to AvActivity.onRefreshTimer
 * unchanged.
 */
package com.fc.facechat.live.live;

import java.util.TimerTask;

/**
 * 刷新定时任务
 */
class AvRefreshTimerTask extends TimerTask {
    final AvActivity activity;

    AvRefreshTimerTask(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onRefreshTimer();
    }
}
