package com.talrario.ad.stats;

import android.text.TextUtils;

import com.talrario.ad.base.ResultCallback;
import com.talrario.ad.entity.AdResponse;
import com.talrario.ad.entity.AdData;

import java.util.List;

class StatsResponseListener implements ResultCallback {

    final TimerPuller manager;

    StatsResponseListener(TimerPuller manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int result, AdResponse response) {
        // A null response is ignored without any report.
        if (response == null) return;

        List<AdData> ads = response.ads;
        int size = ads.size();

        if (size == 0) {
            // An empty ad list is reported once as a "dln" event with code 999.
            StatsReporter.reportEvent(manager.context, "dln", String.valueOf(999), response.requestId);
        } else if (size > 0) {
            for (int i = 0; i < size; i++) {
                AdData ad = ads.get(i);
                boolean networkClick = false;

                if (!TextUtils.isEmpty(ad.adId)) {
                    // The key check and the position lookup share one lock, so the position read
                    // belongs to the key just found.
                    synchronized (manager.cache) {
                        networkClick = manager.cache.containsKey(ad.adId);

                        if (networkClick && ad.network == 1) {
                            AdStatsItem item = new AdStatsItem(ad);
                            item.setReported(true);
                            item.setPosition(manager.cache.get(ad.adId));

                            StatsSender sender = new StatsSender(manager.context);
                            sender.send(item, ad.url);
                        }
                    }
                }

                // This runs for every ad. Ads with an empty adId are always reported with
                // networkClick false.
                StatsReporter.reportAd(manager.context, new AdStatsItem(ad), networkClick);
            }
        }
    }

    @Override
    public void onFailure(int result, String error) {

    }

    @Override
    public void onComplete() {

    }

}
