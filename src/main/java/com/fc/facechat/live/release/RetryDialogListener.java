/*
 * Dialog button handler that retries group creation by calling createGroup again with the
 * activity's current room number.
 */
package com.fc.facechat.live.release;

import android.content.DialogInterface;

import com.fc.facechat.live.live.ReleaseLiveActivity;

class RetryDialogListener implements DialogInterface.OnClickListener {

	final ReleaseLiveActivity activity;

	RetryDialogListener(ReleaseLiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.createGroup(activity.roomNum);
	}
}
