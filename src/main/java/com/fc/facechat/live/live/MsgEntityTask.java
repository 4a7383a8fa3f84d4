/*
 * Wraps a chat entity so onMsgComing can be posted as a Runnable, for example to a handler or
 * view, and run on that thread.
 */
package com.fc.facechat.live.live;

import com.fc.facechat.live.entity.MsgEntity;

class MsgEntityTask implements Runnable {
    final AvActivity activity;
    final MsgEntity entity;

    MsgEntityTask(AvActivity avActivity, MsgEntity entity) {
        this.activity = avActivity;
        this.entity = entity;
    }

    @Override
    public void run() {
        activity.onMsgComing(entity);
    }
}
