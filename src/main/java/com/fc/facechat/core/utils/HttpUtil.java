/*
 * Holds endpoint URLs made by appending script names to AppConfig.API_HOST, and a postForm helper
 * that sends a UTF-8 url-encoded form POST and returns the response body. postForm runs
 * synchronously on the calling thread with a new client for each call, and shuts that client's
 * connection manager down before returning. Failures are logged rather than thrown, and both a
 * non-200 status and an I/O error yield an empty string, so callers cannot tell them from an empty
 * body.
 */
package com.fc.facechat.core.utils;

import android.util.Log;

import com.fc.facechat.AppConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
    /**
     * Each URL is plain concatenation, so API_HOST must supply the trailing separator.
     */
    public final static String BASE_URL = AppConfig.API_HOST;
    public final static String IMAGE_GET_URL = BASE_URL + "image_get.php";
    public final static String IMAGE_POST_URL = BASE_URL + "image_post.php";
    public final static String LOGIN_URL = BASE_URL + "login.php";
    public final static String USER_GETINFO_URL = BASE_URL + "user_getinfo.php";

    public final static String REGISTER_URL = BASE_URL + "register.php";
    public final static String REPLAY_CREATE_URL = BASE_URL + "replay_create.php";
    public final static String LIVE_CREATE_URL = BASE_URL + "live_create.php";
    public final static String TEST_LIVE_CREATE_URL = BASE_URL + "test_live_create.php";

    public final static String CREATE_ROOM_ID_URL = BASE_URL + "create_room_id.php";

    public final static String LIVE_CLOSE_URL = BASE_URL + "live_close.php";
    public final static String ROOM_WITHDRAW_URL = BASE_URL + "room_withdraw.php";
    public final static String ENTER_ROOM_URL = BASE_URL + "enter_room.php";
    public final static String LIVE_LISTGET_URL = BASE_URL + "live_listget.php";
    public final static String REPLAY_GETBYTIME_URL = BASE_URL + "replay_getbytime.php";

    public final static String SAVE_USER_INFO_URL = BASE_URL + "saveuserinfo.php";
    public final static String LIVE_ADD_PRAISE_URL = BASE_URL + "live_addpraise.php";

    public final static String USER_MODIFY_FIELDS_URL = BASE_URL + "user_modifyfields.php";
    public final static String UPDATE_HEART_URL = BASE_URL + "update_heart.php";

    public final static int SUCCESS_CODE = 200;
    public final static int SERVER_ERROR_CODE = 500;

    private static String TAG = "HttpUtil";

    public static String postForm(String url, List<NameValuePair> params) {
        HttpClient client = new DefaultHttpClient();
        // HttpPost is built before the try block, so a malformed URL throws
        // IllegalArgumentException to the caller instead of returning an empty string.
        HttpPost post = new HttpPost(url);
        // Stays empty unless a 200 response body is read.
        String response = "";
        try {
            HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
            post.setEntity(entity);
            HttpResponse httpResponse = client.execute(post);
            int statusCode = httpResponse.getStatusLine().getStatusCode();

            // Only exactly 200 reads the body; other 2xx codes such as 204 are handled as errors.
            if (statusCode == SUCCESS_CODE) {
                HttpEntity httpEntity = httpResponse.getEntity();
                response = EntityUtils.toString(httpEntity, "utf-8");
            } else {
                Log.e("error", "Httpresponse error");
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("error", e.toString());
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            Log.e("error", e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("error", e.toString());
            e.printStackTrace();
        } finally {
            // Runs on success and after every caught exception, releasing the connections opened
            // by this client.
            client.getConnectionManager().shutdown();
        }

        return response;
    }
}
