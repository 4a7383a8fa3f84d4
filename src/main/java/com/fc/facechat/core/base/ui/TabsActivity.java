/*
 * Base screen that shows one fragment at a time in a container, driven by a row of radio buttons
 * built from the tab list a subclass supplies through initTabList and addTab. Only the first tab's
 * fragment is created at startup. Other tabs get their fragment on first selection, and after that
 * they are shown or hidden rather than replaced. Checking a button reaches switchTab through
 * TabCheckListener, and onTabsReady runs after each committed switch.
 */
package com.fc.facechat.core.base.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fc.facechat.R;
import com.fc.facechat.core.base.widget.CenterRadioButton;

import java.util.ArrayList;

public abstract class TabsActivity extends BaseActivity {
    private final ArrayList<TabItem> tabs = new ArrayList<>();
    private RadioGroup radioGroup;
    private TabItem currentTab;
    protected int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces any layout BaseActivity set, so this layout must hold rg_fragments and
        // main_fragment_container.
        setContentView(R.layout.base_tabs);

        initViews();

        radioGroup = (RadioGroup) findViewById(R.id.rg_fragments);
        setupTabs();
        ((RadioButton) radioGroup.findViewWithTag(tabs.get(currentIndex).tag)).setChecked(true);
        radioGroup.setOnCheckedChangeListener(new TabCheckListener(TabsActivity.this));
    }

    private void setupTabs() {
        currentIndex = 0;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        tabs.clear();
        initTabList();
        TabItem tabItem;
        int index;
        for (index = 0; index < tabs.size(); index++) {
            tabItem = tabs.get(index);
            if (index == currentIndex) {
                // A fragment already held under this tag, for example one restored after
                // recreation, is removed so a fresh one with the tab's arguments is added.
                if (fragmentManager.findFragmentByTag(tabItem.tag) != null) {
                    transaction.remove(fragmentManager.findFragmentByTag(tabItem.tag));
                }
                tabItem.fragment = Fragment.instantiate(this, tabItem.fragmentClass.getName(), tabItem.arguments);
                transaction.add(R.id.main_fragment_container, tabItem.fragment, tabItem.tag);
                currentTab = tabItem;
                transaction.show(tabItem.fragment);
            }
            CenterRadioButton radioButton = (CenterRadioButton) LayoutInflater.from(this).inflate(R.layout.main_tab_radio, null);
            radioButton.setTag(tabItem.tag);
            radioButton.setButtonDrawable(tabItem.iconRes);
            // Width 0 with weight 1 gives every button an equal share of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            radioGroup.addView(radioButton, params);
            radioButton.setLayoutParams(params);
        }
        // The commit is allowed after state is saved, at the cost of losing it in that case.
        transaction.commitAllowingStateLoss();
        onTabsReady();
    }



    /**
     * Shows the tab with the matching tag, adding its fragment if the manager has none, and hides
     * every other tab's existing fragment. For tabs a, b and c, switching to b shows or adds b,
     * hides a and c if present, and sets currentIndex to 1. An unknown tag hides all of them.
     */
    protected void switchTab(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        TabItem tabItem;
        for (int index = 0; index < tabs.size(); index++) {
            tabItem = tabs.get(index);
            if (tabItem.tag.equals(tag)) {
                Fragment fragment = fragmentManager.findFragmentByTag(tabItem.tag);
                if (fragment != null) {
                    tabItem.fragment = fragment;
                    transaction.show(tabItem.fragment);
                } else {
                    tabItem.fragment = Fragment.instantiate(this, tabItem.fragmentClass.getName(),
                            tabItem.arguments);
                    transaction.add(R.id.main_fragment_container,
                            tabItem.fragment, tabItem.tag);
                }
                currentIndex = index;
                currentTab = tabItem;
                transaction.show(tabItem.fragment);
            } else if (fragmentManager.findFragmentByTag(tabItem.tag) != null) {
                transaction.hide(fragmentManager.findFragmentByTag(tabItem.tag));
            }
        }
        transaction.commitAllowingStateLoss();
        onTabsReady();
    }

    /**
     * Checking the button fires TabCheckListener, which performs the actual switch.
     */
    protected void checkTab(int currentIndex) {
        ((RadioButton) radioGroup.findViewWithTag(tabs.get(currentIndex).tag)).setChecked(true);
    }

    /**
     * Tabs appear in the order added. The tag must be unique, since fragments and buttons are
     * found by it.
     */
    protected void addTab(int icon, int menuId, Class<?> fragmentClass, Bundle bundle, String tag) {
        TabItem tabItem = new TabItem(icon, menuId, tag, fragmentClass, bundle);
        tabs.add(tabItem);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    abstract protected void initTabList();

    public void setTabsVisible(boolean visible) {
        if (visible) {
            radioGroup.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.GONE);
        }
    }

    public void onTabsReady() {
    }


    /**
     * Holds one tab's tag, fragment class, arguments and icon, plus the fragment instance last
     * shown for it.
     */
    static final class TabItem {
        private final String tag;
        private final Class<?> fragmentClass;
        private final Bundle arguments;
        private final int iconRes;
        private final int tabId;
        private Fragment fragment;

        TabItem(int icon, int menuId, String tagId, Class<?> fragmentClass,
                Bundle args) {
            tag = tagId;
            this.fragmentClass = fragmentClass;
            arguments = args;
            this.iconRes = icon;
            this.tabId = menuId;
        }
    }

    protected abstract void initViews();

}
