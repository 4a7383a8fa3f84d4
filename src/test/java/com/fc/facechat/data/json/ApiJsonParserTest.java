/*
 * Parses JSON strings with ApiJsonParser and checks the resulting models. It covers nested objects
 * in the app-initial response, the success flag read from status, and null for input that is not
 * JSON. It covers user parsing and a parcel round trip of UserEntity that must keep created_at. It
 * also covers a list parse that returns null when the status is not success.
 */
package com.fc.facechat.data.json;

import android.os.Parcel;

import com.fc.facechat.data.model_new.AppInitialEntity;
import com.fc.facechat.data.model_new.UserEntity;
import com.fc.facechat.data.model_new.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApiJsonParserTest {

    @Test
    public void appInitialNestedObjects() {
        // The nested switch object has its own live_level (3), distinct from the top-level one
        // (2), and it is read back through getaSwitch.
        AppInitialEntity e = ApiJsonParser.parseAppInitial("{\"status\":\"success\",\"system_timestamp\":1500000000,"
                + "\"live_level\":2,\"switch\":{\"live_level\":3},\"start_image\":{\"imageUrl\":\"i.png\"},"
                + "\"version_info\":{\"version\":\"2.0\",\"upgrade_type\":\"1\",\"download_url\":\"a.apk\"}}");
        assertTrue(e.isSucc());
        assertEquals(1500000000L, e.getSystem_timestamp());
        assertEquals(2, e.getLive_level());
        assertEquals(3, e.getaSwitch().getLive_level());
        assertEquals("i.png", e.getStart_image().getImageUrl());
        assertEquals("1", e.getVersion_info().getUpgrade_type());
        assertEquals("a.apk", e.getVersion_info().getDownload_url());
        // A fail status still yields an entity, with isSucc false, while text that is not JSON
        // yields null.
        assertFalse(ApiJsonParser.parseAppInitial("{\"status\":\"fail\"}").isSucc());
        assertNull(ApiJsonParser.parseAppInitial("<html>"));
    }

    @Test
    public void userAndListShapes() {
        UserInfo u = ApiJsonParser.parseUserInfo("{\"status\":\"success\",\"sig\":\"s\",\"user\":{\"uid\":\"7\",\"nickname\":\"N\"}}");
        assertTrue(u.isSucc());
        assertEquals("7", u.getUser().getUid());
        assertEquals("N", u.getUser().getNickname());
        // The trailing 789 ms make the round trip keep millisecond precision, because Date
        // equality compares exact milliseconds.
        u.getUser().setCreated_at(new Date(1500000000789L));
        Parcel p = Parcel.obtain();
        u.getUser().writeToParcel(p, 0);
        // The position is rewound to 0 so CREATOR reads from the start of what was written.
        p.setDataPosition(0);
        assertEquals(u.getUser().getCreated_at(), UserEntity.CREATOR.createFromParcel(p).getCreated_at());
        assertFalse(ApiJsonParser.parseUserEntity("{\"status\":\"fail\",\"msg\":\"x\"}").isSucc());
        assertEquals("9", ApiJsonParser.parseLives("{\"status\":\"success\",\"data\":[{\"room\":{\"id\":\"9\"},"
                + "\"user\":{\"uid\":\"7\"}}]}").get(0).getRoom().getId());
        // On a fail status the list parser returns null, not an empty list.
        assertNull(ApiJsonParser.parseLives("{\"status\":\"fail\"}"));
    }
}
