/*
 * Negative-button handler of the update dialog: stores the current time, so isIgnoredRecently
 * holds the dialog back, then dismisses it.
 */
package com.fc.facechat.core.update;

import android.content.DialogInterface;

final class IgnoreClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        UpdateManager.saveIgnoreDate();
        dialog.dismiss();
    }

}
