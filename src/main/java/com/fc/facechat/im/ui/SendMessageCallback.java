package com.fc.facechat.im.ui;

import android.util.Log;
import android.widget.Toast;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

/**
 * Handles a send result. Success and failure both reload the messages, so the list shows the
 * message's final status.
 */
class SendMessageCallback implements TIMValueCallBack {
    final IMActivity activity;

    SendMessageCallback(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        handleSent((TIMMessage)o);
    }

    @Override
    public void onError(int i, String s) {
        // These two codes get a local message in place of the SDK text, for both the log and the
        // toast.
        if (i == 85) {
            s = "消息太长";
        } else if (i == 6011) {
            s = "对方账号不存在或未登陆过！";
        }
        Log.e(activity.tag, "send message failed. code: " + i + " errmsg: " + s);
        Toast.makeText(activity.getBaseContext(), "发送消息失败. code: " + i + " errmsg: " + s, Toast.LENGTH_SHORT).show();
        activity.loadMessages();
    }

    public void handleSent(TIMMessage message) {
        Log.e(activity.tag, "Send text Msg ok");
        activity.loadMessages();
    }
}
