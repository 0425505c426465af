/*
 * Adds a URL-encoded referrer parameter to a download URL. The referrer is built from the
 * ReferrerParams fields as utm_ name=value pairs plus a fixed anid=admob pair. Empty fields are
 * dropped and the trailing ampersand is trimmed. The whole referrer is then encoded as one value,
 * so its inner & and = stay inside a single query parameter.
 */
package com.talrario.screen.recorder.report.referrer;

import android.text.TextUtils;

import com.talrario.screen.recorder.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReferrerBuilder {
    private static final String TAG = ReferrerBuilder.class.getSimpleName();

    /**
     * "&referrer=" is appended straight onto url, so url should already carry a query; if encoding
     * fails, url is returned unchanged.
     */
    public static String buildReferrerUrl(String url, ReferrerParams params) {
        StringBuilder referrerBuilder = new StringBuilder();
        referrerBuilder.append(buildUtmParam("utm_campaign", params.campaign))
                .append(buildUtmParam("utm_source", params.source))
                .append(buildUtmParam("utm_medium", params.medium))
                .append(buildUtmParam("utm_term", params.term))
                .append(buildUtmParam("utm_content", params.content))
                .append(buildUtmParam("anid", "admob"));

        try {
            String referrer = referrerBuilder.toString();
            int lastEncodeIndex = referrer.lastIndexOf("&");
            // Example: campaign "c" with the other fields empty gives
            // "utm_campaign=c&utm_source=apps&anid=admob&"; the final & is cut off, and encoding
            // then gives "utm_campaign%3Dc%26utm_source%3Dapps%26anid%3Dadmob".
            if (lastEncodeIndex == referrer.length() - 1) {
                referrer = referrer.substring(0, referrer.length()-1);
            }
            Logger.info(TAG, "referrer:" + referrer);

            referrer = URLEncoder.encode(referrer, "UTF-8");
            Logger.info(TAG, "after encode,referrer:" + referrer);
            referrerBuilder = new StringBuilder();
            referrerBuilder.append(url).append("&referrer=").append(referrer);

            url = referrerBuilder.toString();
            try {
                Logger.info(TAG, "download url with referrer:" + url);
            }
            catch (IndexOutOfBoundsException ignored) {
            }
            return url;
        }
        catch (IndexOutOfBoundsException | UnsupportedEncodingException ignored) {
            return url;
        }
    }

    private static String buildUtmParam(String paramName, String paramValue) {
        StringBuilder builder = new StringBuilder();
        // Returns "" for a null or empty value so the field drops out; the value is not encoded
        // here, only later as part of the whole string.
        if (!TextUtils.isEmpty(paramValue)) {
            builder.append(paramName).append("=").append(paramValue).append("&");
        }
        return builder.toString();
    }
}
