/*
 * Dialog button handler that closes whichever dialog was clicked, whatever button index arrives in
 * which.
 */
package com.fc.facechat.live.live;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final AvActivity activity;

    DialogDismissListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Acts on the dialog passed in, not on a dialog field of the activity.
        dialog.dismiss();
    }
}
