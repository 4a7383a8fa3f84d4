/*
 * Activity base that bypasses BaseActivity's title-bar layout by returning -1 from getLayoutId,
 * and instead installs a support Toolbar each time a layout is set. Subclasses call setContentView
 * with a layout containing fc_toolbar; the toolbar shows neither a title nor an up button.
 */
package com.fc.facechat.core.base.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fc.facechat.R;

public class ToolbarActivity extends BaseActivity {
    protected Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        // -1 makes BaseActivity skip its base layout and init hooks.
        return -1;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContentViews(View rootView) {

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupToolbar();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.fc_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
}
