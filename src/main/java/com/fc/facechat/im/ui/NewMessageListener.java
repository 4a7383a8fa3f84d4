/*
 * Reloads the open chat when the IM SDK delivers new messages. Batches are ignored while the
 * screen is not in front, since onRestart reloads then. A batch causes at most one reload, and
 * only when one of its messages belongs to the peer's conversation.
 */
package com.fc.facechat.im.ui;

import android.util.Log;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;

class NewMessageListener implements TIMMessageListener {
    final IMActivity activity;
        NewMessageListener(IMActivity activity) {
            this.activity = activity;
        }
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            Log.d(activity.tag, "new messge listnener:" + list.size());
            if (!activity.isTopActivity()) {
                return false;
            }
            for (TIMMessage msg : list) {
                if (!activity.peerUser.get_uid().equals(msg.getConversation().getPeer())) {
                    continue;
                }
                activity.loadMessages();
                // One reload is enough because loadMessages fetches the whole message window, not
                // single messages.
                break;
            }
            return false;
        }

}
