/*
 * Shows the feedback layout under the feedback title. Both view setup and data loading are empty,
 * so the screen shows only what the layout itself contains.
 */
package com.fc.facechat.personal.setting;

import android.view.View;

import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseActivity;

public class FeedbackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_feedback);
    }

    @Override
    protected void initContentViews(View contentView) {

    }

    @Override
    protected void initData() {

    }

}
