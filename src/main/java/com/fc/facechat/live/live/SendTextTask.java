/*
 * Builds and sends one chat text message on whatever thread runs it. Empty text is dropped, and
 * text over 160 UTF-8 bytes is rejected with handler message 1. The rest goes out through the
 * activity's conversation, with a SendTextCallback that reports back to the same handler.
 */
package com.fc.facechat.live.live;

import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.io.UnsupportedEncodingException;

class SendTextTask implements Runnable {

    final AvActivity activity;
    final String text;

    SendTextTask(AvActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {

        // An empty text sends nothing and posts nothing to handler.
        if (text.length() == 0)
            return;

        if (text.length() != 0) {
            // The limit counts bytes, not characters: 160 ASCII letters pass, but 60 Chinese
            // characters take 180 bytes and are rejected.
            try {
                // 消息过长
                if (text.getBytes("utf8").length > 160) {
                    activity.handler.sendEmptyMessage(1);

                    return;

                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
        }

        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        // A non-zero result means the element was not added, and the task stops without sending or
        // posting anything.
        if (msg.addElement(elem) != 0) {
            return;
        }

        activity.conversation.sendMessage(msg, new SendTextCallback(this));

    }

}
