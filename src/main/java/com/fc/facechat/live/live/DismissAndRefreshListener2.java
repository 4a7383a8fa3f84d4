package com.fc.facechat.live.live;

import android.view.View;

class DismissAndRefreshListener2 implements View.OnClickListener {
    final AvActivity activity;

    DismissAndRefreshListener2(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same steps as DismissAndRefreshViewListener: quit, then dismiss.
        activity.quitRoom();
        activity.actionDialog.dismiss();
    }
}
