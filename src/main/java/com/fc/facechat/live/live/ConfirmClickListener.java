/*
 * Positive button of a report confirmation dialog. It asks the activity, reached through the outer
 * ReportClickListener, to confirm the report, then dismisses the dialog.
 */
package com.fc.facechat.live.live;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ReportClickListener outer;

    ConfirmClickListener(ReportClickListener outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        outer.activity.confirmReport();
        dialog.dismiss();
    }

}
