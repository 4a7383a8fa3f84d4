/*
 * Handles the positive button of the force-offline dialog: it calls PersonalInfoActivity.logout()
 * and then opens the login screen through ActivityNavigator, starting from FcMainActivity.
 */
package com.fc.facechat.main;

import android.content.DialogInterface;

import com.fc.facechat.core.utils.ActivityNavigator;
import com.fc.facechat.personal.me.PersonalInfoActivity;

class LogoutClickListener implements DialogInterface.OnClickListener {

    final FcMainActivity activity;

    LogoutClickListener(FcMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        PersonalInfoActivity.logout();
        ActivityNavigator.openLogin(activity);
    }
}
