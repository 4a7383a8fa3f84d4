/*
 * Click listener that forwards every click to the activity's onSave, without looking at which view
 * was clicked.
 */
package com.fc.facechat.personal.me;

import android.view.View;

class EditActionClickListener implements View.OnClickListener {

    final PersonalEditAttributeActivity activity;

    EditActionClickListener(PersonalEditAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSave();
    }
}
