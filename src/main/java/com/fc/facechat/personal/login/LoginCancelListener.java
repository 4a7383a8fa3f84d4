/*
 * Brings back LoginActivity's login buttons when the loading dialog is cancelled, so the user can
 * start a login again.
 */
package com.fc.facechat.personal.login;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener {

    final LoginActivity activity;

    LoginCancelListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.showLoginButtons();
    }
}
