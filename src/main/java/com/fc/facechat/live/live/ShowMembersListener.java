/*
 * Click handler that hands off to the activity's showMembers call and reads nothing from the
 * clicked view.
 */
package com.fc.facechat.live.live;

import android.view.View;

class ShowMembersListener implements View.OnClickListener {
    final AvActivity activity;

    ShowMembersListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the member list.
        activity.showMembers();
    }
}
