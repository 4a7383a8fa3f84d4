/*
 * Settings screen with one toggle for not-disturb mode. initContentViews binds the toggle and
 * attaches DisturbToggleListener, and initData sets the toggle from FaceChatApplication so it
 * opens showing the stored value.
 */
package com.fc.facechat.personal.setting;

import android.view.View;
import android.widget.ToggleButton;

import com.fc.facechat.FaceChatApplication;
import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseActivity;

public class SettingActivity extends BaseActivity {

    private ToggleButton disturbToggle;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_setting);
    }

    @Override
    protected void initContentViews(View contentView) {
        disturbToggle = (ToggleButton) contentView.findViewById(R.id.setting_disturb_btn);
        disturbToggle.setOnCheckedChangeListener(new DisturbToggleListener(this));
    }

    @Override
    protected void initData() {
        boolean isNotDisturbMode = FaceChatApplication.isNotDisturbMode();
        // CompoundButton calls its listener only when the state changes, so this call either does
        // nothing or writes the value just read back to the same setting.
        disturbToggle.setChecked(isNotDisturbMode);
    }

}
