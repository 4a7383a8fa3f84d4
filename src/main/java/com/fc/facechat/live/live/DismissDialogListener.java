/*
 * Click handler that only closes the activity's member menu dialog and takes no other action.
 */
package com.fc.facechat.live.live;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final AvActivity activity;

    DismissDialogListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.menuDialog.dismiss();
    }
}
