/*
 * Handles the close button of the live-ended dialog that RequestViewRunnable builds. It calls the
 * activity's stopLive and then leaveRoom(true), and only then dismisses that dialog.
 */
package com.fc.facechat.live.live;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final RequestViewRunnable parent;

    CloseDialogClickListener(RequestViewRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.stopLive();
        parent.activity.leaveRoom(true);
        parent.activity.liveEndDialog.dismiss();
    }

}
