/*
 * Keeps a row of indicator views in step with a ViewPager by marking only the child at the
 * selected page index as selected.
 */
package com.fc.facechat.live.live;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final AvActivity activity;
    final LinearLayout indicatorLayout;

    PageIndicatorListener(AvActivity activity, LinearLayout indicatorLayout) {
        this.activity = activity;
        this.indicatorLayout = indicatorLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every child is rewritten, so moving from page 0 to page 2 clears child 0 and sets child
        // 2. A position past the child count leaves no child selected.
        for (int j = 0; j < indicatorLayout.getChildCount(); j++) {
            indicatorLayout.getChildAt(j).setSelected(j == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
