/*
 * Dialog cancel handler that calls refreshViews on its BaseActivity; sendInfoRequest with a follow
 * flag sets it on the loading dialog.
 */
package com.fc.facechat.core.base.ui;

import android.content.DialogInterface;

class ShowCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;

    ShowCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.refreshViews();

    }
}
