/*
 * Opens the home page of the user behind a contribution-rank row when that row is tapped. It takes
 * the context from the adapter that made the listener and the uid captured when the row was bound.
 */
package com.fc.facechat.personal.user;

import android.view.View;

import com.fc.facechat.core.utils.ActivityNavigator;
import com.fc.facechat.data.model_new.UserEntity;

class ContributionItemClickListener implements View.OnClickListener {

    final ContributionRankAdapter adapter;
    final UserEntity entity;

    ContributionItemClickListener(ContributionRankAdapter adapter, UserEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openUserHome(adapter.getContext(), entity.get_uid());
    }
}
