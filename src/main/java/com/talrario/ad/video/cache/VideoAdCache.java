/*
 * Holds playable ads in a list per channel and tells the worker handler, with a 256 message
 * carrying a ChannelMessage, which channel has ads. addAd appends and counts each ad.
 * requestAnyCached announces the first non-empty channel it finds. clearInvalidAds drops ads that
 * no longer report ready. totalCount is a running tally that both addAd and clearInvalidAds
 * change.
 */
package com.talrario.ad.video.cache;

import android.os.Handler;

import com.talrario.ad.video.cache2.AdLog;
import com.talrario.ad.video.manager.VideoAdManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoAdCache {
    /**
     * A channel's list is created with its first ad and is never removed here, so a list may be
     * empty.
     */
    private final Map<String, LinkedList<VideoAd>> channelAds = new ConcurrentHashMap();
    private final Handler handler;
    /**
     * Incremented by addAd and decremented only by clearInvalidAds.
     */
    private int totalCount;

    /**
     * Instantiates a new Video ad cache.
     *
     * @param workerHandler the worker handler
     */
    public VideoAdCache(Handler workerHandler) {
        this.handler = workerHandler;
    }

    /**
     * Add ad.
     *
     * @param ad the ad
     */
    public void addAd(VideoAd ad) {
        if (ad != null) {
            VideoAdManager.log("VideoAdCache", "new add arrive in VideoAdCache, channel: " + ad.getChannel());
            String channel = ad.getChannel();
            LinkedList<VideoAd> ads = this.channelAds.get(channel);
            if (ads == null) {
                ads = new LinkedList();
                this.channelAds.put(channel, ads);
            }

            ads.add(ad);
            ++this.totalCount;
            // Availability is announced only while the tally is at most 2. The first and second
            // adds each send a message, and a third add, at tally 3, sends nothing unless clears
            // have lowered the count.
            if (this.totalCount <= 2) {
                this.sendLoadMessage(ad.getChannel());
            }

        }
    }

    private void sendLoadMessage(String channel) {
        // Any pending 256 message is removed first, so at most one notice waits in the queue, and
        // it names the latest channel.
        this.handler.removeMessages(256);
        ChannelMessage message = new ChannelMessage(channel);
        this.handler.obtainMessage(256, message).sendToTarget();
    }

    /**
     * Request any cached.
     *
     * @return the boolean
     */
    boolean requestAnyCached() {
        // Returns at the first channel with at least one ad, and the map's iteration order decides
        // which one. False means every list is empty.
        Iterator iterator = channelAds.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            LinkedList ads = (LinkedList) entry.getValue();
            if (ads != null && ads.size() > 0) {
                String channel = (String) entry.getKey();
                sendLoadMessage(channel);
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        String info = "VideoAdCache : [";

        Map.Entry entry;
        for (Iterator iterator = this.channelAds.entrySet().iterator(); iterator.hasNext(); info = info + "\t") {
            entry = (Map.Entry) iterator.next();
            info = info + (String) entry.getKey();
            if (entry.getValue() == null) {
                info = info + " -> null";
            } else {
                info = info + " -> size:" + ((LinkedList) entry.getValue()).size();
            }
        }

        info = info + " ,totalCount: " + this.totalCount + " ]";
        return info;
    }

    void clearInvalidAds(String channel) {
        AdLog.log("VideoAdCache", "trigger clearing Invalid CacheAd");

        try {
            LinkedList ads = this.channelAds.get(channel);
            if (ads != null && !ads.isEmpty()) {
                // Removal goes through the iterator, so the list can be changed while it is being
                // walked.
                synchronized (this.channelAds) {
                    Iterator items = ads.iterator();
                    while (items.hasNext()) {
                        VideoAd item = (VideoAd) items.next();
                        // Null entries stay in the list. Only ads whose isReady returns false are
                        // removed, and each removal lowers the tally by one.
                        if (item != null && !item.isReady()) {
                            AdLog.log("VideoAdCache", "one videoAd is removed ->" + item.getChannel());
                            items.remove();
                            --this.totalCount;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // If the sweep throws, the error is logged and the cache summary below is still
            // written.
            AdLog.log("VideoAdCache", "clear Invalid CacheAd:", e);
        }

        AdLog.log("VideoAdCache", toString());
    }
}
