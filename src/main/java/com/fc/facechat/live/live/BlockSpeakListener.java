/*
 * Click handler that blocks speech for a member by id through the activity's AV control and then
 * closes the member menu.
 */
package com.fc.facechat.live.live;

import android.view.View;

class BlockSpeakListener implements View.OnClickListener {
    final AvActivity activity;
    final String userId;

    BlockSpeakListener(AvActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        activity.avControl.blockSpeak(userId);
        // The menu is dismissed after the block call, so it stays open if that call throws.
        activity.menuDialog.dismiss();
    }
}
