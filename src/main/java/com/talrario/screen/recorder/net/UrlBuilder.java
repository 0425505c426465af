/*
 * Builds request URLs in a fixed order: the base address, then the path, then the action, then a
 * query string. The query starts with either the common parameters or only the version name. Each
 * extra parameter follows, with its value URL-encoded as UTF-8.
 */
package com.talrario.screen.recorder.net;

import android.text.TextUtils;

import com.dianxinos.a.a.a_2;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.PackageUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlBuilder {
    private static String baseUrl() {
        return "http://api.service.example";
    }

    public static String buildUrl(String path, String action, Map<String, String> params) {
        return buildUrl(path, action, params, true);
    }

    public static String buildUrl(String path, String action, Map<String, String> params, boolean useCommonParams) {
        // An empty action is rejected as well as a null one.
        if (TextUtils.isEmpty(action)) {
            throw new IllegalArgumentException("action must not be null");
        } else {
            String baseUrl = baseUrl();
            StringBuilder sb = new StringBuilder(baseUrl);

            if (!TextUtils.isEmpty(path)) {
                // path is joined to action with no separator, so it must supply its own trailing
                // "/". For example, path "/v1/" and action "list" give ".../v1/list".
                sb.append(path);
            } else {
                sb.append("/");
            }

            sb.append(action);

            sb.append("?");

            if (useCommonParams) {
                sb.append(a_2.a(RecorderApplication.getAppContext()));
            } else {
                sb.append("vn=");
                sb.append(PackageUtils.getVersionName(RecorderApplication.getAppContext()));
            }

            if (params != null) {
                // Only values are encoded; keys are appended as given, in the map's iteration
                // order. For example, {q: "a b"} adds "&q=a+b".
                for (String key : params.keySet()) {
                    sb.append("&");
                    sb.append(key);
                    sb.append("=");
                    try {
                        sb.append(URLEncoder.encode(params.get(key), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }

            Logger.info("UrlBuilder", "request url:" + sb.toString());

            return sb.toString();
        }
    }
}
