package com.fc.facechat.core.update;

import android.content.DialogInterface;

final class IgnoreClickListener implements android.content.DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Stores now, so the prompt stays hidden for 24 hours unless forced.
        UpdateManager.saveIgnoreDate();
        dialoginterface.dismiss();
    }

}
