/*
 * Tells whether an Apache HttpResponse advertises byte-range support, either through Accept-Ranges
 * equal to bytes or through a Content-Range header that starts with bytes. Only the first header
 * of each name is checked, and a missing header counts as no support.
 */
package com.talrario.screen.recorder.main.picture.picker.callback;

import android.text.TextUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class HttpRangeUtils {

    public static boolean supportsRange(HttpResponse r) {
        if (TextUtils.equals(getHeaderValue(r, "Accept-Ranges"), "bytes")) {
            return true;
        }
        String contentRange = getHeaderValue(r, "Content-Range");
        if (contentRange != null && contentRange.startsWith("bytes")) {
            return true;
        }
        return false;
    }

    public static String getHeaderValue(HttpResponse r, String name) {
        Header h = r.getFirstHeader(name);
        return h == null ? null : h.getValue();
    }
}
