/*
 * Click handler for the decline button of the upgrade dialog. It reports the refusal for
 * upgradeTarget and then closes the dialog.
 */
package com.fc.facechat.live.live;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AvActivity activity;

    CancelClickListener(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public void onClick(View v) {
        // Declining reports the refusal with false.
        activity.manageUpgrade(activity.upgradeTarget, false);
        // The dialog is dismissed only after manageUpgrade returns.
        activity.upgradeDialog.dismiss();
    }
}
