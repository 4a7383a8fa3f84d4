/*
 * Hosts the message screen as two fragments in a ViewPager: the private-message list at index 0
 * and the information list at index 1. Two tab views are kept in step with the page. A tab click
 * selects its view and moves the pager, and a swipe reaches setSelectedTab through
 * PageChangeListener. onCreate must find the views and fill the fragment list before initData sets
 * the adapter and listeners, because both read them.
 */
package com.fc.facechat.message.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseActivity;
import com.fc.facechat.core.base.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <li/>ClassName: MessageActivity
 * <li/>Description: 消息界面，通过ViewPager管理私信和信息两个Tab界面
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private ViewPager viewPager;
  /**
   * Package-visible so PageChangeListener can choose a tab view for a page index.
   */
  View privateMessageTab;
  View informationTab;
    /**
     * The one tab view currently marked selected; null until the first setSelectedTab call.
     */
    private View selectedTab;

    /**
     * The list positions are the page indexes used by onClick, TabPagerAdapter and
     * PageChangeListener.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initTitleBarViews();

        InfoFragment infoFragment = new InfoFragment();
        PMFragment pmFragment = new PMFragment();
        // The private-message fragment goes in first, making it page 0, which matches the tab
        // selected below.
        fragments.add(pmFragment);
        fragments.add(infoFragment);
        // Runs after initTitleBarViews and after both fragments are added, because it uses those
        // views and the adapter reads this list.
        initData();

        // Only the tab view is marked here. The pager's default current item, 0, is already the
        // private-message page.
        setSelectedTab(privateMessageTab);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initContentViews(View rootView) {

    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        privateMessageTab.setOnClickListener(this);
        informationTab.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_message_back:
                finish();
                break;
            case R.id.private_message:
                // Each index must equal that fragment's position in fragments.
                switchTab(privateMessageTab, 0);
                break;
            case R.id.information:
                switchTab(informationTab, 1);
                break;
        }
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            // A fixed count that matches the two fragments added in onCreate.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each page must be a BaseFragment, or this cast throws ClassCastException.
            return ((BaseFragment) fragments.get(position)).getTitle();
        }
    }

    private void initTitleBarViews() {
        backButton = (ImageView) findViewById(R.id.img_message_back);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        privateMessageTab = findViewById(R.id.private_message);
        informationTab = findViewById(R.id.information);
    }

    void setSelectedTab(View v) {
        // Clears the previous tab first so only one tab is selected at a time. Passing the view
        // that is already selected leaves it selected.
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        v.setSelected(true);
        selectedTab = v;
    }

    private void switchTab(View selectedView, int index) {
        setSelectedTab(selectedView);
        // When the page actually changes, ViewPager also reports it to PageChangeListener, which
        // selects the same tab again and leaves the state unchanged.
        viewPager.setCurrentItem(index);
    }

}
