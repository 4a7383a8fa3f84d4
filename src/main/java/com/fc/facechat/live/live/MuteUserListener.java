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
        // Passes true and the user id to the activity, then closes the member menu.
        com.fc.facechat.live.live.AvActivity.access$10800(activity, true, userId);
        activity.menuDialog.dismiss();
    }
}
