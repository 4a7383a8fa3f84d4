package com.fc.facechat.home.adapters;

import android.view.View;
import android.widget.Toast;

import com.fc.facechat.data.model_new.UserInfo;

class UserNameClickListener implements View.OnClickListener {

    final UserInfo userInfo;

    UserNameClickListener(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Shows the nickname of the row this listener was bound with.
     */
    @Override
    public void onClick(View v) {
        Toast.makeText(v.getContext(), userInfo.getUser().getNickname(), Toast.LENGTH_SHORT).show();
    }

}
