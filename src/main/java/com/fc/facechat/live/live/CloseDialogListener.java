/*
 * Click handler on the end-live dialog. It closes the live session first, then dismisses the
 * dialog.
 */
package com.fc.facechat.live.live;

import android.view.View;

//结束关闭监听
class CloseDialogListener implements View.OnClickListener {

    final AvActivity activity;

    CloseDialogListener(AvActivity avActivity) {
        this.activity = avActivity;
    }

    @Override
    public void onClick(View view) {
        activity.closeLive();
        // 关闭直播对话框
        activity.closeDialog.dismiss();
    }

}
