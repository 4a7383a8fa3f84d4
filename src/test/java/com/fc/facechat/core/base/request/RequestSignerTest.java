/*
 * Checks RequestSigner's signature against an MD5 of a canonical string built here, and checks how
 * SuccessResponseJudge reads the status field.
 */
package com.fc.facechat.core.base.request;

import android.net.Uri;

import com.fc.facechat.core.api.constants.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {

    /**
     * Lowercase hex of the UTF-8 MD5 digest, zero-padded to 32 characters.
     */
    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    @Test
    public void signaturesHashTheCanonicalString() throws Exception {
        HashMap<String, String> p = new HashMap<>();
        p.put("uid", "7");
        p.put("guid", "g 1");
        p.put("a", "");
        // Canonical string: method, path, parameters, then timestamp, joined by colons. Parameters
        // are sorted by key as key=value with nothing between them, and spaces become +. The URL's
        // query is left out of the path. Here a=, guid=g+1 and uid=7 give a=guid=g+1uid=7.
        assertEquals(md5("GET:/user/info:a=guid=g+1uid=7:100"),
                RequestSigner.sign("GET", ApiUrls.baseUrl + "user/info?uid=%s&guid=%s", p, "100"));

        // The form without a method signs as GET on path "/". It returns the URL with the
        // parameters, _t_ and _s_ as query values, and the empty a is still included.
        Uri u = Uri.parse(RequestSigner.sign(ApiUrls.baseUrl, p, "100"));
        assertTrue(u.toString().startsWith(ApiUrls.baseUrl + "?"));
        assertEquals("g 1", u.getQueryParameter("guid"));
        assertEquals("7", u.getQueryParameter("uid"));
        assertEquals("", u.getQueryParameter("a"));
        assertEquals("100", u.getQueryParameter("_t_"));
        assertEquals(md5("GET:/:a=guid=g+1uid=7:100"), u.getQueryParameter("_s_"));
    }

    @Test
    public void onlyStatusSuccessIsSuccess() {
        SuccessResponseJudge j = SuccessResponseJudge.getInstance();
        assertTrue(j.isSuccess("{\"status\":\"success\",\"data\":[]}"));
        // A body succeeds only if its top-level status is success. A nested status, non-JSON, an
        // empty string and null all fail.
        for (String body : new String[]{"{\"status\":\"fail\"}", "{\"data\":{\"status\":\"success\"}}", "<html>", "", null}) {
            assertFalse(body, j.isSuccess(body));
        }
    }
}
