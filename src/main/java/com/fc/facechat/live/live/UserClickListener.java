/*
 * Opens the user card for the user bound to a row of AvActivity's user list, by passing that user
 * to the activity's showUserCard.
 */
package com.fc.facechat.live.live;

import android.view.View;

import com.fc.facechat.data.model_new.UserEntity;

class UserClickListener implements View.OnClickListener {
    final AvActivity.UserAdapter owner;
    final UserEntity user;

    UserClickListener(AvActivity.UserAdapter owner, UserEntity user) {
        this.owner = owner;
        this.user = user;
    }

    public void onClick(View v) {
        owner.activity.showUserCard(user);
    }


}
