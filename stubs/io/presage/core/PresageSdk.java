// Stand-in for the Presage ad SDK: loads no ad.
package io.presage.core;

import java.util.Collections;
import java.util.List;

/**
 * The SDK entry point. It is never started here, so every caller takes its "not started" path.
 */
public class PresageSdk {
    private static final PresageSdk INSTANCE = new PresageSdk();

    private final ApiClient apiClient = new ApiClient();

    private PresageSdk() {
    }

    public static PresageSdk getInstance() {
        return INSTANCE;
    }

    public boolean isStarted() {
        return false;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public String getCredentials() {
        return null;
    }

    public List<String> getAllowedMethods() {
        return Collections.emptyList();
    }

    public int getDefaultAdsToPrecache() {
        return 1;
    }

    public int getMaxAdsToPrecache() {
        return 3;
    }

    public long getLoadWindowSeconds() {
        return 60;
    }

    public int getMaxLoadsPerWindow() {
        return 3;
    }

    public long getAdSyncCacheSeconds() {
        return 60;
    }
}
