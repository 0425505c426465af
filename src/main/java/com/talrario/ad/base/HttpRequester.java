package com.talrario.ad.base;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls to the ad server; run them off the main thread.
 */
public class HttpRequester {
    private static final int TIMEOUT = 15 * 1000;

    /**
     * GET with If-Modified-Since when lastModified is set, so an unchanged answer comes back as 304.
     */
    public static void request(URL url, ResponseCallback callback, String lastModified) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (!TextUtils.isEmpty(lastModified)) {
                conn.setRequestProperty("If-Modified-Since", lastModified);
            }
            answer(conn, callback);
        } catch (IOException e) {
            callback.onFailure(-1, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * POSTs a JSON body.
     */
    public static void post(URL url, String body, ResponseCallback callback) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            answer(conn, callback);
        } catch (IOException e) {
            callback.onFailure(-1, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void answer(HttpURLConnection conn, ResponseCallback callback) throws IOException {
        int code = conn.getResponseCode();
        ApiResponse response = new ApiResponse();
        response.lastModified = conn.getHeaderField("Last-Modified");
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        response.body = in == null ? "" : readAll(in);
        try {
            response.json = new JSONObject(response.body);
        } catch (Exception e) {
            response.json = null;
        }
        callback.onResponse(code, response);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
