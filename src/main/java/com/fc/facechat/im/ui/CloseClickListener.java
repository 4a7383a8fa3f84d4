package com.fc.facechat.im.ui;

import android.view.View;

/**
 * Closes the flower activity on any click of its view.
 */
class CloseClickListener implements View.OnClickListener {
    final OpenFlowerActitivy flowerActivity;

    CloseClickListener(OpenFlowerActitivy flowerActivity) {
        this.flowerActivity = flowerActivity;
    }

    @Override
    public void onClick(View v) {
        flowerActivity.finish();
    }
}
