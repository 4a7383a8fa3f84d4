/*
 * Click handler that stops playback, leaves the room and then closes the activity's action dialog,
 * in that order.
 */
package com.fc.facechat.live.live;

import android.view.View;

class DismissAndLeaveListener implements View.OnClickListener {
    final AvActivity activity;

    DismissAndLeaveListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stopPlayback();
        activity.leaveRoom();
        activity.actionDialog.dismiss();
    }
}
