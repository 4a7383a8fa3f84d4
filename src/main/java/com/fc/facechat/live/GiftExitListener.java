package com.fc.facechat.live;

import android.animation.Animator;
import android.view.View;

class GiftExitListener implements Animator.AnimatorListener {
    final GiftBannerAnimator owner;
    final int index;

    GiftExitListener(GiftBannerAnimator owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Restores alpha and translation after hiding, so the next show starts from rest. showGift
     * makes the view visible again.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        owner.itemViews[index].setAlpha(1);
        owner.itemViews[index].setVisibility(View.GONE);
        owner.itemViews[index].setTranslationY(0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
