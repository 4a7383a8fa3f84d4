/*
 * Click handler that stops the stream through the activity and then closes the activity's action
 * dialog.
 */
package com.fc.facechat.live.live;

import android.view.View;

class DismissAndStopListener implements View.OnClickListener {
    final AvActivity activity;

    DismissAndStopListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stopStream();
        activity.actionDialog.dismiss();
    }
}
