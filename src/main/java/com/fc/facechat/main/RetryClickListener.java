/*
 * Handles the negative button of the force-offline dialog: it logs, then calls
 * FcMainActivity.startAvContext to start the context again with the stored uid and sig.
 */
package com.fc.facechat.main;

import android.content.DialogInterface;

import com.f1llib.log.Logger;

class RetryClickListener implements DialogInterface.OnClickListener {

    final FcMainActivity activity;

    RetryClickListener(FcMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Logger.e("devlog", "negative executed");
        activity.startAvContext();
    }
}
