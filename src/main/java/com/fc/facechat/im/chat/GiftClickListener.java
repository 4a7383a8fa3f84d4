/*
 * Opens the flower screen for one decoded message; it casts the adapter's context to IMActivity,
 * so the adapter must be built with that activity as its context.
 */
package com.fc.facechat.im.chat;

import android.view.View;

import com.fc.facechat.im.ui.IMActivity;
import com.fc.facechat.live.entity.MsgEntity;

class GiftClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final MsgEntity       entity;


    GiftClickListener(final ChatListAdapter target, final MsgEntity entity) {
        adapter = target;
        this.entity = entity;
    }

    @Override
    public void onClick(final View v) {
        ((IMActivity) adapter.getContext()).openFlowerActivity(entity);
    }
}
