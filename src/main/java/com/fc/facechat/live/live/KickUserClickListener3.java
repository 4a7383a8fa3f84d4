package com.fc.facechat.live.live;

import android.view.View;

import com.fc.facechat.data.model_new.UserEntity;

class KickUserClickListener3 implements View.OnClickListener {
    final AvActivity activity;
    final UserEntity user;

    KickUserClickListener3(AvActivity activity, UserEntity user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // Hands the user's id to the activity; no dialog is dismissed here.
        activity.kick(user.get_uid());
    }
}
