package com.fc.facechat.live.live;

import android.util.Log;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;

/**
 * 接收即享直播消息监听
 */
class NewMessageListener implements TIMMessageListener {

    final AvActivity activity;

    NewMessageListener(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Logs the batch size even when the messages are dropped below.
        Log.e("biwei", "onNewMessagesGet  " + list.size());

        // Messages are passed on only once the room is ready and conversation exists; earlier ones
        // are not stored.
        if (activity.isRoomReady() && activity.conversation != null)
            activity.onNewMessages(list);
        return false;
    }

}
