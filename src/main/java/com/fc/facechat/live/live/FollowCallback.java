/*
 * Updates a user card's follow state after a follow request. On success, the entity is marked as
 * followed and the label and icon switch to the followed look. Otherwise, they are set back to the
 * unfollowed state with the plus-follow label. onFollowFailed does nothing, so only onFollowResult
 * changes the view.
 */
package com.fc.facechat.live.live;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.fc.facechat.R;
import com.fc.facechat.biz.listener.FollowListener;
import com.fc.facechat.data.model_new.UserEntity;

class FollowCallback extends FollowListener {
    final AvActivity activity;
    final UserEntity entity;
    final TextView followText;

    FollowCallback(AvActivity activity, UserEntity entity, TextView followText) {
        this.activity = activity;
        this.entity = entity;
        this.followText = followText;
    }

    @Override
    public void onFollowResult(boolean success) {
        if (success) {
            entity.setIsFollowed(UserEntity.FollowEnum.FOLLOW.getValue());
            followText.setText(R.string.has_followed);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.guanzhu_selected_3x);
            // The drawable goes in the top slot with its intrinsic bounds, which places the icon
            // above the label text.
            followText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
                    null);
        } else {
            entity.setIsFollowed(UserEntity.FollowEnum.UNFOLLOW.getValue());
            followText.setText(R.string.plus_follow);
            followText.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.guanzhu_3x),
                    null, null);
        }
    }

    @Override
    public void onFollowFailed(boolean success) {
    }

}
