/*
 * Handles a tap on a contribution rank row by opening the home page of the user bound to that row,
 * taking the Context from the adapter and the uid from the user.
 */
package com.fc.facechat.live;

import android.view.View;

import com.fc.facechat.core.utils.ActivityNavigator;
import com.fc.facechat.data.model_new.UserEntity;

class UserClickListener implements View.OnClickListener {
    final ContributeRankAdapter contributeAdapter;
    final UserEntity user;

    UserClickListener(ContributeRankAdapter contributeAdapter, UserEntity user) {
        this.contributeAdapter = contributeAdapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.openUserHome(contributeAdapter.getContext(), user.get_uid());
    }
}
