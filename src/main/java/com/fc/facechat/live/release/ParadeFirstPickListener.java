package com.fc.facechat.live.release;

import com.fc.facechat.ui.view.PickView;

class ParadeFirstPickListener implements PickView.ValuePickListener {

	final ReleaseParadeActivity activity;

	ParadeFirstPickListener(ReleaseParadeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValuePicked(String valueFirst) {
		activity.hour = Integer.parseInt(valueFirst);
	}

}
