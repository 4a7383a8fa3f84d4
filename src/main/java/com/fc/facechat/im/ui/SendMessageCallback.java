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
    public void onError(int code, String desc) {
        // These two codes get a local message in place of the SDK text, for both the log and the
        // toast.
        if (code == 85) {
            desc = "消息太长";
        } else if (code == 6011) {
            desc = "对方账号不存在或未登陆过！";
        }
        Log.e(activity.tag, "send message failed. code: " + code + " errmsg: " + desc);
        Toast.makeText(activity.getBaseContext(), "发送消息失败. code: " + code + " errmsg: " + desc, Toast.LENGTH_SHORT).show();
        activity.loadMessages();
    }

    public void handleSent(TIMMessage message) {
        Log.e(activity.tag, "Send text Msg ok");
        activity.loadMessages();
    }
}
