/*
 * Applies a gift locally once its group message has been sent. It picks the animation, charges the
 * sender, credits the room's tickets, refreshes the on-screen counters and hands the entity on to
 * the activity's message stream. The entity and price come from the constructor, and an error only
 * logs, so nothing is charged or credited then.
 */
package com.fc.facechat.live.live;

import android.util.Log;

import com.fc.facechat.R;
import com.fc.facechat.live.GiftBannerAnimator;
import com.fc.facechat.live.VehicleAnimator;
import com.fc.facechat.live.entity.MsgEntity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;

class GiftSendCallback implements TIMValueCallBack {

    final AvActivity activity;
    final MsgEntity entity;
    /**
     * Price in diamonds, deducted from the sender only after a successful send.
     */
    final int cost;

    GiftSendCallback(AvActivity activity, MsgEntity entity, int cost) {
        this.activity = activity;
        this.entity = entity;
        this.cost = cost;
    }

    @Override
    public void onSuccess(Object result) {
        handleGiftSent((TIMMessage) result);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("AvActivity", "enter error" + code + ": " + desc);
    }

    public void handleGiftSent(TIMMessage msg) {
        TIMCustomElem elem = (TIMCustomElem) msg.getElement(0);

        try {
            String msgSystem = new String(elem.getData(), "utf-8");

            Log.i("AvActivity", "msgSystem send groupmsg enter  success :" + msgSystem);

            // Type 1 queues a vehicle animation; any other value shows a gift banner.
            if (entity.animation_type == 1) {
                VehicleAnimator.getInstance().enqueue(entity);
            } else {
                GiftBannerAnimator.getInstance().addGift(entity);
            }

            // 刷新金币
            long oldCoin = activity.selfInfo.getUser().getDiamond();
            // Stored and shown values are the same difference, e.g. a balance of 500 and a cost of
            // 30 give 470 in both.
            activity.selfInfo.getUser().setDiamond(oldCoin - cost);
            activity.diamondText.setText(String.valueOf(oldCoin - cost));

            // 刷新票票
            activity.totalTicket += entity.ticket;
            // The room count rises by the gift's tickets just as totalTicket does, and is copied
            // into liveInfo so the two agree.
            activity.roomTicket += entity.ticket;
            activity.liveInfo.getRoom().setTicket(activity.roomTicket);
            activity.totalTicketText.setText(activity.getString(R.string.total_ticket, activity.totalTicket));

            activity.updateUserCoinInfo(entity);

            // The message text is set after the counters change and before onMsgComing, so the
            // forwarded entity carries it.
            entity.message = activity.getString(R.string.room_send_gift, entity.giftName);

            activity.onMsgComing(entity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
