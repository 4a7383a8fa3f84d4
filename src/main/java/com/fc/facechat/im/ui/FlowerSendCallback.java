package com.fc.facechat.im.ui;

import android.util.Log;

import com.fc.facechat.live.entity.MsgEntity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;

/**
 * Same charge-on-success flow as GiftSendCallback, except the shown diamond text is not updated.
 */
class FlowerSendCallback implements TIMValueCallBack {
    final IMActivity activity;
    final int diamondCost;
    final MsgEntity entity;

    FlowerSendCallback(IMActivity activity, int diamondCost, MsgEntity entity) {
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
        Log.e(activity.tag, "enter error" + code + ": " + desc);
    }

    public void handleSendResult(TIMMessage timMessage) {
        // Element 0 must be a TIMCustomElem, or this cast throws.
        TIMCustomElem customElem = (TIMCustomElem)timMessage.getElement(0);
        String data = null;
        try {
            data = new String(customElem.getData(), "utf-8");
            Log.e(activity.tag, "msgSystem send groupmsg enter  success :" + data);

            // Deducts only after the send succeeded. For example, 100 less a cost of 20 leaves 80.
            long diamonds = activity.userInfo.getUser().getDiamond();
            activity.userInfo.getUser().setDiamond(diamonds - diamondCost);
            activity.reportGift(entity);
            activity.loadMessages();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
