/*
 * Callback for sending the room-entry chat message. On success it shows the given entity in chat,
 * hides the loading view and starts the live session, in that order. On error it only logs, so
 * loading stays visible and live does not start.
 */
package com.fc.facechat.live.live;

import android.util.Log;
import android.view.View;

import com.fc.facechat.live.entity.MsgEntity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;

/**
 * 加入房间消息发送监听
 *
 */
class EnterRoomCallback implements TIMValueCallBack {

    final AvActivity activity;
    /**
     * The message to show locally once the server accepts the send.
     */
    final MsgEntity entity;

    EnterRoomCallback(AvActivity avActivity, MsgEntity entity) {
        this.activity = avActivity;
        this.entity = entity;
    }

    @Override
    public void onSuccess(Object result) {
        onEnterRoomSuccess((TIMMessage) result);
    }

    @Override
    public void onError(int code, String desc) {
        // Only logged: the caller gets no signal of the failure.
        Log.e("AvActivity", "enter error" + code + ": " + desc);
    }

    /**
     * 消息发送成功后显示消息并设置状态
     */
    public void onEnterRoomSuccess(TIMMessage msg) {
        TIMCustomElem elem = (TIMCustomElem) msg.getElement(0); //获取自定义消息
        try {
            new String(elem.getData(), "utf-8");
            activity.onMsgComing(entity);
            activity.loadingView.setVisibility(View.GONE);
            activity.startLive();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
