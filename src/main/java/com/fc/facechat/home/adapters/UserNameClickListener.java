package com.fc.facechat.home.adapters;

import android.view.View;
import android.widget.Toast;

class UserNameClickListener implements View.OnClickListener {

    final LiveListAdapter adapter;

    UserNameClickListener(LiveListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Reads adapter.userInfo at click time. The listener keeps no item of its own.
     */
    @Override
    public void onClick(View v) {
        Toast.makeText(v.getContext(), adapter.userInfo.getUser().getNickname(), Toast.LENGTH_SHORT).show();
    }

}
