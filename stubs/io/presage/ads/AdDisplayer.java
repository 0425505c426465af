// Stand-in for the Presage ad SDK: loads no ad.
package io.presage.ads;

import android.content.Context;

import io.presage.callbacks.AdCallbacks;
import io.presage.core.ApiClient;
import io.presage.device.AppInfoHelper;
import io.presage.helper.AdConfigHelper;

import org.json.JSONObject;

/**
 * Shows ads and EULAs. It shows none: an ad reports an error and a EULA reports "not found".
 */
public class AdDisplayer {
    private final AdCallbacks callbacks;

    public AdDisplayer(Context context, ApiClient apiClient, AdConfigHelper adConfig, String type, AdCallbacks callbacks, AppInfoHelper appInfo) {
        this.callbacks = callbacks;
    }

    public void showAd(JSONObject ad) {
        if (callbacks != null) {
            callbacks.onAdError();
        }
    }

    public void showEula(JSONObject eula, AdCallbacks eulaCallbacks) {
        if (eulaCallbacks != null) {
            eulaCallbacks.onEulaNotFound();
        }
    }
}
