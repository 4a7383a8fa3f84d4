/*
 * The home tab, holding a two-page pager with a tab label for each page and buttons for search,
 * friends and messages. onCreateView wires every click target to this fragment, installs the pager
 * adapter and opens page 1. Clicks on the labels move the pager, and each page change marks the
 * matching label as selected. The other buttons open their screens.
 */
package com.fc.facechat.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fc.facechat.R;
import com.fc.facechat.core.base.ui.BaseFragment;
import com.fc.facechat.core.utils.ActivityNavigator;
import com.fc.facechat.home.adapters.HomePagerAdapter;
import com.fc.facechat.message.ui.MessageActivity;

/**
 * The Home tab: a pager with the attention page (0) and the live square (1, shown first), its two
 * tab labels, and the ways to search, friends and the message centre.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    /**
     * The index in this array matches the pager position: 0 is the attention label and 1 the
     * square label, which onPageSelected relies on.
     */
    private View[] pageTabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fc_home_fragment, container, false);
        pageTabs = new View[]{view.findViewById(R.id.home_tab_attention), view.findViewById(R.id.home_tab_square)};
        // All five ids go through the single onClick switch below.
        for (int id : new int[]{R.id.home_tab_attention, R.id.home_tab_square, R.id.home_search,
                R.id.home_friends, R.id.home_message}) {
            view.findViewById(id).setOnClickListener(this);
        }
        viewPager = (ViewPager) view.findViewById(R.id.home_view_pager);
        viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        // Page 1 is the first page shown, and onPageSelected is called directly so that its label
        // is marked selected at once.
        viewPager.setCurrentItem(1);
        onPageSelected(1);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_tab_attention:
                // Tab clicks only move the pager; the label state follows through onPageSelected.
                viewPager.setCurrentItem(0);
                break;
            case R.id.home_tab_square:
                viewPager.setCurrentItem(1);
                break;
            case R.id.home_search:
                ActivityNavigator.openSearch(getActivity());
                break;
            case R.id.home_friends:
                ActivityNavigator.openFriends(getActivity());
                break;
            case R.id.home_message:
                // The message centre is opened directly, while search and friends go through
                // ActivityNavigator.
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one label is selected: for position 0 the attention label gets true and the
        // square label false.
        for (int i = 0; i < pageTabs.length; i++) {
            pageTabs[i].setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
