/*
 * Base fragment that logs lifecycle and visibility changes and keeps a title that survives
 * recreation under the baseTitle key. It also forwards loading-dialog requests to a hosting
 * BaseActivity.
 */
package com.fc.facechat.core.base.ui;

import android.os.Bundle;

import com.f1llib.log.Logger;
import com.f1llib.ui.BaseLibFragment;

public class BaseFragment extends BaseLibFragment {
    /**
     * Defaults to empty; set directly or from a string resource.
     */
    private String title = "";
    private final static String TAG = BaseFragment.class.getSimpleName();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.info(TAG, getClass().getSimpleName() + " onHiddenChanged (" + hidden + ") invoked!!");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(TAG, getClass().getSimpleName() + " onPause() invoked!!");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, getClass().getSimpleName() + " onResume() invoked!!");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info(TAG, getClass().getSimpleName() + " onStart() invoked!!");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info(TAG, getClass().getSimpleName() + " onStop() invoked!!");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.info(TAG, getClass().getSimpleName() + " setUserVisibleHint(" + isVisibleToUser + ") invoked!!");
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Uses getString, so the fragment must be attached to a context when this is called.
     */
    public void setTitleRes(int resId) {
        this.title = getString(resId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onActivityCreated can restore it.
        outState.putString("baseTitle", this.title);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(savedInstanceState != null) {
            // Falls back to the current title when the bundle has no baseTitle entry.
            this.title = savedInstanceState.getString("baseTitle", this.getTitle());
        }
    }

    public void hideLoading() {
        // Does nothing when there is no host, the host is finishing, or the host is not a
        // BaseActivity.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }

    }

    public void showLoading() {
        // Defaults to a cancelable dialog.
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        // Passes cancelable through; the cancel listener is whatever the activity last stored.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog(cancelable);
        }
    }
}
