package com.fc.facechat.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.f1llib.utils.DensityUtils;
import com.f1llib.log.Logger;
import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.live.entity.MsgEntity;

import java.util.LinkedList;
import java.util.List;

/**
 * Process-wide singleton that shows gift banners in two slots. queue holds gifts in arrival order,
 * and only its first two entries are on screen. reversed tells which slot holds queue[0]: false
 * means slot 0, true means slot 1.
 */
public class GiftBannerAnimator {
    /**
     * A banner stays up 3000 ms after its latest count refresh. Every animation takes 500 ms.
     */
    private static final int DISPLAY_DURATION_MS = 3000;
    private static final int ANIM_DURATION_MS = 500;
    private static GiftBannerAnimator instance;

    ViewGroup[] itemViews = new ViewGroup[2];

    private static final int MSG_REMOVE = 1;
    private static final int MSG_SHOW_NEXT = 2;

    private List<MsgEntity> queue = new LinkedList<MsgEntity>();
    private GiftHandler handler;

    ObjectAnimator[] slideAnimators = new ObjectAnimator[2];
    private AnimatorSet[] countAnimators = new AnimatorSet[2];

    private AnimatorSet[] exitAnimators = new AnimatorSet[2];

    private int[] pendingCounts = new int[2];
    private MsgEntity[] shownEntities = new MsgEntity[2];
    private boolean reversed;

    private long lastDisplayTime;
    private long lastTimestamp;

    private GiftBannerAnimator(){}

    /**
     * Lazy and unsynchronized. The handler is built here, so the first call must run on a thread
     * with a Looper.
     */
    public static GiftBannerAnimator getInstance(){
        if(instance == null){
            instance = new GiftBannerAnimator();
            instance.handler = new GiftHandler(instance);
        }
        return instance;
    }

    /**
     * Must be called before addGift. The animators target these two views and are rebuilt on every
     * call.
     */
    public void setViews(ViewGroup v1, ViewGroup v2){
        itemViews[0] = v1;
        itemViews[1] = v2;
        initAnimators();
    }

    private void initAnimators() {
        // The banner slides in from 165 dp left of its resting place.
        slideAnimators[0] = ObjectAnimator.ofFloat(itemViews[0], "translationX", -DensityUtils.dipToPx(FaceChatApplication.instance, 165), 0);
        slideAnimators[0].setDuration(ANIM_DURATION_MS);

        slideAnimators[1] = ObjectAnimator.ofFloat(itemViews[1], "translationX", -DensityUtils.dipToPx(FaceChatApplication.instance, 165), 0);
        slideAnimators[1].setDuration(ANIM_DURATION_MS);

        countAnimators[0] = new AnimatorSet();
        countAnimators[0].playTogether(
                ObjectAnimator.ofFloat(itemViews[0].findViewById(R.id.tv_gift_count), "scaleX", 1.5f, 1f),
                ObjectAnimator.ofFloat(itemViews[0].findViewById(R.id.tv_gift_count), "scaleY", 1.5f, 1f));

        countAnimators[1] = new AnimatorSet();
        countAnimators[1].playTogether(
                ObjectAnimator.ofFloat(itemViews[1].findViewById(R.id.tv_gift_count), "scaleX", 1.5f, 1f),
                ObjectAnimator.ofFloat(itemViews[1].findViewById(R.id.tv_gift_count), "scaleY", 1.5f, 1f));

        exitAnimators[0] = new AnimatorSet();
        // On exit the banner rises 90 px while fading out.
        exitAnimators[0].playTogether(
                ObjectAnimator.ofFloat(itemViews[0], "translationY", 0, -90),
                ObjectAnimator.ofFloat(itemViews[0], "alpha", 1, 0));
        exitAnimators[0].setDuration(ANIM_DURATION_MS);

        exitAnimators[1] = new AnimatorSet();

        exitAnimators[1].playTogether(
                ObjectAnimator.ofFloat(itemViews[1], "translationY", 0, -90),
                ObjectAnimator.ofFloat(itemViews[1], "alpha", 1, 0));
        exitAnimators[1].setDuration(ANIM_DURATION_MS);
    }

    /**
     * A cnt above 1 is a combo. A queued entry with the same timestamp and sender takes the new
     * count instead of a second banner being added.
     */
    public void addGift(MsgEntity msgEntity) {
        if(msgEntity.cnt > 1){
            // combo
            boolean exists = false;
            for(int i = 0; i < queue.size(); i++){
                MsgEntity entity = queue.get(i);
                if(msgEntity.timestamp == entity.timestamp && msgEntity.messageSenderIdKey.equals(entity.messageSenderIdKey)){
                    queue.get(i).cnt = msgEntity.cnt;
                    // find the shown item
                    if(i == 0 || i == 1){
                        int showedIndex = 0;
                        Logger.e("devlog", "reverse is " + reversed);
                        if(reversed){
                            showedIndex = 1 - i;
                            shownEntities[showedIndex] = msgEntity;
                        } else {
                            showedIndex = i;
                            shownEntities[showedIndex] = msgEntity;
                        }

                        refreshCount(showedIndex, msgEntity.cnt);
                    }
                    exists = true;
                    break;
                }
            }

            if(!exists) {
                queue.add(msgEntity);
                if(queue.size() == 1){
                    showGift(0, msgEntity);
                    shownEntities[0] = msgEntity;
                } else if(queue.size() == 2){
                    showGift(reversed ? 0 : 1, msgEntity);
                    if(reversed){
                        shownEntities[0] = msgEntity;
                    } else {
                        shownEntities[1] = msgEntity;
                    }
                }
            }
            return;
        }

        // A third or later gift waits in the queue until MSG_REMOVE frees a slot.
        queue.add(msgEntity);
        // The first gift takes slot 0. The second takes the free slot, which is slot 0 when
        // reversed puts queue[0] in slot 1.
        if(queue.size() == 1){
            showGift(0, msgEntity);
            shownEntities[0] = msgEntity;
        } else if(queue.size() == 2){
            showGift(reversed ? 0 : 1, msgEntity);
            if(reversed){
                shownEntities[0] = msgEntity;
            } else {
                shownEntities[1] = msgEntity;
            }
        }
    }

