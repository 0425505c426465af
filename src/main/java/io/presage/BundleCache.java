/*
 * Holds Bundles, keyed by their "bundle" string, for up to 45 minutes. Storing purges expired
 * entries first and skips bundles without that key. Taking removes the entry whether or not it is
 * fresh and returns it only when it is fresh.
 */
package io.presage;

import android.os.Bundle;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BundleCache {

    private Map<String, BundleEntry> entries = new HashMap<>();

    public void storeBundle(Bundle bundle) {
        String bundleId = bundle.getString("bundle");
        removeExpired();
        if (bundleId != null) {
            entries.put(bundleId, new BundleEntry(bundle));
        }
    }

    private void removeExpired() {
        Iterator<String> iterator = entries.keySet().iterator();
        while (iterator.hasNext()) {
            String bundleId = iterator.next();
            BundleEntry entry = entries.get(bundleId);
            if (entry != null) {
                if (!entry.isFresh()) {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }
    }

    public Bundle takeBundle(String bundleId) {
        Bundle result = null;
        BundleEntry entry = entries.get(bundleId);

        // Removed before the freshness check, so a bundle can be taken at most once and a stale
        // one is discarded.
        entries.remove(bundleId);

        if (entry != null && entry.isFresh()) {
            result = entry.bundle;
        }
        return result;
    }

    private class BundleEntry {
        private Bundle bundle;
        private long createdAt;

        public BundleEntry(Bundle bundle) {
            this.bundle = bundle;
            this.createdAt = new Date().getTime();
        }

        // An entry stays valid for 45 minutes.
        public boolean isFresh() {
            // 2,700,000 ms is 45 × 60 × 1000; an age of exactly that still counts as fresh.
            return (new Date().getTime() - createdAt) > 2700000 ? false : true;
        }
    }

}
