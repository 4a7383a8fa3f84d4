package com.fc.facechat.core.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.f1llib.utils.NetworkUtils;
import com.fc.facechat.R;
import com.fc.facechat.core.update.service.UpdateService;
import com.fc.facechat.core.utils.ToastUtils;
import com.fc.facechat.data.model_new.AppInitialEntity;

final class DownloadClickListener
    implements DialogInterface.OnClickListener
{

    DownloadClickListener(AppInitialEntity.VersionInfo versionInfo, Context context)
    {
        this.versionInfo = versionInfo;
        this.context = context;
    }

    final AppInitialEntity.VersionInfo versionInfo;
    final Context context;

    @Override
	public void onClick(DialogInterface dialog, int which) {
        // With an empty URL, the click starts nothing.
        if (!TextUtils.isEmpty(versionInfo.getDownload_url()))
        {
            // With no network, a toast is shown and the dialog stays (UpdateManager keeps the
            // button from dismissing it).
            if (!NetworkUtils.isNetworkAvailable(context))
            {
                ToastUtils.show(context, R.string.str_no_network);
            } else
            {
                // The service reads the URL from the UpdateManager.urlKey extra.
                context.startService((new Intent()).setClass(context, UpdateService.class).putExtra(UpdateManager.urlKey, versionInfo.getDownload_url()));
                dialog.dismiss();
            }
        }
	}
}