    private void showGift(int i, MsgEntity msgEntity){
        // Cancelling first lets the exit listener reset alpha and position before the view is
        // shown again.
        exitAnimators[i].cancel();
        SimpleDraweeView userHead = (SimpleDraweeView) itemViews[i].findViewById(R.id.user_head);
        userHead.setImageURI(Uri.parse(msgEntity.logo));

        TextView userName = (TextView) itemViews[i].findViewById(R.id.user_name);
        userName.setText(msgEntity.nickname);
        TextView giftName = (TextView) itemViews[i].findViewById(R.id.gift_name);
        giftName.setText(msgEntity.giftName);
        SimpleDraweeView giftLogo = (SimpleDraweeView) itemViews[i].findViewById(R.id.img_gift_logo);
        giftLogo.setImageURI(Uri.parse(msgEntity.giftLogo));
        TextView giftCount = (TextView) itemViews[i].findViewById(R.id.tv_gift_count);
        giftCount.setText("X" + String.valueOf(msgEntity.cnt));

        itemViews[i].setVisibility(View.VISIBLE);
        slideAnimators[i].start();
        // Added after start; GiftSlideListener clears it when the slide ends, so listeners do not
        // pile up.
        slideAnimators[i].addListener(new GiftSlideListener(this, i, msgEntity));
    }

    /**
     * Shows the current count, pops it and restarts the removal timer. Each combo update keeps the
     * banner up 3000 ms from that update.
     */
    void refreshCount(final int i, final int newCnt){
        final TextView giftCount = (TextView) itemViews[i].findViewById(R.id.tv_gift_count);
        giftCount.setText("X" + shownEntities[i].cnt);
        countAnimators[i].removeAllListeners();
        // Removal matches the object by identity. Slots 0 and 1 box to cached Integer instances,
        // so this finds the message posted below.
        handler.removeMessages(MSG_REMOVE, i);

        countAnimators[i].cancel();
        countAnimators[i].setDuration(ANIM_DURATION_MS);
        // One child is enough to listen on, since both children share the set's duration.
        countAnimators[i].getChildAnimations().get(0).addListener(new GiftCountListener(this, giftCount, newCnt));

        Message msg = handler.obtainMessage(MSG_REMOVE);
        msg.obj = i;
        handler.sendMessageDelayed(msg, DISPLAY_DURATION_MS);
        countAnimators[i].start();
    }

    private void hideGift(int i){
        exitAnimators[i].start();
        exitAnimators[i].addListener(new GiftExitListener(this, i));
    }

    /**
     * Stops the timers and animations and empties the queue; the next gift starts in slot 0.
     */
    public void clear() {
        countAnimators[0].cancel();
        countAnimators[1].cancel();
        // a cancelled slide ends through GiftSlideListener, which posts a removal: drop it after
        slideAnimators[0].cancel();
        slideAnimators[1].cancel();
        exitAnimators[0].cancel();
        exitAnimators[1].cancel();
        handler.removeMessages(MSG_REMOVE);
        handler.removeMessages(MSG_SHOW_NEXT);
        queue.clear();
        reversed = false;
    }

    /**
     * A static nested class holds no implicit outer reference; the owner is reached only through
     * its field.
     */
    private static class GiftHandler extends Handler {
        GiftBannerAnimator owner;

        GiftHandler(GiftBannerAnimator owner){
            super();
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_REMOVE:
                    // A removal that arrives after clear() finds an empty queue and does nothing.
                    if(owner.queue == null || owner.queue.size() == 0) return;
                    int i = (int) msg.obj;
                    owner.hideGift(i);
                    Logger.e("devlog", "i is " + i + "reverse is" + owner.reversed);
                    Logger.e("devlog", "list size is " + owner.queue.size());
                    // Maps the slot back to a queue index. With reversed set, slot i holds queue[1
                    // - i].
                    owner.queue.remove(owner.reversed ? (1 - i) : i);
                    // Re-derives reversed from the survivor. Emptying slot 0 leaves the new
                    // queue[0] in slot 1, and emptying slot 1 leaves it in slot 0.
                    if(i == 0 && owner.queue.size() > 0){
                        owner.reversed = true;
                    } else if(i == 1){
                        owner.reversed = false;
                    }

                    // With two or more gifts left, the new queue[1] fills the freed slot once the
                    // 500 ms exit has run.
                    if(owner.queue.size() > 1){
                        // still filled
                        if(owner.reversed){
                            owner.shownEntities[i] = owner.queue.get(1 - i);
                        } else {
                            owner.shownEntities[i] = owner.queue.get(i);
                        }
                        Message showNext = owner.handler.obtainMessage(MSG_SHOW_NEXT);
                        showNext.obj = i;
                        owner.handler.sendMessageDelayed(showNext, ANIM_DURATION_MS);
                    }
                    break;
                case MSG_SHOW_NEXT:
                    if(owner.queue == null || owner.queue.size() == 0) return;
                    int freedSlot = (int) msg.obj;
                    // Shows the entity that MSG_REMOVE picked for this slot.
                    owner.showGift(freedSlot, owner.shownEntities[freedSlot]);
                    break;
                default:break;
            }
        }
    }
}
