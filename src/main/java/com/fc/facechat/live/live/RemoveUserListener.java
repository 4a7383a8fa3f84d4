package com.fc.facechat.live.live;

import android.view.View;

class RemoveUserListener implements View.OnClickListener {
    final AvActivity activity;
    final String userId;

    RemoveUserListener(AvActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        // Passes the user id to the activity, then closes the member menu.
        activity.remove(userId);
        activity.menuDialog.dismiss();
    }
}
