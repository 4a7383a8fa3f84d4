/*
 * Click listener that calls the attribute-editing activity's onSave on every click; the clicked
 * view is not inspected.
 */
package com.fc.facechat.personal.me;

import android.view.View;

class EditAttributeClickListener implements View.OnClickListener {

    final PersonalEditAttributeActivity activity;

    EditAttributeClickListener(PersonalEditAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSave();
    }
}
