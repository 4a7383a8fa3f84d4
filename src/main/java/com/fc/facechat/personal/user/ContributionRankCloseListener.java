/*
 * Closes the contribution rank activity by calling finish on it when the bound view is tapped.
 */
package com.fc.facechat.personal.user;

import android.view.View;

class ContributionRankCloseListener implements View.OnClickListener {

    final ContributionRankActivity activity;

    ContributionRankCloseListener(ContributionRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
