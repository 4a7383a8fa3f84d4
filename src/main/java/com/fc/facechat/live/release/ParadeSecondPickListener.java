package com.fc.facechat.live.release;

import com.fc.facechat.ui.view.PickView;

class ParadeSecondPickListener implements PickView.ValuePickListener {

	final ReleaseParadeActivity activity;

	ParadeSecondPickListener(ReleaseParadeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValuePicked(String valueSecond) {
		activity.minute = Integer.parseInt(valueSecond);

	}

}
