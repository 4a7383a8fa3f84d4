/*
 * Selects a gift in AvActivity's gift grid when one of its cells is clicked.
 */
package com.fc.facechat.live.live;

import android.view.View;

import com.f1llib.log.Logger;
import com.fc.facechat.live.gift.enity.GiftEntity;

class GiftClickListener implements View.OnClickListener {
    final AvActivity.GiftAdapter adapter;
    final int position;
    final GiftEntity gift;

    GiftClickListener(AvActivity.GiftAdapter adapter, int position, GiftEntity gift) {
        this.adapter = adapter;
        this.position = position;
        this.gift = gift;
    }

    public void onClick(View v) {
        Logger.e("xiaoming", "onClick " + position);
        // A first click, or a click on a different gift, selects that gift, marks the send button
        // as selected, resets the send count and time to zero, and redraws the grid. Clicking the
        // gift that is already selected changes nothing, so its running count is kept.
        if (adapter.activity.selectedGift == null || !adapter.activity.selectedGift.getId().equals(gift.getId())) {
            adapter.activity.selectedGift = gift;
            adapter.activity.giftSendButton.setSelected(true);
            adapter.activity.giftSendCount = 0;
            adapter.activity.giftSendTime = 0;
            adapter.notifyDataSetChanged();
        }
    }

}
