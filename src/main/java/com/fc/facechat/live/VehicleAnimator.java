package com.fc.facechat.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.f1llib.utils.DensityUtils;
import com.f1llib.log.Logger;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.live.entity.MsgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton that plays one vehicle animation at a time. queue[0] is the one playing,
 * and later entries wait.
 */
public class VehicleAnimator {
    static final int MSG_NEXT = 1;

    private static VehicleAnimator instance;
    private ImageView imageView;

    AnimationDrawable frameAnimation;
    private AnimatorSet animatorSet;

    /**
     * The handler is built with the instance, so the first getInstance() must run on a Looper
     * thread.
     */
    Handler handler = new VehicleHandler(this);
    List<MsgEntity> queue = new ArrayList<MsgEntity>();

    private VehicleAnimator(){}

    public static VehicleAnimator getInstance(){
        if(instance == null){
            instance = new VehicleAnimator();
        }
        return instance;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Only the first entry starts playing here. Later entries start from VehicleHandler after the
     * current one ends.
     */
    public void enqueue(MsgEntity msgEntity){
        queue.add(msgEntity);
        if(queue.size() == 1){
            play(msgEntity);
        }
    }

    /**
     * Chooses a frame animation by gift id or by name, then moves the view for 3000 ms.
     * setImageView must have been called first.
     */
    public void play(MsgEntity msgEntity){
        animatorSet = new AnimatorSet();
        int mScreenHeight = DensityUtils.getScreenHeight(FaceChatApplication.instance);

        if(msgEntity.giftId.equals("41") || msgEntity.giftName.equals("UFO")){
            // UFO
            Logger.e("devlog", "UFO");
            imageView.setBackgroundResource(R.drawable.ufo_animation_list);
            frameAnimation = (AnimationDrawable) imageView.getBackground();

            // Moves up-left by one screen height on both axes, a 45 degree path whatever the
            // screen width.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(imageView, "translationX", 0, -mScreenHeight),
                    ObjectAnimator.ofFloat(imageView, "translationY", 0, -mScreenHeight));


        } else if(msgEntity.giftId.equals("32") || msgEntity.giftName.equals("红房子")){
            // 红房子
            Logger.e("devlog", "house");
            imageView.setBackgroundResource(R.drawable.house_animation_list);
            frameAnimation = (AnimationDrawable) imageView.getBackground();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(imageView, "translationX", 0, -mScreenHeight),
                    ObjectAnimator.ofFloat(imageView, "translationY", 0, -mScreenHeight));

        } else if(msgEntity.giftId.equals("33") || msgEntity.giftName.equals("小火箭")){
            // 小火箭
            Logger.e("devlog", "小火箭");
            imageView.setBackgroundResource(R.drawable.rocket_animation_list);
            frameAnimation = (AnimationDrawable) imageView.getBackground();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(imageView, "translationX", 0.f, -mScreenHeight),
                    ObjectAnimator.ofFloat(imageView, "translationY", 0.f, -mScreenHeight));
        } else if(msgEntity.giftId.equals("40") || msgEntity.giftName.equals("超跑")){
            // 超跑
            Logger.e("devlog", "超跑");
            imageView.setBackgroundResource(R.drawable.car_animation_list);
            frameAnimation = (AnimationDrawable) imageView.getBackground();
            // The car starts one screen height up-left and ends its drawable width to the right
            // and 133 dp below its resting place.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(imageView, "translationX", -mScreenHeight, frameAnimation.getIntrinsicWidth()),
                    ObjectAnimator.ofFloat(imageView, "translationY", -mScreenHeight + DensityUtils.dipToPx(FaceChatApplication.instance,133), DensityUtils.dipToPx(FaceChatApplication.instance,133)));
        } else {
            // no frames for this vehicle: it is done at once and the next one plays
            handler.sendEmptyMessage(MSG_NEXT);
            return;
        }

        // Every variant runs 3000 ms. VehicleEndListener then waits 1000 ms before the next one.
        animatorSet.setDuration(3000);
        animatorSet.addListener(new VehicleEndListener(this));
        animatorSet.start();

        frameAnimation.start();
    }

    /**
     * Stops the running animation (its end stops the frames), then drops the pending advance and
     * the waiting entries, so the next vehicle starts alone.
     */
    public void clear() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        handler.removeMessages(MSG_NEXT);
        queue.clear();
    }

}
