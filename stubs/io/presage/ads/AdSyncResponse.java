// Stand-in for the Presage ad SDK: loads no ad.
package io.presage.ads;

import android.content.Context;

import io.presage.core.AdCampaignCache;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad sync answer. Nothing is precached here: precache reports a failure.
 */
public class AdSyncResponse {
    private final String json;

    public AdSyncResponse(String json) {
        this.json = json;
    }

    public List<AdCampaignCache.CampaignAsset> getAssets(String campaignId) {
        return new ArrayList<>();
    }

    public List<String> getCampaigns() {
        return new ArrayList<>();
    }

    public void precache(Context context, LoadCallback callback) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    public interface LoadCallback {
        void onSuccess();

        void onFailure();
    }
}
