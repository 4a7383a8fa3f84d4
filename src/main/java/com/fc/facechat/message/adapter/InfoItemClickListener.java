/*
 * Opens the one-to-one chat screen for the user behind a tapped info row. It passes that user as
 * the serialized peer, with the user chat type.
 */
package com.fc.facechat.message.adapter;

import android.content.Intent;
import android.view.View;

import com.fc.facechat.im.ui.IMActivity;
import com.fc.facechat.message.entity.InfoEntity;

import java.io.Serializable;

class InfoItemClickListener implements View.OnClickListener {
  final InfoListAdapter adapter;
  final InfoEntity info;

  InfoItemClickListener(InfoListAdapter adapter, InfoEntity info) {
    this.adapter = adapter;
    this.info = info;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(adapter.getContext(), IMActivity.class);
    // The cast needs the user object to implement Serializable at runtime; otherwise it throws
    // ClassCastException.
    intent.putExtra("peer_info", (Serializable) info.getUser());
    intent.putExtra("chat_type", IMActivity.CHAT_TYPE_USER);
    adapter.getContext().startActivity(intent);
  }
}
