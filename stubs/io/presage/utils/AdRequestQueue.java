// Stand-in for the Presage ad SDK: loads no ad.
package io.presage.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad requests made since the last ad sync.
 */
public class AdRequestQueue {
    private final List<AdRequest> requests = new ArrayList<>();

    public synchronized void add(AdRequest request) {
        requests.add(request);
    }

    public synchronized void reset() {
        requests.clear();
    }

    public enum RequestType {
        LOAD
    }

    public static class AdRequest {
        private final RequestType type;

        public AdRequest(RequestType type) {
            this.type = type;
        }
    }
}
