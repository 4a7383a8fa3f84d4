/*
 * Fetches an update package in the background and starts its installation. IntentService calls
 * onHandleIntent on a worker thread, one intent at a time, so a blocking download is allowed here.
 * Every download goes to the same file path and overwrites the one before it.
 */
package com.fc.facechat.core.update.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.fc.facechat.core.update.UpdateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the APK named by the UpdateManager.urlKey extra into the app's external files and
 * hands it to the package installer (through the "<package>.fileprovider" FileProvider).
 */
public class UpdateService extends IntentService {
    private static final String TAG = UpdateService.class.getSimpleName();

    public UpdateService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "facechat.apk");
        try {
            InputStream in = new URL(intent.getStringExtra(UpdateManager.urlKey)).openStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream. The loop also stops on 0, which a blocking
            // read into a non-empty buffer never returns.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + e);
            // On failure nothing is installed, and a partly written file may stay on disk.
            return;
        }
        // The installer receives a content URI instead of a file path. The read-grant flag lets it
        // open that URI.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
