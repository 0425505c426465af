// Stand-in for the Presage ad SDK: loads no ad.
package io.presage.utils;

import android.content.Context;

import io.presage.core.AdCampaignCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The on-disk campaign cache. Nothing is ever downloaded, so it holds no campaign.
 */
public class AdCache {
    private final List<String> campaigns = new ArrayList<>();

    public AdCache(Context context) {
    }

    public String getCampaignPath(String campaignId) {
        return null;
    }

    public List<AdCampaignCache.CampaignAsset> resolveAssets(List<AdCampaignCache.CampaignAsset> assets, String campaignId, String campaignPath, boolean download) {
        return new ArrayList<>();
    }

    public void updateCampaigns(List<String> campaignIds) {
        campaigns.clear();
        campaigns.addAll(campaignIds);
    }

    public ArrayList<String> getCachedCampaignIds() {
        return new ArrayList<>();
    }
}
