/*
 * Callback for an ordinary group message send. Both outcomes are only logged, with no change to
 * activity state. On success it decodes the first custom element as UTF-8 for the log.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;

/**
 * 群信息监听
 */
class GroupMsgCallback implements TIMValueCallBack {

    final AvActivity activity;

    GroupMsgCallback(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public void onSuccess(Object result) {
        onGroupMsgSent((TIMMessage) result);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "enter error" + code + ": " + desc);
    }

    public void onGroupMsgSent(TIMMessage msg) {
        // The cast requires element 0 to be a TIMCustomElem.
        TIMCustomElem elem = (TIMCustomElem) msg.getElement(0); //获取自定义消息
        try {
            Log.i("AvActivity", "msgSystem send groupmsg enter  success :" + new String(elem.getData(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
