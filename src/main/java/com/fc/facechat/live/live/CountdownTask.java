/*
 * Drives the gift button's combo countdown, rescheduling itself on the button every 100 ms. It
 * stops 3000 ms after lastGiftSendTime, then restores the normal send look.
 */
package com.fc.facechat.live.live;

import android.widget.RelativeLayout;

import com.fc.facechat.R;
import com.f1llib.utils.DensityUtils;

class CountdownTask implements Runnable {

    final AvActivity activity;

    CountdownTask(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Example: 1250 ms after the last send, the label gets 30 - 1250/100 = 30 - 12 = 18.
        // Integer division makes the count fall by one every 100 ms, from 30 down to 1.
        if (now - activity.lastGiftSendTime < 3000) {
            activity.giftSendButton.setText(activity.getString(R.string.combo,
                    30 - (now - activity.lastGiftSendTime) / 100));
            // Posting through the button runs the next tick on the UI thread. Resetting
            // lastGiftSendTime on a new send makes the countdown start again.
            activity.giftSendButton.postDelayed(this, 100);
        } else {
            // Once the window ends, the task is not reposted. The label, the 80x42 dp size and the
            // selector background are restored.
            activity.giftSendButton.setText(R.string.send);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.giftSendButton.getLayoutParams();
            lp.height = DensityUtils.dipToPx(activity, 42);
            lp.width = DensityUtils.dipToPx(activity, 80);
            activity.giftSendButton.setLayoutParams(lp);
            activity.giftSendButton.setBackgroundResource(R.drawable.av_gift_send_btn_background_selector);
        }
    }
}
