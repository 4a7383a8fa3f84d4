package com.fc.facechat.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

/**
 * Requests to the old live server: uploads with a JSON form field, JSON queries and images.
 */
public class HttpRequestUtils {
    private static final String BOUNDARY = "----FaceChatFormBoundary";

    /**
     * Multipart POST: the JSON text under formField and, when the file exists, the file under
     * "file". Returns the HTTP status (200 = ok), -1 when the server cannot be reached.
     */
    public int uploadFile(String filePath, JSONObject json, String url, String formField)
            throws UnsupportedEncodingException {
        String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"";
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = conn.getOutputStream();
            out.write((head + formField + "\"\r\n\r\n" + json + "\r\n").getBytes("UTF-8"));
            File file = filePath == null ? null : new File(filePath);
            if (file != null && file.isFile()) {
                out.write((head + "file\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            conn.disconnect();
            return code;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Form POST of the JSON text under formField; returns the body, "" on failure.
     */
    public String requestWithJson(JSONObject json, String url, String formField)
            throws UnsupportedEncodingException {
        return HttpUtil.postForm(url, Collections.singletonList(new BasicNameValuePair(formField, json.toString())));
    }

    /**
     * GET of the image service with the given query ("?imagepath=..."); null on failure.
     */
    public Bitmap requestBitmap(String query) {
        try {
            InputStream in = new URL(HttpUtil.IMAGE_GET_URL + query).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }
}
