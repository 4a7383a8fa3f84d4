/*
 * Writes each change of a toggle's checked state straight into the application's not-disturb mode.
 * SettingActivity attaches it to its disturb toggle, so the toggle and the stored setting keep the
 * same value.
 */
package com.fc.facechat.personal.setting;

import android.widget.CompoundButton;

import com.fc.facechat.FaceChatApplication;

class DisturbToggleListener implements CompoundButton.OnCheckedChangeListener{

    final SettingActivity activity;

    DisturbToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FaceChatApplication.setNotDisturbMode(isChecked);
    }

}
