/*
 * Coordinates ad and EULA requests through the SDK singleton's API client and relays their
 * outcomes to app-supplied listeners on the main thread. Network work runs on a cached thread
 * pool. Interstitial and EULA checks post asynchronously and act on the first key of the JSON
 * reply. Loading makes a blocking ad-sync request, rewrites the asset URLs of campaigns that are
 * already cached so they point to local files, and then starts precaching. The ad-sync reply is
 * reused for a configured number of seconds, and loads are rate-limited by a list of recent
 * timestamps. Listener fields are overwritten on each request, so callbacks go to whichever
 * listener registered last.
 */
package io.presage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import d.z;

import io.presage.ads.AdDisplayer;
import io.presage.ads.AdSyncResponse;
import io.presage.callbacks.AdCallbacks;
import io.presage.core.AdCampaignCache;
import io.presage.core.AdResponseCallback;
import io.presage.core.PresageSdk;
import io.presage.device.AppInfoHelper;
import io.presage.helper.AdConfigHelper;
import io.presage.utils.AdCache;
import io.presage.utils.AdErrorMessages;
import io.presage.utils.AdRequestQueue;
import io.presage.utils.ExecutorProvider;
import io.presage.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is shared between caller threads, pool threads and the main thread. Only the combined
 * ad-sync fetch and precache step is serialized, by synchronizing on this instance.
 */
public class AdvertisingManager implements EulaListener, AdCallbacks {
    public final static String TAG = AdvertisingManager.class.getSimpleName();

    /**
     * Cached pool built from threadFactory: it adds a thread for each concurrent task and reuses
     * idle ones.
     */
    private ExecutorService executor;
    /**
     * Application context rather than the caller's, so the manager does not hold on to an
     * activity; it is used for the cache, precaching and broadcasts.
     */
    private Context context;
    private AdDisplayer adDisplayer;
    /**
     * Replaced by every requestInterstitial and load call. Notify methods read it when the posted
     * runnable runs, not when it was posted.
     */
    private AdvertisingListener adListener;
    /**
     * Set by checkEula and read by the EULA notify methods.
     */
    private EulaListener eulaListener;

    /**
     * The prepared (URL-rewritten) ad-sync reply and the time its request was started; fetchAdSync
     * uses the pair to decide whether to hit the network again.
     */
    private JSONObject lastAdSyncJson;
    private long lastAdSyncTime;

    private Handler mainHandler;

    private AdCache adCache;

    /**
     * Wrapper built from the raw reply text; it supplies assets and campaigns per campaign id and
     * drives precaching.
     */
    private AdSyncResponse adSyncResponse;

    private LinkedList<Long> pendingTimestamps;
    /**
     * Times of accepted loads, oldest first, maintained by isLoadThrottled.
     */
    private LinkedList<Long> loadTimestamps;

    /**
     * Sent as ads_to_precache. A value of 0 means unset and is replaced by the SDK default on the
     * next fresh sync.
     */
    private int adsToPrecache;
    /**
     * One-shot campaign id: when set, it is added to the next fresh ad-sync request and then
     * cleared.
     */
    private String campaignToLoad;

