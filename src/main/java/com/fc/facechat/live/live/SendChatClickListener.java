/*
 * Passes each click on its view to the activity's sendChatMessage and ignores which view was
 * clicked.
 */
package com.fc.facechat.live.live;

import android.view.View;

class SendChatClickListener implements View.OnClickListener {
    final AvActivity activity;

    SendChatClickListener(AvActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.sendChatMessage();
    }

}
