/*
 * Turns each picked minute string into an int and stores it in the release activity's minute
 * field.
 */
package com.fc.facechat.live.release;

import com.fc.facechat.ui.view.PickView;

class ParadeMinutePickListener implements PickView.ValuePickListener {

	final ReleaseParadeActivity activity;

	ParadeMinutePickListener(ReleaseParadeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValuePicked(String value) {
		// The minute picker offers "00" to "59", so "05" parses to 5.
		activity.minute = Integer.parseInt(value);

	}

}