    private final ThreadFactory threadFactory = new ThreadFactory() {
        // Starts at 1, so threads are named "Advertising #1", "Advertising #2" and so on.
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "Advertising #" + threadCounter.getAndIncrement());
        }
    };

    /**
     * Reset on every fresh ad sync; each load whose fetch succeeds then enqueues one LOAD request.
     */
    private AdRequestQueue adRequestQueue = new AdRequestQueue();

    public AdRequestQueue getAdRequestQueue() {
        return adRequestQueue;
    }

    /**
     * The value string is what goes into the ad_sync_type field of the ad-sync request.
     */
    private enum AdSyncType {
        LOAD("load"),
        CAN_SHOW("can_show"),
        SHOW("show");

        private final String value;

        AdSyncType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * The SDK singleton must already provide an API client here, because the displayer is built
     * with it; the displayer also receives this manager as its callbacks object.
     */
    public AdvertisingManager(final Context appContext, final AdConfigHelper adConfig) {
        this.context = appContext.getApplicationContext();
        this.executor = Executors.newCachedThreadPool(threadFactory);
        // Posting to the main looper makes every listener callback run on the UI thread, whichever
        // pool thread produced the result.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.adDisplayer = new AdDisplayer(this.context, PresageSdk.getInstance().getApiClient(), adConfig, "ad", this, AppInfoHelper.getInstance(this.context));
        this.adCache = new AdCache(this.context);
        this.loadTimestamps = new LinkedList<>();
        this.pendingTimestamps = new LinkedList<>();

        this.adsToPrecache = 0;
        this.campaignToLoad = null;
    }

    /**
     * Asks the server for one ad to show now. On success the displayer shows it; otherwise
     * adListener gets onAdFailed with a numeric code. If the SDK is not started, code 1 is
     * reported without any network call.
     */
    public void requestInterstitial(final AdvertisingListener advertisingListener) {
        this.adListener = advertisingListener;
        if (PresageSdk.getInstance().isStarted() && this.executor != null) {
            this.executor.execute(new Runnable() {
                public void run() {
                    // The common payload from the request factory, with content {"type":
                    // "interstitial"} added.
                    JSONObject postData = PresageSdk.getInstance().getApiClient().getRequestFactory().buildPayload();
                    JSONObject content = new JSONObject();
                    try {
                        content.put("type", "interstitial");
                        postData.put("content", content);
                    } catch (JSONException e) {
                        AdvertisingManager.this.notifyAdError(1);
                        Logger.debug("PresageAdvertising", "adToServe", e);
                        return;
                    }
                    String endPoint = PresageSdk.getInstance().getApiClient().getEndpoint("ad_to_serve");
                    z httpRequestOptions = PresageSdk.getInstance().getApiClient().getRequestFactory().getRequestOptions();

                    // Credentials are set on the shared client before each request.
                    PresageSdk.getInstance().getApiClient().setCredentials(PresageSdk.getInstance().getCredentials());

                    PresageSdk.getInstance().getApiClient().postAsync(endPoint, httpRequestOptions, 1, postData.toString(), new AdResponseCallback() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonAd = new JSONObject(response);
                                // The reply is dispatched on its first key: "ad" is shown, "noad"
                                // carries the server's error code, and anything else is reported
                                // as code 1. An empty object makes keys().next() throw, and the
                                // catch turns that into code 1.
                                if (jsonAd.keys().next().equals("ad")) {
                                    AdvertisingManager.this.adDisplayer.showAd(jsonAd);
                                } else if (jsonAd.keys().next().equals("noad")) {
                                    // Example: the reply {"noad": 4} leads to notifyAdError(4).
                                    int errorCode = jsonAd.getInt("noad");
                                    AdvertisingManager.this.notifyAdError(errorCode);
                                } else {
                                    AdvertisingManager.this.notifyAdError(1);
                                }
                            } catch (Exception e) {
                                Logger.debug("PresageAdvertising", "adToServe onResponseReceived", e);
                                AdvertisingManager.this.notifyAdError(1);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String message) {
                            // Transport failures are not told apart: the status and message are
                            // dropped and code 1 is reported.
                            AdvertisingManager.this.notifyAdError(1);
                        }
                    }, null);
                }
            });
        } else {
            this.notifyAdError(1);
        }
    }

    /**
     * Follows the same flow as requestInterstitial, but with content type "eula" sent to the
     * launch endpoint; the result reaches eulaListener.
     */
    public void checkEula(EulaListener eulaListener) {
        this.eulaListener = eulaListener;
        if (PresageSdk.getInstance().isStarted() && this.executor != null) {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    String TAG = AdvertisingManager.TAG;

                    JSONObject postData = PresageSdk.getInstance().getApiClient().getRequestFactory().buildPayload();
                    JSONObject content = new JSONObject();
                    try {
                        content.put("type", "eula");
                        postData.put("content", content);
                    } catch (JSONException e) {
                        AdvertisingManager.this.notifyAdError(1);
                        Logger.debug(TAG, e.getMessage(), e);
                        return;
                    }
                    String endPoint = PresageSdk.getInstance().getApiClient().getEndpoint("launch");

                    z httpRequestOptions = PresageSdk.getInstance().getApiClient().getRequestFactory().getRequestOptions();

                    PresageSdk.getInstance().getApiClient().setCredentials(PresageSdk.getInstance().getCredentials());

                    PresageSdk.getInstance().getApiClient().postAsync(endPoint, httpRequestOptions, 1, postData.toString(), new AdResponseCallback() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonAd = new JSONObject(response);
                                // Only an "ad" first key counts as a EULA to show. This manager is
                                // passed as its listener, so found and closed events are relayed.
                                // Any other reply, a parse error or a network failure reports not
                                // found.
                                if (jsonAd.keys().next().equals("ad")) {
                                    AdvertisingManager.this.adDisplayer.showEula(jsonAd, AdvertisingManager.this);
                                } else {
                                    AdvertisingManager.this.notifyEulaNotFound();
                                }
                            } catch (Exception e) {
                                Logger.debug(AdvertisingManager.TAG, e.getMessage(), e);
                                AdvertisingManager.this.notifyEulaNotFound();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String message) {
                            AdvertisingManager.this.notifyEulaNotFound();
                        }
                    }, null);
                }
            });
        } else {
            this.notifyEulaNotFound();
        }
    }

    /**
     * Fire-and-forget launch report with empty content. It runs on the executor from
     * ExecutorProvider rather than this manager's pool, ignores the reply, and does nothing when
     * the SDK is not started.
     */
    public void reportLaunch() {
        if (PresageSdk.getInstance().isStarted()) {
            ExecutorProvider.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    //-- build post data --//
                    JSONObject postData = PresageSdk.getInstance().getApiClient().getRequestFactory().buildPayload();
                    JSONObject content = new JSONObject();
                    try {
                        postData.put("content", content);
                    } catch (JSONException e) {
                        AdvertisingManager.this.notifyAdError(1);
                        Logger.debug(TAG, e.getMessage(), e);
                        return;
                    }

                    String endPoint = PresageSdk.getInstance().getApiClient().getEndpoint("launch");
                    z httpRequestOptions = PresageSdk.getInstance().getApiClient().getRequestFactory().getRequestOptions();
                    PresageSdk.getInstance().getApiClient().setCredentials(PresageSdk.getInstance().getCredentials());

                    PresageSdk.getInstance().getApiClient().postAsync(endPoint, httpRequestOptions, 1, postData.toString(), new AdResponseCallback() {

                        @Override
                        public void onResponse(String response) {
                        }

                        @Override
                        public void onFailure(int statusCode, String message) {
                        }
                    }, null);
                }
            });
        }
    }

    /**
     * Sends data_active=yes to the "presage" endpoint, but only when the SDK's allowed-methods
     * list contains sendEulaAccepted; otherwise it logs and returns. Failures are only logged, and
     * no listener is called.
     */
    public void acceptEula() {
        if (PresageSdk.getInstance().isStarted() && this.executor != null) {
            if (!PresageSdk.getInstance().getAllowedMethods().contains("sendEulaAccepted")) {
                Log.e("Presage", "You can't use sendEulaAccepted method! Contact support if needed.");
                return;
            } else {
                executor.execute(new Runnable() {


                    @Override
                    public void run() {
                        JSONObject profilingData = PresageSdk.getInstance().getApiClient().getRequestFactory().buildPayload();
                        try {
                            JSONObject jsonObjectProfilingContent = new JSONObject();
                            jsonObjectProfilingContent.put("data_active", "yes");
                            profilingData.put("content", jsonObjectProfilingContent);
                        } catch (JSONException e) {
                            Log.e("Presage", "Error occurs when accepting EULA");
                            return;
                        }

                        if (profilingData == null) {
                            Log.e("Presage", "Error occurs when accepting EULA");
                        } else {

                            String endPoint = PresageSdk.getInstance().getApiClient().getEndpoint("presage");

                            z httpRequestOptions = PresageSdk.getInstance().getApiClient().getRequestFactory().getRequestOptions();

                            PresageSdk.getInstance().getApiClient().postAsync(endPoint, httpRequestOptions, 1, profilingData.toString(), new AdResponseCallback() {
                                @Override
                                public void onResponse(String responseBody) {
                                    // On success, a broadcast with this action goes out through
                                    // the application context.
                                    Intent intent = new Intent("io.presage.receiver.action.UPDATE_PROFIG");
                                    AdvertisingManager.this.context.sendBroadcast(intent);
                                }

                                @Override
                                public void onFailure(int statusCode, String message) {
                                    Log.e("Presage", "Error occurs when accepting EULA");
                                }
                            }, null);
                        }
                    }
                });
            }
        } else {
            Log.e("Presage", "Start first");
        }
    }

    // Returns true when the allowed number of loads within the configured time window has been reached.
    private boolean isLoadThrottled() {
        // A load is admitted and recorded unless the oldest kept time is still inside the window
        // and the list already holds max entries. Example with a 60 s window and max 3: loads at
        // 0, 10 and 20 s are recorded, and one at 30 s is refused (30 - 0 < 60, size 3). One at 70
        // s drops the 0 s entry and records 70, leaving 10, 20 and 70.
        long now = System.currentTimeMillis();
        long time = PresageSdk.getInstance().getLoadWindowSeconds();
        int max = PresageSdk.getInstance().getMaxLoadsPerWindow();

        boolean flag = false;

        if (loadTimestamps.size() == 0) {
            loadTimestamps.addLast(now);
        } else {
            long first = loadTimestamps.getFirst();

            // The window is configured in seconds and timestamps are in milliseconds, hence the
            // factor of 1000.
            if (now - first < time * 1000L) {
                if (loadTimestamps.size() >= max) {
                    // A refused load is not recorded.
                    flag = true;
                } else {
                    loadTimestamps.addLast(now);
                }
            } else {
                loadTimestamps.pollFirst();
                loadTimestamps.addLast(now);
            }
        }

        return flag;
    }

    public void loadAdsDefault(final AdvertisingListener advertisingListener) {
        this.loadAdsWithCount(PresageSdk.getInstance().getDefaultAdsToPrecache(), advertisingListener);
    }

    /**
     * Precaches up to adsToPrecache ads through an ad sync and reports onAdLoaded when precaching
     * succeeds. Counts below 1 are ignored with only a warning and no callback.
     */
    public void loadAdsWithCount(final int adsToPrecache, final AdvertisingListener advertisingListener) {
        if (adsToPrecache < 1) {
            Logger.warn(TAG, "load was called with adsToPrecache=" + adsToPrecache + ". Must be > 0");
            return;
        }
        int adsToPrecacheLimited = adsToPrecache;
        // Clamped to the SDK maximum: asking for 10 with a maximum of 5 stores 5.
        if (adsToPrecacheLimited > PresageSdk.getInstance().getMaxAdsToPrecache()) {
            adsToPrecacheLimited = PresageSdk.getInstance().getMaxAdsToPrecache();
        }
        this.adsToPrecache = adsToPrecacheLimited;
        this.adListener = advertisingListener;

        // Unlike the other failures, this one calls the listener directly on the caller's thread
        // instead of through the main handler.
        if (!PresageSdk.getInstance().isStarted() || this.executor == null) {
            if (advertisingListener != null) {
                advertisingListener.onAdFailed(1, AdErrorMessages.MESSAGES[1]);
            }
            return;
        }
        // Checked, and the timestamp recorded, before any work is queued; a refused load reports
        // onAdError(3).
        if (isLoadThrottled()) {
            this.notifyAdFailed(3);
            return;
        }

        this.executor.execute(new Runnable() {
            public void run() {
                try {
                    // Serialized so concurrent loads on different pool threads do not interleave
                    // updates to the sync cache, adSyncResponse and adCache.
                    synchronized (AdvertisingManager.this) {
                        JSONObject adSyncData = AdvertisingManager.this.fetchAdSync(AdSyncType.LOAD);
                        AdvertisingManager.this.precacheAds(adSyncData, true);
                    }
                    // Skipped when fetching throws; precacheAds catches its own errors, so they do
                    // not skip it.
                    adRequestQueue.add(new AdRequestQueue.AdRequest(AdRequestQueue.RequestType.LOAD));
                } catch (Exception e) {
                    Logger.debug("PresageAdvertising", "load", e);
                    // Network or parse failures of the sync reach the listener as onAdError(0).
                    AdvertisingManager.this.notifyAdFailed(0);
                }
            }
        });
    }

    // Reuses the last ad sync response while it is still fresh, otherwise requests a new one.
    private JSONObject fetchAdSync(final AdSyncType adSyncType) throws IOException, JSONException {
        // Example with a 300 s cache: a sync from 200 s ago is reused, while one from 300 s ago or
        // more triggers a new request. The time is set before the request, so if the request
        // throws, a previously kept reply is reused until the new window expires.
        if (this.lastAdSyncJson == null || System.currentTimeMillis() - this.lastAdSyncTime >= PresageSdk.getInstance().getAdSyncCacheSeconds() * 1000L) {
            this.lastAdSyncTime = System.currentTimeMillis();
            if (this.adsToPrecache == 0) {
                this.adsToPrecache = PresageSdk.getInstance().getDefaultAdsToPrecache();
            }

            JSONObject postData = PresageSdk.getInstance().getApiClient().getRequestFactory().buildPayload();
            JSONObject content = new JSONObject();

            content.put("ad_sync_type", adSyncType.toString());
            // Tells the server which campaigns are already in the local cache.
            content.put("cached", this.getCachedCampaignIds());
            content.put("ads_to_precache", adsToPrecache);
            if (campaignToLoad != null) {
                content.put("campaign_to_load", campaignToLoad);
            }

            postData.put("content", content);

            // Cleared once it is in the payload, so it goes out with at most one request, even if
            // that request fails.
            campaignToLoad = null;

            String endPoint = PresageSdk.getInstance().getApiClient().getEndpoint("ad_sync");
            z httpRequestOptions = PresageSdk.getInstance().getApiClient().getRequestFactory().getRequestOptions();
            PresageSdk.getInstance().getApiClient().setCredentials(PresageSdk.getInstance().getCredentials());
            // Blocking call, so fetchAdSync has to run off the main thread; the load path does
            // this through the executor.
            String jsonString = PresageSdk.getInstance().getApiClient().post(endPoint, httpRequestOptions, 1, postData.toString()).body().string();

            // The raw reply is wrapped before preparing, so prepareAdSyncResponse resolves assets
            // against this reply.
            this.adSyncResponse = new AdSyncResponse(jsonString);

            this.lastAdSyncJson = this.prepareAdSyncResponse(jsonString);
            adRequestQueue.reset();
            return this.lastAdSyncJson;
        }

        Logger.debug(TAG, "lastAdSyncCall was " + (System.currentTimeMillis() - this.lastAdSyncTime) / 1000L + "s ago");

        // The cached branch runs the URL rewrite again on the kept reply, so campaigns cached
        // since the last sync now point to local files.
        this.lastAdSyncJson = this.prepareAdSyncResponse(this.lastAdSyncJson.toString());
        return this.lastAdSyncJson;
    }

    // Replaces remote asset URLs of already cached campaigns with local file URLs.
    private JSONObject prepareAdSyncResponse(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        // Each field is created from this reply only if it is still missing.
        if (this.adCache == null) {
            this.adCache = new AdCache(this.context);
        }

        if (this.adSyncResponse == null) {
            this.adSyncResponse = new AdSyncResponse(jsonString);
        }

        // A missing or empty "ad" array leaves the reply unchanged apart from a warning.
        if (!jsonObject.has("ad") || jsonObject.getJSONArray("ad").length() == 0) {
            Logger.warn(TAG, "ad key doesn't exist or is empty");
        } else {
            JSONArray ads = jsonObject.getJSONArray("ad");

            for (int index = 0; index < ads.length(); ++index) {

                if (ads.getJSONObject(index).has("campaign_id")) {
                    String campaignId = ads.getJSONObject(index).getString("campaign_id");

                    // An empty or missing campaign_id ends the whole preparation with a
                    // JSONException, which the load path reports as onAdError(0).
                    if (campaignId.isEmpty()) {
                        throw new JSONException("campaign_id key is null");
                    }

                    String campaignPath = this.adCache.getCampaignPath(campaignId);

                    // Campaigns without a cache path keep the URLs the server sent.
                    if (campaignPath == null || campaignPath.isEmpty()) {
                        Logger.info("prepareAdSyncResponse", "The campaign " + campaignId + " isn't in the cache folder yet");
                    } else {
                        for (AdCampaignCache.CampaignAsset asset : this.adCache.resolveAssets(this.adSyncResponse.getAssets(campaignId), campaignId, campaignPath, false)) {
                            jsonString = jsonString.replace(asset.getRemoteUrl(), "file://" + asset.getDirectory() + File.separator + asset.getFileName());
                        }
                        JSONObject modifiedJSON = new JSONObject(jsonString);
                        jsonObject.getJSONArray("ad").put(index, modifiedJSON.getJSONArray("ad").getJSONObject(index));
                    }
                } else {
                    throw new JSONException("campaign_id key in ad object doesn't exist");
                }
            }
        }
        return jsonObject;
    }

    /**
     * Starts precaching when the prepared reply has a non-empty "cache" array. With
     * notifyOnLoaded, the precache callback leads to onAdLoaded or onAdFailed with code 1. A
     * missing or empty array reports code 1.
     */
    private void precacheAds(final JSONObject adSyncJson, final boolean notifyOnLoaded) {
        try {
            if (adSyncJson == null || !adSyncJson.has("cache") || adSyncJson.getJSONArray("cache").length() == 0) {
                this.notifyAdError(1);
            } else {
                this.adSyncResponse.precache(this.context, new AdSyncResponse.LoadCallback() {
                    @Override
                    public void onSuccess() {
                        if (notifyOnLoaded) {
                            AdvertisingManager.this.notifyAdLoaded();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (notifyOnLoaded) {
                            AdvertisingManager.this.notifyAdError(1);
                        }
                    }
                });
            }
            // Runs whether or not precaching started, so the campaign cache is updated from the
            // reply unless an earlier step threw.
            this.adCache.updateCampaigns(this.adSyncResponse.getCampaigns());
        } catch (Exception e) {
            Logger.debug("PresageAdvertising", "precacheAdsFromAdSync", e);
            this.notifyAdError(1);
        }
    }

    /**
     * Copies the cache's ids into a JSONArray; when there are none, an empty array is sent.
     */
    private JSONArray getCachedCampaignIds() {
        JSONArray cachedCampaignIds = new JSONArray();

        ArrayList<String> campaignIds = this.adCache.getCachedCampaignIds();

        if (campaignIds.size() >= 1) {
            for (String campaignId : campaignIds) {
                cachedCampaignIds.put(campaignId);
            }
        }
        return cachedCampaignIds;
    }

    /**
     * Reports onAdFailed with the original code and a message from AdErrorMessages; codes outside
     * the array use message 1. Example: with 5 messages, code 7 yields onAdFailed(7, MESSAGES[1]).
     */
    private void notifyAdError(final int errorCode) {
        if (this.adListener != null) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    int reason = errorCode;
                    if (reason > AdErrorMessages.MESSAGES.length - 1 ||
                            reason < 0)
                        reason = 1;
                    AdvertisingManager.this.adListener.onAdFailed(errorCode, AdErrorMessages.MESSAGES[reason]);
                }
            });
        }
    }

    /**
     * Posted to the main thread; an exception thrown by the listener is caught and logged instead
     * of reaching the looper. The loaded, closed, displayed, failed and EULA notifiers follow this
     * pattern.
     */
    private void notifyAdAvailable() {
        if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    try {
                        if (AdvertisingManager.this.adListener != null) {
                            AdvertisingManager.this.adListener.onAdAvailable();
                        }
                    } catch (Exception e) {
                        Logger.warn(AdvertisingManager.TAG, "mIADHandler was NULL (onAdAvailable)");
                    }
                }
            });
        }
    }

    private void notifyAdLoaded() {
        if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    try {
                        if (AdvertisingManager.this.adListener != null) {
                            AdvertisingManager.this.adListener.onAdLoaded();
                        }
                    } catch (Exception e) {
                        Logger.warn(AdvertisingManager.TAG, "mIADHandler was NULL (onAdLoaded)");
                    }
                }
            });
        }
    }

    private void notifyAdClosed() {
        if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    try {
                        if (AdvertisingManager.this.adListener != null) {
                            AdvertisingManager.this.adListener.onAdClosed();
                        }
                    } catch (Exception e) {
                        Logger.warn(AdvertisingManager.TAG, "mIADHandler was NULL (onAdClosed)");
                    }
                }
            });
        }
    }

    /**
     * Unlike the other notifiers, listener exceptions are not caught here, and adListener is
     * checked when posting.
     */
    private void notifyAdClicked() {
        if (this.adListener != null) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    AdvertisingManager.this.adListener.onAdClicked();
                }
            });
        }
    }

    private void notifyAdDisplayed() {
        if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    try {
                        if (AdvertisingManager.this.adListener != null) {
                            AdvertisingManager.this.adListener.onAdDisplayed();
                        }
                    } catch (Exception e) {
                        Logger.warn(AdvertisingManager.TAG, "mIADHandler was NULL (onAdDisplayed)");
                    }
                }
            });
        }
    }

    /**
     * Delivers onAdError(int), not onAdFailed; it is used for throttling (3) and sync failures
     * (0).
     */
    private void notifyAdFailed(final int errorCode) {
        if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    try {
                        if (AdvertisingManager.this.adListener != null) {
                            AdvertisingManager.this.adListener.onAdError(errorCode);
                        }
                    } catch (Exception e) {
                        Logger.warn(AdvertisingManager.TAG, "mIADHandler was NULL (onAdError)");
                    }
                }
            });
        }
    }

    /**
     * The EULA notifiers read eulaListener, which checkEula sets.
     */
    private void notifyEulaFound() {
        if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    try {
                        if (AdvertisingManager.this.eulaListener != null) {
                            AdvertisingManager.this.eulaListener.onEulaFound();
                        }
                    } catch (Exception e) {
                        Logger.warn(AdvertisingManager.TAG, "mIEulaHandler was NULL (onEulaFound)");
                    }
                }
            });
        }
    }

    private void notifyEulaNotFound() {
        if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    try {
                        if (AdvertisingManager.this.eulaListener != null) {
                            AdvertisingManager.this.eulaListener.onEulaNotFound();
                        }
                    } catch (Exception e) {
                        Logger.warn(AdvertisingManager.TAG, "mIEulaHandler was NULL (onEulaNotFound)");
                    }
                }
            });
        }
    }

    private void notifyEulaClosed() {
        if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    try {
                        if (AdvertisingManager.this.eulaListener != null) {
                            AdvertisingManager.this.eulaListener.onEulaClosed();
                        }
                    } catch (Exception e) {
                        Logger.warn(AdvertisingManager.TAG, "mIEulaHandler was NULL (onEulaClosed)");
                    }
                }
            });
        }
    }

    /**
     * The callback overrides only forward to the notify methods, which move delivery to the main
     * thread.
     */
    @Override
    public void onAdAvailable() {
        this.notifyAdAvailable();
    }

    /**
     * The parameterless error maps to code 1.
     */
    @Override
    public void onAdError() {
        this.notifyAdError(1);
    }

    @Override
    public void onAdClosed() {
        this.notifyAdClosed();
    }

    @Override
    public void onAdClicked() {
        this.notifyAdClicked();
    }

    @Override
    public void onAdDisplayed() {
        this.notifyAdDisplayed();
    }

    @Override
    public void onEulaFound() {
        this.notifyEulaFound();
    }

    @Override
    public void onEulaNotFound() {
        this.notifyEulaNotFound();
    }

    @Override
    public void onEulaClosed() {
        this.notifyEulaClosed();
    }
}
