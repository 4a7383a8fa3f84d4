/*
 * Handles a tap on an info row's follow button. It asks the follow manager to flip the row's
 * current follow state for that user. An InfoFollowCallback refreshes the same entity and button
 * once the change succeeds.
 */
package com.fc.facechat.message.adapter;

import android.view.View;
import android.widget.TextView;

import com.fc.facechat.follow.ConversationFollowManager;
import com.fc.facechat.message.entity.InfoEntity;

class InfoFollowClickListener implements View.OnClickListener {
  final InfoListAdapter adapter;
  final InfoEntity info;
  final TextView followButton;

  InfoFollowClickListener(InfoListAdapter adapter, InfoEntity info, TextView followButton) {
    this.adapter = adapter;
    this.info = info;
    this.followButton = followButton;
  }

  @Override
  public void onClick(View view) {
    ConversationFollowManager.getInstance().changeFollowState(adapter.getContext(), !info.is_followed(), info.getUser().get_uid(), new InfoFollowCallback(this));
  }
}
