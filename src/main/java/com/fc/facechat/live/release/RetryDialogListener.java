package com.fc.facechat.live.release;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {

	final ReleaseLiveActivity activity;

	RetryDialogListener(ReleaseLiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.createRoom(activity.createRoomParam);
	}
}
