package com.fc.facechat.live.live;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final AvActivity activity;

    DialogDismissListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Dismisses whichever dialog fired, whatever button index was pressed.
        dialogInterface.dismiss();
    }
}
