/*
 * Finishes a like once its group message has been sent. On success it logs the message, plays the
 * like at the stored position through addLike and raises the room's love count. On error it only
 * logs, so neither the animation nor the count changes.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import com.f1llib.log.Logger;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;

class LikeSendCallback implements TIMValueCallBack {

    final AvActivity activity;
    final int position;

    LikeSendCallback(AvActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Object result) {
        handleLikeSent((TIMMessage) result);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "enter error" + code + ": " + desc);
    }

    public void handleLikeSent(TIMMessage msg) {
        TIMCustomElem elem = (TIMCustomElem) msg.getElement(0);
        try {
            String msgStr = new String(elem.getData(), "utf-8");
            Logger.e("biwei", "send like success " + msgStr);

            activity.addLike(position);
            // One step per confirmed send, e.g. 41 becomes 42; skipped along with addLike if
            // decoding the log text throws.
            activity.liveInfo.getRoom().setLoveCount(
                    activity.liveInfo.getRoom().getLoveCount() + 1L);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
