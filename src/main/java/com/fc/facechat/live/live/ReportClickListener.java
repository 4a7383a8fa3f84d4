/*
 * Click handler that shows a report confirmation alert whose OK and Cancel buttons use separate
 * listeners, each given this listener.
 */
package com.fc.facechat.live.live;

import android.app.AlertDialog;
import android.view.View;

import com.fc.facechat.R;

class ReportClickListener implements View.OnClickListener {
    final AvActivity activity;

    ReportClickListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on every click, so repeated taps can stack several alerts.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.kindly_reminder)
                .setMessage(R.string.report_message)
                .setPositiveButton(R.string.str_ok, new ConfirmClickListener(this))
                .setNegativeButton(R.string.str_cancel, new DismissClickListener(this))
                .create()
                .show();

    }
}
