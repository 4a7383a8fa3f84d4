package com.fc.facechat.live.live;

/**
 * Holds one text so activity.onTextMsgSend can run later, for example when posted to a handler.
 */
class StringActionTask implements Runnable {
    final AvActivity activity;
    final String text;

    StringActionTask(AvActivity avActivity, String s) {
        this.activity = avActivity;
        this.text = s;
    }

    @Override
    public void run() {
        activity.onTextMsgSend(text);
    }
}
