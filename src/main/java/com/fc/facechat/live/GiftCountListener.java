package com.fc.facechat.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

/**
 * Shows the combo count once its pop starts, then drops itself so refreshes do not pile up.
 */
class GiftCountListener extends AnimatorListenerAdapter {
    final GiftBannerAnimator owner;
    final TextView giftCount;
    final int count;

    GiftCountListener(GiftBannerAnimator owner, TextView giftCount, int count) {
        this.owner = owner;
        this.giftCount = giftCount;
        this.count = count;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        giftCount.setText("X" + count);
        animation.removeListener(this);
    }
}
