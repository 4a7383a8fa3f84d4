package com.fc.facechat.core.base.ui;

import android.os.Bundle;

import com.f1llib.log.Logger;
import com.f1llib.ui.BaseLibFragment;

public class BaseFragment extends BaseLibFragment {
    private String title = "";
    private final static String TAG = BaseFragment.class.getSimpleName();

    @Override
    public void d(boolean hidden) {
        super.d(hidden);
        Logger.info(TAG, getClass().getSimpleName() + " onHiddenChanged (" + hidden + ") invoked!!");
    }

    @Override
    public void J() {
        super.J();
        Logger.info(TAG, getClass().getSimpleName() + " onPause() invoked!!");
    }

    @Override
    public void I() {
        super.I();
        Logger.info(TAG, getClass().getSimpleName() + " onResume() invoked!!");
    }

    @Override
    public void h() {
        super.h();
        Logger.info(TAG, getClass().getSimpleName() + " onStart() invoked!!");
    }

    @Override
    public void i() {
        super.i();
        Logger.info(TAG, getClass().getSimpleName() + " onStop() invoked!!");
    }

    @Override
    public void h(boolean isVisibleToUser) {
        super.h(isVisibleToUser);
        Logger.info(TAG, getClass().getSimpleName() + " setUserVisibleHint(" + isVisibleToUser + ") invoked!!");
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitleRes(int resId) {
        this.title = b(resId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        outState.putString("baseTitle", this.title);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        if(savedInstanceState != null) {
            this.title = savedInstanceState.getString("baseTitle", this.getTitle());
        }
    }

    public void hideLoading() {
        if (!q().isFinishing() && q() instanceof BaseActivity) {
            ((BaseActivity) q()).hideLoading();
        }

    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        if (!q().isFinishing() && q() instanceof BaseActivity) {
            ((BaseActivity) q()).showLoadingDialog(cancelable);
        }
    }
}
