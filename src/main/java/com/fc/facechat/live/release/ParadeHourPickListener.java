/*
 * Turns each picked hour string into an int and stores it in the release activity's hour field.
 */
package com.fc.facechat.live.release;

import com.fc.facechat.ui.view.PickView;

class ParadeHourPickListener implements PickView.ValuePickListener {

	final ReleaseParadeActivity activity;

	ParadeHourPickListener(ReleaseParadeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValuePicked(String value) {
		// The hour picker offers "00" to "23", so "07" parses to 7.
		activity.hour = Integer.parseInt(value);
	}

}
