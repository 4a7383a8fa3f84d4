/*
 * Radio group listener that reads the tag of the newly checked button and switches the
 * TabsActivity to the tab with that tag.
 */
package com.fc.facechat.core.base.ui;

import android.widget.RadioGroup;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final TabsActivity tabsActivity;

    TabCheckListener(TabsActivity tabsActivity) {
        this.tabsActivity = tabsActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String tag = (String) group.findViewById(checkedId).getTag();
        tabsActivity.switchTab(tag);
    }
}
