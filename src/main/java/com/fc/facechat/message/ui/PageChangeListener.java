/*
 * Keeps the tab views in step with swipes. When a page becomes selected, page 0 marks the
 * private-message tab and any other index marks the information tab.
 */
package com.fc.facechat.message.ui;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
  final MessageActivity activity;

  PageChangeListener(MessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    activity.setSelectedTab(position == 0 ? activity.privateMessageTab : activity.informationTab);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
