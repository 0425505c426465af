/*
 * Gson model of a donate flag and a URL.
 */
package com.talrario.screen.recorder.main.live.tools.donate;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class DonatableResult {
    @SerializedName("donate")
    public int donate;
    @SerializedName("url")
    public String url;

    /**
     * Only the value 1 counts as true; 0 or any other value gives false.
     */
    public boolean isDonate() {
        return donate == 1;
    }

    @Override
    public String toString() {
        return "DonatableResult{" +
                "donate='" + donate +
                ", url=" + url +
                '}';
    }

    /**
     * False when url is null or "".
     */
    public boolean hasUrl() {
        return !TextUtils.isEmpty(url);
    }
}
