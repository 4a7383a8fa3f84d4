/*
 * Handles a live item click by sharing it: builds a room share link from the live's room id and
 * passes it, with the host's large logo as the image, to ShareUtils for the fragment's activity.
 */
package com.fc.facechat.home.ui;

import android.support.v4.app.Fragment;

import com.fc.facechat.core.share.ShareUtils;
import com.fc.facechat.data.model_new.LiveEntity;
import com.fc.facechat.home.adapters.LiveEntityAdapter;

class ShareClickListener implements LiveEntityAdapter.OnLiveClickListener {
    final Fragment fragment;


    ShareClickListener(final Fragment target) {
        fragment = target;
    }

    @Override
    public void onLiveClicked(LiveEntity liveEntity) {
        String shareUrl = String.format("http://share.example/share/dist/#!/room/%s", liveEntity.getRoom().getId());
        ShareUtils.shareToAll(fragment.getActivity(), liveEntity.getUser().getLogo_big(), String.format(LiveSquareFragment.EMPTY,
                liveEntity.getUser().getNickname()), LiveSquareFragment.EMPTY, shareUrl);
    }
}
