/*
 * Click listener that opens the home screen of the live entity's user through
 * ActivityNavigator.openUserHome.
 */
package com.fc.facechat.home.adapters;

import android.view.View;

import com.fc.facechat.core.utils.ActivityNavigator;
import com.fc.facechat.data.model_new.LiveEntity;

class LiveUserClickListener implements View.OnClickListener {

    final LiveEntityAdapter adapter;
    final LiveEntity liveEntity;

    LiveUserClickListener(LiveEntityAdapter adapter, LiveEntity liveEntity) {
        this.adapter = adapter;
        this.liveEntity = liveEntity;
    }

    /**
     * Passes the user's _uid field, not uid, so the entity's user must have _uid filled.
     */
    @Override
    public void onClick(View v) {
        ActivityNavigator.openUserHome(adapter.getContext(), liveEntity.getUser().get_uid());
    }

}
