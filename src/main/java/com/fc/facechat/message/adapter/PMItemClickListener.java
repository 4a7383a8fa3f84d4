/*
 * Opens the chat screen for a tapped conversation row and clears that row's unread state. The
 * peer's uid is written to GlobalStore.openChatPeerId before the screen starts. If the row had
 * unread messages, the intent gets an is_unread flag, the badge is hidden and the entity's count
 * is set to 0, so a later bind shows no badge.
 */
package com.fc.facechat.message.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fc.facechat.GlobalStore;
import com.fc.facechat.im.ui.IMActivity;
import com.fc.facechat.message.entity.PMEntity;

import java.io.Serializable;

class PMItemClickListener implements View.OnClickListener {
  final PMListAdapter adapter;
  final PMEntity entity;
  final TextView unreadView;

  PMItemClickListener(PMListAdapter adapter, PMEntity entity,
                      TextView unreadView) {
    this.adapter = adapter;
    this.entity = entity;
    this.unreadView = unreadView;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(adapter.getContext(), IMActivity.class);
    intent.putExtra("peer_info", (Serializable) entity.getUserEntity());
    intent.putExtra("chat_type", IMActivity.CHAT_TYPE_USER);

    //进入聊天界面，将对应聊天保存下来
    GlobalStore.openChatPeerId = entity.getUserEntity().get_uid();

    if (entity.getNumOfUnReadMessage() > 0) {
      intent.putExtra("is_unread", true);
      unreadView.setVisibility(View.INVISIBLE);
      entity.setNumOfUnReadMessage(0);
    }
    adapter.getContext().startActivity(intent);
  }
}
