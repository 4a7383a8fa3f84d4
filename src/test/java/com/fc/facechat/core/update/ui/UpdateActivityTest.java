/*
 * Opens UpdateActivity with a force flag and a download URL, and finds its button row as the last
 * child of the layout root. When forced, the row has one button, back is consumed without
 * finishing, and the button starts UpdateService with the URL and then finishes. When not forced,
 * the second button records an ignore and finishes without starting the service.
 */
package com.fc.facechat.core.update.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.fc.facechat.core.update.UpdateManager;
import com.fc.facechat.core.update.service.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * This runs on the plain Robolectric runner, without the app test base class.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    private static UpdateActivity open(boolean force) {
        Intent i = new Intent().putExtra("force", force).putExtra(UpdateManager.urlKey, "http://127.0.0.1/a.apk");
        return Robolectric.buildActivity(UpdateActivity.class, i).setup().get();
    }

    private static ViewGroup buttons(UpdateActivity a) {
        // buttons() depends on the layout shape: the button row must be the last child of the
        // content view's first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void forcedBlocksBackAndUpdateDownloads() {
        UpdateActivity a = open(true);
        assertEquals(1, buttons(a).getChildCount());
        // onKeyDown returning true means the back key was consumed while the update is forced.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(a.isFinishing());
        buttons(a).getChildAt(0).performClick();
        Intent s = shadowOf(a).getNextStartedService();
        assertEquals(UpdateService.class.getName(), s.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a.apk", s.getStringExtra(UpdateManager.urlKey));
        assertTrue(a.isFinishing());

        a = open(false);
        // Without force the row holds two buttons, and index 1 is the one that records the ignore.
        buttons(a).getChildAt(1).performClick();
        assertTrue(UpdateManager.isIgnoredRecently());
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedService());
    }
}
