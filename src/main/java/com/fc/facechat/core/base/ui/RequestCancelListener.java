/*
 * Dialog cancel handler that asks the owning BaseActivity to refresh its views; it is set on the
 * loading dialog of the two-argument info request.
 */
package com.fc.facechat.core.base.ui;

import android.content.DialogInterface;

class RequestCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;

    RequestCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.refreshViews();
    }
}
