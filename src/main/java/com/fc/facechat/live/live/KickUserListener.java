package com.fc.facechat.live.live;

import android.view.View;

class KickUserListener implements View.OnClickListener {
    final AvActivity activity;
    final String userId;

    KickUserListener(AvActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        // Passes the user id to the activity, then closes the member menu.
        activity.kick(userId);
        activity.menuDialog.dismiss();
    }
}
