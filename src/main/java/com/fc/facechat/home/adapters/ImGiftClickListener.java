/*
 * Click listener that starts IMActivity for one user, passing that UserEntity and a send-flower
 * flag as Intent extras.
 */
package com.fc.facechat.home.adapters;

import android.content.Intent;
import android.view.View;

import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.im.ui.IMActivity;

import java.io.Serializable;

class ImGiftClickListener implements View.OnClickListener {

    final UserListAdapter adapter;
    final UserEntity user;

    ImGiftClickListener(UserListAdapter adapter, UserEntity user) {
        this.adapter = adapter;
        this.user = user;
    }

    /**
     * Tapping a user logo opens the chat with that user and its flower panel.
     */
    @Override
    public void onClick(View v) {
        // UserEntity is both Parcelable and Serializable, so the cast selects the Serializable
        // putExtra overload; without it the call would be ambiguous and would not compile.
        adapter.getContext().startActivity(new Intent(adapter.getContext(), IMActivity.class)
                .putExtra("peer_info", (Serializable) user)
                .putExtra("is_send_flower", true));
    }

}
