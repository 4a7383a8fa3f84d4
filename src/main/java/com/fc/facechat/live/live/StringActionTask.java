/*
 * Holds a text so onTextMsgSend can be posted and run later as a Runnable.
 */
package com.fc.facechat.live.live;

class StringActionTask implements Runnable {
    final AvActivity activity;
    final String text;

    StringActionTask(AvActivity avActivity, String text) {
        this.activity = avActivity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.onTextMsgSend(text);
    }
}
