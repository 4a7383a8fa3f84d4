/*
 * Callback for sending the group "enter" message. On success or error alike, it calls
 * onEnterGroupMsgSent with whether this user is the creator, so entering goes on even if the
 * message failed.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;

/**
 * 加入房间接口监听（是异步的）
 *
 */
class EnterCallback implements TIMValueCallBack {

    final AvActivity activity;

    EnterCallback(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a TIMMessage whose first element is a TIMCustomElem; otherwise the
        // casts throw.
        onGroupEnterSuccess((TIMMessage) result);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "enter error" + code + ": " + desc);
        activity.onEnterGroupMsgSent(activity.selfInfo.isCreater());
    }

    public void onGroupEnterSuccess(TIMMessage msg) {
        TIMCustomElem elem = (TIMCustomElem) msg.getElement(0); //获取自定义消息
        try {
            // The payload is decoded as UTF-8 only to log it. If decoding throws,
            // onEnterGroupMsgSent is not reached on this path.
            Log.i("AvActivity", "msgSystem send groupmsg enter  success :" + new String(elem.getData(), "utf-8"));
            activity.onEnterGroupMsgSent(activity.selfInfo.isCreater());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
