package com.fc.facechat.live;

import android.animation.Animator;

import com.fc.facechat.live.entity.MsgEntity;

/**
 * Hooks the end of a banner's slide-in to its count refresh.
 */
class GiftSlideListener implements Animator.AnimatorListener {
    final GiftBannerAnimator owner;
    final int index;
    final MsgEntity gift;

    GiftSlideListener(GiftBannerAnimator owner, int index, MsgEntity msgEntity) {
        this.owner = owner;
        this.index = index;
        gift = msgEntity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Once the banner has slid in, the count pop and the removal timer start.
        owner.refreshCount(index, gift.cnt);
        // showGift adds a fresh listener on every show, so the old ones are dropped here.
        owner.slideAnimators[index].removeAllListeners();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
