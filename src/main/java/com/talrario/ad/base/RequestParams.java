package com.talrario.ad.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RequestParams {

    /**
     * Parameters every ad server request carries; the list is mutable so callers add their own.
     */
    public static List<NameValuePair> buildBaseParams(Context context, int mainSid) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("pkg", context.getPackageName()));
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            ToolboxLog.debug("RequestParams", "no package info: " + e.getMessage());
        }
        params.add(new BasicNameValuePair("vc", String.valueOf(versionCode)));
        params.add(new BasicNameValuePair("os", String.valueOf(Build.VERSION.SDK_INT)));
        params.add(new BasicNameValuePair("locale", Locale.getDefault().toString()));
        params.add(new BasicNameValuePair("env", AdSdk.getEnvironment()));
        params.add(new BasicNameValuePair("msid", String.valueOf(mainSid)));
        return params;
    }
}
