// Stand-in for the DianXin common-parameters SDK: answers as a device with no such service.
package com.dianxinos.a.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * The common query parameters of the app's server requests: package, version code and name,
 * the (empty) channel and the OS.
 */
public class a_2 {
    public static String a(Context context) {
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "pkg=" + Uri.encode(context.getPackageName())
                + "&v=" + versionCode
                + "&vn=" + Uri.encode(versionName)
                + "&lc=" + Uri.encode(c_2.a(context))
                + "&os=android";
    }
}
