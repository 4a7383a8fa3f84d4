package com.fc.facechat.live.live;

import android.view.View;

class ShowMembersListener3 implements View.OnClickListener {
    final AvActivity activity;

    ShowMembersListener3(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the member list, same as ShowMembersListener.
        activity.showMembers();
    }
}
