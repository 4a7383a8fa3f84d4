package com.fc.facechat.live.live;

import android.view.View;

import com.fc.facechat.data.model_new.UserEntity;

class FollowToggleListener implements View.OnClickListener {
    final AvActivity activity;
    final UserEntity user;

    FollowToggleListener(AvActivity activity, UserEntity user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // Requests the opposite of the current follow state and passes followButton as the
        // button.
        activity.follow(user, !user.isFollowed(), activity.followButton);
    }
}
