/*
 * Reports the outcome of a text send back to the activity's handler. Two specific error codes each
 * post their own message first. Every outcome, success or failure, ends by posting message 261.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

class SendTextCallback implements TIMValueCallBack {

    final SendTextTask sendTask;

    SendTextCallback(SendTextTask sendTask) {
        this.sendTask = sendTask;
    }

    @Override
    public void onSuccess(Object result) {
        handleTextSent((TIMMessage) result);
    }

    @Override
    public void onError(int error, String errorMessage) {
        // 85 posts 1, the same code SendTextTask posts for over-long text; 6011 posts 2; any other
        // code only logs before the final 261.
        if (error == 85) {

            sendTask.activity.handler.sendEmptyMessage(1);
        } else if (error == 6011) {
            sendTask.activity.handler.sendEmptyMessage(2);
        }

        Log.e("AvActivity", "send message failed. code: " + error + " errmsg: "
                + errorMessage);

        sendTask.activity.handler.sendEmptyMessage(261);

    }

    public void handleTextSent(TIMMessage msg) {
        Log.e("AvActivity", "Send text Msg ok");

        sendTask.activity.handler.sendEmptyMessage(261);
    }

}
