package com.fc.facechat.im.ui;

import android.view.View;

import com.f1llib.log.Logger;
import com.fc.facechat.live.gift.enity.GiftEntity;

/**
 * Selects the tapped gift and marks the send button selected. It then redraws the grid so the
 * selection shows.
 */
class GiftItemClickListener implements View.OnClickListener {
    final IMActivity.GiftAdapter adapter;
    final int position;
    final GiftEntity gift;

    GiftItemClickListener(IMActivity.GiftAdapter adapter, int position, GiftEntity gift) {
        this.adapter = adapter;
        this.position = position;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        Logger.e("devlog", "onClick " + position);
        adapter.activity.selectedGift = gift;
        adapter.activity.sendGiftButton.setSelected(true);
        adapter.notifyDataSetChanged();
    }
}
