package com.fc.facechat.home.adapters;

import android.view.View;

import com.fc.facechat.core.utils.ToastUtils;

class ImGiftClickListener implements View.OnClickListener {

    final UserListAdapter adapter;

    ImGiftClickListener(UserListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Tapping a user logo only shows a toast, using the adapter's context.
     */
    @Override
    public void onClick(View v) {
        ToastUtils.show(adapter.getContext(), "跳转到IM送花开发中...");
    }

}
