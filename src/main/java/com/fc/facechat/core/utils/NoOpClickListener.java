/*
 * Dialog click listener whose onClick ignores the dialog and the button, doing nothing.
 */
package com.fc.facechat.core.utils;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
