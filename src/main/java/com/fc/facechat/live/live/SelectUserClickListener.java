/*
 * Toggles a user in IntimateListActivity's selection. A click adds the user's uid to the
 * activity's selectedIds and shows the row's check mark, and the next click removes it and hides
 * the mark. INVISIBLE keeps the mark's space in the layout, so the row does not shift.
 */
package com.fc.facechat.live.live;

import android.view.View;

import com.fc.facechat.data.model_new.UserEntity;

class SelectUserClickListener implements View.OnClickListener {
    final IntimateListActivity.IntimateAdapter owner;
    final UserEntity user;
    final View checkMark;

    SelectUserClickListener(IntimateListActivity.IntimateAdapter owner,
                            UserEntity user, View checkMark) {
        this.owner = owner;
        this.user = user;
        this.checkMark = checkMark;
    }

    public void onClick(View v) {
        if (!owner.activity.selectedIds.contains(user.get_uid())) {
            owner.activity.selectedIds.add(user.get_uid());
            checkMark.setVisibility(View.VISIBLE);
        } else {
            owner.activity.selectedIds.remove(user.get_uid());
            checkMark.setVisibility(View.INVISIBLE);
        }
    }


}
