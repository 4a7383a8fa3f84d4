package com.fc.facechat.live.live;

import android.view.View;

class MuteUserListener implements View.OnClickListener {
    final AvActivity activity;
    final String userId;

    MuteUserListener(AvActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        // Passes the user id to the activity, then closes the member menu.
        activity.mute(userId);
        activity.menuDialog.dismiss();
    }
}
