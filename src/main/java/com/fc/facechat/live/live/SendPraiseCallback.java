/*
 * Callback for the praise group message. On success it posts code 265 to the activity handler,
 * which increments and shows the praise count on the handler's thread. On error it only logs, so
 * the count stays the same.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

/**
 * 发送点赞(群信息)
 *
 */
class SendPraiseCallback implements TIMValueCallBack {

    final AvActivity activity;

    SendPraiseCallback(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public void onSuccess(Object result) {
        onPraiseSent((TIMMessage) result);//发送点赞消息成功
    }

    @Override
    public void onError(int code, String desc) {
        //发送点赞消息失败
        Log.e("AvActivity", "send praise error " + code + ": " + desc);
    }

    public void onPraiseSent(TIMMessage msg) {
        // The handler is used because this callback may not run on the UI thread, while code 265
        // touches a view.
        activity.handler.sendEmptyMessage(265);
        Log.i("AvActivity", "send priase success");
    }

}
