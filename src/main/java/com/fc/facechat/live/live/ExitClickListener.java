package com.fc.facechat.live.live;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final AvActivity activity;

    ExitClickListener(AvActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.sendChatMessage();
    }

}
