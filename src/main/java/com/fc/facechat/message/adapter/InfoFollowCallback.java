/*
 * Keeps one info row in step after a follow change succeeds. It stores the new state in the row's
 * entity and sets the button's text and selected look to match.
 */
package com.fc.facechat.message.adapter;

import com.fc.facechat.R;
import com.fc.facechat.follow.ConversationFollowManager;

class InfoFollowCallback extends ConversationFollowManager.FollowListener {
  final InfoFollowClickListener clickListener;

  InfoFollowCallback(InfoFollowClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onFollowSuccess(boolean isFollowed) {
    clickListener.info.setIs_followed(isFollowed);
    clickListener.followButton.setText(isFollowed ? R.string.has_attention : R.string.attention);
    clickListener.followButton.setSelected(isFollowed);
  }

  @Override
  public void onUnfollowSuccess(boolean isUnFollowed) {
    // An unfollow success becomes followed = false, so both outcomes share one update path.
    onFollowSuccess(!isUnFollowed);
  }
}
