/*
 * Dialog button listener that finishes PersonalWithdrawCashActivity whichever button was pressed,
 * since which is ignored.
 */
package com.fc.facechat.personal.me;

import android.content.DialogInterface;

class WithdrawDoneListener implements DialogInterface.OnClickListener {

    final PersonalWithdrawCashActivity activity;

    WithdrawDoneListener(PersonalWithdrawCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
