/*
 * Dialog button listener that asks the activity to send the withdraw request, whichever button
 * index it receives.
 */
package com.fc.facechat.personal.me;

import android.content.DialogInterface;

class WithdrawConfirmListener implements DialogInterface.OnClickListener {

    final PersonalWithdrawCashActivity activity;

    WithdrawConfirmListener(PersonalWithdrawCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestWithdraw();
    }
}
