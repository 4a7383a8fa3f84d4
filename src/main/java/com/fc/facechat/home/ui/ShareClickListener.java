package com.fc.facechat.home.ui;

import com.fc.facechat.core.share.ShareUtils;
import com.fc.facechat.data.model_new.LiveEntity;
import com.fc.facechat.home.adapters.LiveEntityAdapter;

class ShareClickListener implements LiveEntityAdapter.OnLiveClickListener {
    final LiveSquareFragment fragment;


    ShareClickListener(final LiveSquareFragment target) {
        fragment = target;
    }

    @Override
    public void onLiveClicked(LiveEntity liveEntity) {
        String shareUrl = String.format("http://share.example/share/dist/#!/room/%s", liveEntity.getRoom().getId());
        ShareUtils.shareToAll(fragment.q(), liveEntity.getUser().getLogo_big(), String.format(LiveSquareFragment.EMPTY,
                liveEntity.getUser().getNickname()), LiveSquareFragment.EMPTY, shareUrl);
    }
}
