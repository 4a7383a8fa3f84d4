/*
 * Click handler that asks the activity to block a member from speaking, but only while that
 * member's is_block_speak value is 0.
 */
package com.fc.facechat.live.live;

import android.view.View;

import com.fc.facechat.data.model_new.UserEntity;

class BlockSpeakClickListener implements View.OnClickListener {
    final AvActivity activity;
    final UserEntity user;

    BlockSpeakClickListener(AvActivity activity,UserEntity user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // Any nonzero value makes the click do nothing, because this handler has no unblock
        // branch.
        if(user.getIs_block_speak()==0){
            activity.blockSpeak(user);
        }
    }
}
