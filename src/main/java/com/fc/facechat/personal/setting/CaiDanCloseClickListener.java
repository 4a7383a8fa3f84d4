/*
 * Closes the CaiDanActivity it was created with when its view is clicked; CaiDanActivity attaches
 * it to its OK button.
 */
package com.fc.facechat.personal.setting;

import android.view.View;

class CaiDanCloseClickListener implements View.OnClickListener {

    final CaiDanActivity activity;

    CaiDanCloseClickListener(CaiDanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
}
