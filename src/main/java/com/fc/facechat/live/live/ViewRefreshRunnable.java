/*
 * Refreshes the countdown label on the UI thread. It shows the formatted countdown while countdown
 * is enabled and clears the label otherwise.
 */
package com.fc.facechat.live.live;

import android.text.TextUtils;

class ViewRefreshRunnable implements Runnable {
    final ViewRefreshTask task;

    ViewRefreshRunnable(ViewRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.countdownEnabled) {
            if (task.activity.countdownView != null) {
                String duration = task.activity.avControl.getCountdown();
                String time = task.activity.formatCountdown(duration);
                // An empty formatted result leaves the previous text on screen.
                if (!TextUtils.isEmpty(time)) {
                    task.activity.countdownView.setText(time);
                }
            }
        } else {
            task.activity.countdownView.setText("");
        }
    }
}
