/*
 * Click listener that asks the hosting FcMainActivity to join the live entity it was built with.
 */
package com.fc.facechat.home.adapters;

import android.view.View;

import com.fc.facechat.data.model_new.LiveEntity;
import com.fc.facechat.main.FcMainActivity;

class LiveCoverClickListener implements View.OnClickListener {

    final LiveEntityAdapter adapter;
    final LiveEntity liveEntity;

    LiveCoverClickListener(LiveEntityAdapter adapter, LiveEntity liveEntity) {
        this.adapter = adapter;
        this.liveEntity = liveEntity;
    }

    /**
     * The adapter's context must be an FcMainActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((FcMainActivity) adapter.getContext()).joinLive(liveEntity);
    }
}
