/*
 * Builds one install_info JSON report with the install time, signature, LcUtils lc value,
 * referrer, stored deep link with its time and retry count, Android ID, advertising ID and
 * installer, and sends it through ReportClient. It runs only while the stored deep-link retry
 * count is 3 or less, and afterwards sets the count to 4, so later runs return at once.
 */
package com.talrario.screen.recorder;

import android.content.Context;
import android.provider.Settings;

import com.dianxinos.base.config.LcUtils;
import com.dianxinos.common.core.util.InstallerUtils;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.report.pasta.ReportClient;
import com.talrario.screen.recorder.utils.AdvertisingIdUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.SignatureCheckUtils;

import org.json.JSONException;
import org.json.JSONObject;

class InstallInfoRunnable implements Runnable {

    final RecorderApplication owner;
    final Context appContext;
    /**
     * Install time as given by the caller, sent unchanged.
     */
    final long installTime;

    InstallInfoRunnable(RecorderApplication owner, Context context, long installTime) {
        this.owner = owner;
        this.appContext = context;
        this.installTime = installTime;
    }

    @Override
    public void run() {
        int retryCount = AppSettings.getDeepLinkRetry();

        // A count above 3 means either an earlier run stored 4 or the deep-link result carried a
        // high retry value; both skip the report.
        if (retryCount > 3) {
            return;
        }

        // 获取签名密钥
        String signature = SignatureCheckUtils.getSignatureKey(appContext);
        // Null lookups become empty strings so each key appears in the JSON; deep_link is put as
        // returned, and org.json's put with a null value removes the key instead.
        if (signature == null) {
            signature = "";
        }
        // 获取 Google 广告 ID
        String gaid = AdvertisingIdUtils.getAdvertisingId(appContext);
        if (gaid == null) {
            gaid = "";
        }

        // 获取之前获取到的深度链接值
        String deepLink = AppSettings.getDeepLink();
        String referrer = AppSettings.getReferrer();
        String installer = InstallerUtils.getInstallerPackage(appContext, appContext.getPackageName());

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("install_time", installTime);
            jsonObject.put("sign", signature);
            jsonObject.put("lc", LcUtils.getLc(appContext));
            jsonObject.put("referrer", referrer == null ? "" : referrer);
            jsonObject.put("deep_link", deepLink);
            jsonObject.put("deep_link_time", AppSettings.getDeepLinkTime());
            jsonObject.put("deep_link_retry", retryCount);
            // ANDROID_ID is read from Settings.Secure at send time.
            jsonObject.put("aid", Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("gaid", gaid);
            jsonObject.put("installer", installer == null ? "" : installer);

            ReportClient.getInstance(appContext).reportJsonEvent("install_info", jsonObject);
        } catch (JSONException e) {
            if (BuildFlags.debug) {
                Logger.error("DuRecorderApplication", e.getMessage());
            }
        }

        // Also reached after a JSONException, so a failed build is not retried either.
        AppSettings.setDeepLinkRetry(4);
    }
}
