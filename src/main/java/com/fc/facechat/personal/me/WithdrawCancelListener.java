package com.fc.facechat.personal.me;

import android.content.DialogInterface;

class WithdrawCancelListener implements DialogInterface.OnClickListener {

    final PersonalWithdrawCashActivity activity;

    WithdrawCancelListener(PersonalWithdrawCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
