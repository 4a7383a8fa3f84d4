/*
 * Receives the result of sending an answer to a video-call invitation. On success it casts the
 * result to a TIMMessage and logs the UTF-8 text of its first, custom element. On error it logs
 * the code and description, and it changes no state of the stored activity.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;

class AnswerInviteCallback implements TIMValueCallBack {

    final AvActivity activity;

    AnswerInviteCallback(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        handleAnswerSent((TIMMessage) result);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "enter error" + code + ": " + desc);
    }

    /**
     * Element 0 must be a TIMCustomElem, or the cast throws ClassCastException before anything is
     * logged.
     */
    public void handleAnswerSent(TIMMessage msg) {
        TIMCustomElem elem = (TIMCustomElem) msg.getElement(0);
        try {
            String msgStr = new String(elem.getData(), "utf-8");
            Log.i("AvActivity", "anwserVCInvitation send groupmsg enter  success :"
                    + msgStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
