/*
 * Click handler that asks the activity to flip a member's admin status based on the member's
 * current is_admin value.
 */
package com.fc.facechat.live.live;

import android.view.View;

import com.fc.facechat.data.model_new.UserEntity;

class AdminToggleListener implements View.OnClickListener {
    final AvActivity activity;
    final UserEntity user;

    AdminToggleListener(AvActivity activity,UserEntity user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // A value of 0 leads to setAdmin(true); any other value, such as 1, leads to
        // setAdmin(false).
        if (user.getIs_admin()==0) {
            activity.setAdmin(true, user);
        } else {
            activity.setAdmin(false, user);
        }
    }
}
