/*
 * Click handler that quits the room through the activity and then closes the activity's action
 * dialog.
 */
package com.fc.facechat.live.live;

import android.view.View;

class DismissAndQuitListener implements View.OnClickListener {
    final AvActivity activity;

    DismissAndQuitListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.quitRoom();
        activity.actionDialog.dismiss();
    }
}
