package com.fc.facechat.live;

import android.animation.Animator;

import com.f1llib.log.Logger;

class VehicleEndListener implements Animator.AnimatorListener {
    final VehicleAnimator owner;

    VehicleEndListener(VehicleAnimator vehicleAnimator) {
        owner = vehicleAnimator;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Stops the frame loop, then asks VehicleHandler to advance after a 1000 ms gap between
        // vehicles.
        Logger.e("devlog", "stop");
        owner.frameAnimation.stop();
        // remove current and play next
        owner.handler.sendEmptyMessageDelayed(VehicleAnimator.MSG_NEXT, 1000);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
