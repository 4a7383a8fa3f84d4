package com.fc.facechat.im.ui;

import android.util.Log;

import com.fc.facechat.live.entity.MsgEntity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;

/**
 * Runs after a gift message is sent. On success it charges diamondCost locally, updates
 * the shown balance, reports the gift and reloads messages.
 */
class GiftSendCallback implements TIMValueCallBack {
    final IMActivity activity;
    final int diamondCost;
    final MsgEntity entity;


    GiftSendCallback(IMActivity activity, int diamondCost, MsgEntity entity) {
        this.activity = activity;
        this.diamondCost = diamondCost;
        this.entity = entity;
    }

    @Override
    public void onSuccess(Object o) {
        handleSendResult((TIMMessage)o);
    }

    @Override
    public void onError(int code, String desc) {
        // A failed send charges nothing and leaves the list as it is.
        Log.e(activity.tag, "enter error" + code + ": " + desc);
    }

    public void handleSendResult(TIMMessage timMessage) {
        // Element 0 must be a TIMCustomElem, or this cast throws.
        TIMCustomElem customElem = (TIMCustomElem)timMessage.getElement(0);
        String data = null;
        try {
            data = new String(customElem.getData(), "utf-8");
            Log.i(activity.tag, "msgSystem send groupmsg enter  success :" + data);

            // The balance changes only locally. A balance of 100 and a cost of 30 leave 70 in both
            // the user record and the text.
            long diamonds = activity.userInfo.getUser().getDiamond();
            activity.userInfo.getUser().setDiamond(diamonds - diamondCost);
            activity.diamondText.setText(String.valueOf(
                    diamonds - diamondCost));
            activity.reportGift(entity);
            activity.loadMessages();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
