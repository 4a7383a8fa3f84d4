/*
 * Button listener that only dismisses its dialog; FcMainActivity uses it for the positive button
 * of the live-level limit dialog.
 */
package com.fc.facechat.main;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final FcMainActivity activity;

    DismissDialogListener(FcMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
