/*
 * Updates the parade activity's day and day offset when the day picker's value changes, keeping
 * day at most one ahead of today.
 */
package com.fc.facechat.live.release;

import com.fc.facechat.ui.view.PickView;

class ParadeDayPickListener implements PickView.ValuePickListener {

	final ReleaseParadeActivity activity;

	ParadeDayPickListener(ReleaseParadeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValuePicked(String value) {
		// "明天" means tomorrow: move the selected day one ahead of today
		if (value.equals("明天")) {
			// The equality check stops repeated picks of tomorrow from moving day forward more
			// than once.
			if (activity.today == activity.day) {
				activity.day++;
			}
			activity.dayOffset = 1;
		} else {
			if (activity.today != activity.day) {
				activity.day--;
			}
			activity.dayOffset = 0;
		}

	}

}
