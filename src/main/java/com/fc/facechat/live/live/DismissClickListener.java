/*
 * Negative button of the report dialog. It only dismisses the dialog and never calls the activity,
 * so no report is made.
 */
package com.fc.facechat.live.live;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ReportClickListener outer;

    DismissClickListener(ReportClickListener outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
