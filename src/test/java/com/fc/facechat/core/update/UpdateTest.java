/*
 * Two tests of the in-app update flow. The first seeds the fake server's version_info, opens the
 * signed-in main screen and accepts the update dialog. It then runs the UpdateService that the
 * dialog started by hand. It checks that the install intent carries the APK type and the file
 * provider authority, and that the saved file matches the served bytes. The second calls
 * UpdateManager.showUpdateDialog directly. It covers a type "1" dialog that refuses to close while
 * offline. It covers ignoring a type "2" prompt, which holds back later non-forced prompts, and a
 * forced prompt that shows anyway. It also checks that an ignore stamp 25 hours old no longer
 * holds a prompt back.
 */
package com.fc.facechat.core.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.fc.facechat.AppConfig;
import com.fc.facechat.AppTest;
import com.fc.facechat.core.update.service.UpdateService;
import com.fc.facechat.core.utils.SharedPrefUtils;
import com.fc.facechat.data.model_new.AppInitialEntity;
import com.fc.facechat.main.FcMainActivity;
import com.fc.facechat.server.ApiServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen offers the server's new version and the download hands the APK to the installer. */
public class UpdateTest extends AppTest {

    @Test
    public void promptDownloadsAndInstalls() throws Exception {
        JsonObject v = ApiServer.state.seed.getAsJsonObject("version_info");
        // Type "2" yields a dialog with a negative button, which the check below relies on.
        v.addProperty("upgrade_type", "2");
        // The URL points at a file the fake server serves, so the saved APK can be compared byte
        // for byte with it.
        v.addProperty("download_url", AppConfig.API_HOST + "files/start.png");
        FcMainActivity main = Robolectric.buildActivity(FcMainActivity.class, signIn()).setup().get();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertNotNull(d.getButton(AlertDialog.BUTTON_NEGATIVE));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(d.isShowing());
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());

        // handleIntent runs the service's work on the test thread, so the download has finished
        // before the next line reads its result.
        UpdateService s = Robolectric.buildIntentService(UpdateService.class, service).create().handleIntent().get();
        Intent install = shadowOf(s).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.fc.facechat.fileprovider", install.getData().getAuthority());
        // The service saves the download as facechat.apk in the app's external downloads
        // directory.
        File apk = new File(s.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "facechat.apk");
        assertArrayEquals(ApiServer.state.files.get("start.png"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void mandatoryOfflineAndIgnoredBranches() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // VersionInfo is an inner class, so it needs an enclosing AppInitialEntity instance.
        AppInitialEntity.VersionInfo v = new AppInitialEntity().new VersionInfo();
        v.setUpgrade_type("1");
        v.setDownload_url(AppConfig.API_HOST + "x.apk");
        UpdateManager.showUpdateDialog(a, false, v);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(d).isCancelable());
        assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // With no active network, the positive click fails its connectivity check.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A type "1" dialog stays open after the refused click, and no service is started.
        assertTrue(d.isShowing());
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedService());

        v.setUpgrade_type("2");
        UpdateManager.showUpdateDialog(a, false, v);
        d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Running pending main-looper work settles the dialog's state after the click before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        // A non-forced call right after ignoring shows nothing new, so the latest dialog is still
        // d.
        UpdateManager.showUpdateDialog(a, false, v);
        assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
        // Passing true shows a new dialog despite the ignore. The left argument is evaluated
        // before d is reassigned, so it still holds the old dialog.
        UpdateManager.showUpdateDialog(a, true, v);
        assertNotSame(d, d = ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(UpdateManager.isIgnoredRecently());
        // An ignore time 25 hours old (90,000,000 ms before now) must not hold back the non-forced
        // call that follows.
        SharedPrefUtils.putValue(a, UpdateManager.shareName, UpdateManager.ignoreDateKey, System.currentTimeMillis() - 25 * 3600000L);
        UpdateManager.showUpdateDialog(a, false, v);
        assertNotSame(d, ShadowAlertDialog.getLatestAlertDialog());
    }
}
