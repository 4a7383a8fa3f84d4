package com.fc.facechat.live.live;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AvActivity activity;

    CancelClickListener(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public void onClick(View v) {
        // Declining closes the live session first, then reports the refusal with false.
        activity.closeLive();
        activity.manageUpgrade(activity.upgradeTarget, false);
        activity.upgradeDialog.dismiss();
    }
}
