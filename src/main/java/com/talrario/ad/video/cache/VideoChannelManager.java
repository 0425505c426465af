/*
 * A process-wide singleton that routes ad lifecycle messages for named channels to the display
 * callbacks registered for each channel. Each message carries a ChannelMessage and is handled on a
 * background worker thread. Start and end messages set or clear currentChannel and notify
 * listeners, and a playable message adds an ad to the VideoAdCache. Error messages pass an error
 * to listeners, and the cache's 256 notices close listeners when no channel is active. When an ad
 * ends, the cache is asked to announce any cached channel, which arrives back here as a 256
 * message. A second thread runs CacheMessageCallback for channel loaders and priorities.
 */
package com.talrario.ad.video.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.talrario.ad.AdCallback;
import com.talrario.ad.video.AdResult;
import com.talrario.ad.video.manager.AdDisplayCallback;
import com.talrario.ad.video.manager.VideoAdManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * this class manage the video ad control through worker thread: communicate via diff msg cmd.
 *
 */
public class VideoChannelManager extends Observable implements Handler.Callback {
    /**
     * Created on the first getInstance call and shared after that.
     */
    private static VideoChannelManager instance;
    /**
     * Delivers to handleMessage in this class, and the cache posts its 256 notices through it.
     */
    private final Handler workerHandler;
    private final VideoAdCache cache;
    /**
     * The Channel priorities.
     */
    private final Map<String, Integer> channelPriorities = new ConcurrentHashMap();
    /**
     * The Channel loaders.
     */
    Map<String, AdLoadCallback<VideoAd>> channelLoaders = new ConcurrentHashMap();
    /**
     * Handler running on the second "vcMgr" thread.
     */
    final Handler mainHandler;
    /**
     * The Current channel.
     */
    public String currentChannel;

    /**
     * A message for a channel with no listener list, or an empty one, is ignored completely,
     * including an ad offered through AD_PLAYABLE.
     */
    private Map<String, List<AdDisplayCallback>> channelListeners = new ConcurrentHashMap();
    private Handler.Callback messageCallback = new CacheMessageCallback(this);


    private VideoChannelManager() {
        // Both threads are named vcMgr. The first serves workerHandler and handleMessage, and the
        // second serves mainHandler and CacheMessageCallback.
        HandlerThread workThread = new HandlerThread("vcMgr", Process.THREAD_PRIORITY_BACKGROUND);
        HandlerThread channelMgrHandler = new HandlerThread("vcMgr", Process.THREAD_PRIORITY_BACKGROUND);
        workThread.start();
        channelMgrHandler.start();
        // The threads are started first because getLooper returns null for a thread that is not
        // alive.
        this.workerHandler = new Handler(workThread.getLooper(), this);
        this.cache = new VideoAdCache(this.workerHandler);
        this.mainHandler = new Handler(channelMgrHandler.getLooper(), this.messageCallback);
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static VideoChannelManager getInstance() {
        // The unlocked check skips the lock once an instance exists. The locked check stops two
        // threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (VideoChannelManager.class) {
                if (instance == null) {
                    instance = new VideoChannelManager();
                }
            }
        }

        return instance;
    }

    /**
     * Sets channel priority.
     *
     * @param channel  the channel
     * @param priority the priority
     */
    public void setChannelPriority(String channel, int priority) {
        // Overwrites any earlier priority for the channel. CacheMessageCallback calls it with a
        // message's code.
        this.channelPriorities.put(channel, priority);
    }

    /**
     * Do received message processing.
     *
     * @param msg the msg
     * @return the boolean
     */
    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        // Log text is built only when VideoAdManager reports logging enabled.
        if (VideoAdManager.isEnabled()) {
            logMessage(msg);
        }

        // Without a ChannelMessage nothing happens. The what code is acted on only when the
        // channel has at least one listener.
        ChannelMessage channelMessage = (ChannelMessage) msg.obj;
        if (channelMessage != null) {
            String channel = channelMessage.getChannel();
            Object data = channelMessage.getData();
            List listeners = channelListeners.get(channel);
            if (listeners != null && listeners.size() >= 1) {
                switch (what) {
                    case 1: // AD_START
                        // While currentChannel is set, isChannelActive is true, and HAS_ADS
                        // notices do not close listeners until AD_END clears it.
                        currentChannel = channel;
                        Iterator itr = listeners.iterator();

                        while (itr.hasNext()) {
                            AdDisplayCallback ls = (AdDisplayCallback) itr.next();
                            if (ls != null) {
                                ls.onPlay();
                            }
                        }
                        break;
                    case 2: // AD_END
                        currentChannel = null;
                        // The data is cast without a check, so for AD_END it must be an AdResult
                        // or null.
                        AdResult result = (AdResult) data;


                        Iterator it = listeners.iterator();

                        while (it.hasNext()) {
                            AdDisplayCallback l = (AdDisplayCallback) it.next();
                            if (l != null) {
                                l.onResult(result);
                            }
                        }

                        // Runs after every listener has the result, so the next 256 notice comes
                        // after the end has been reported.
                        cache.requestAnyCached();
                        break;
                    case 3: // AD_PLAYABLE
                        VideoAd ad = (VideoAd) data;
                        if (ad != null) {
                            cache.addAd(ad);
                        }
                        break;
                    case 4: // AD_ERROR
                        Iterator errorListeners = listeners.iterator();

                        while (errorListeners.hasNext()) {
                            AdDisplayCallback errorListener = (AdDisplayCallback) errorListeners.next();
                            // An AdCallback carried as data is forwarded as the error, and
                            // otherwise AdCallback.ERROR is sent.
                            if (data instanceof AdCallback) {
                                errorListener.onError((AdCallback) data);
                            } else if (errorListener != null) {
                                errorListener.onError(AdCallback.ERROR);
                            }
                        }
                        break;
                    case 256: // HAS_ADS
                        // Close is sent only when no channel is playing, and during playback the
                        // cache notice is ignored.
                        if (!this.isChannelActive()) {
                            Iterator closeListeners = listeners.iterator();

                            while (closeListeners.hasNext()) {
                                AdDisplayCallback closeListener = (AdDisplayCallback) closeListeners.next();
                                if (closeListener != null) {
                                    closeListener.onClose();
                                }
                            }
                        }
                        break;
                    default:
                }
            }
        }

        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }

    /**
     * Builds one log line with the message type, channel and data. For 256 it adds the cache
     * summary, and an unknown what code logs an empty type.
     */
    private void logMessage(Message msg) {
        String messageType = "";
        String cacheInfo = "";
        switch (msg.what) {
            case 1:
                messageType = messageType + "AD_START";
                break;
            case 2:
                messageType = messageType + "AD_END";
                break;
            case 3:
                messageType = messageType + "AD_PLAYABLE";
                break;
            case 4:
                messageType = messageType + "AD_ERROR";
                break;
            case 256:
                messageType = messageType + "HAS_ADS";
                cacheInfo = this.cache.toString();
                break;
            default:
        }

        messageType = messageType + " -> ";
        ChannelMessage channelMessage = (ChannelMessage) msg.obj;
        if (channelMessage != null) {
            messageType = messageType + channelMessage.getChannel();
            messageType = messageType + (channelMessage.getData() == null ? "" : " - data: " + channelMessage.getData().toString());
        }

        VideoAdManager.log("VideoChannelManager", "New vcMgr msg : " + messageType + "\n" + cacheInfo);
    }

    /**
     * Is channel active boolean.
     *
     * @return the boolean
     */
    public boolean isChannelActive() {
        return this.currentChannel != null;
    }


    /**
     * The sweep runs on the calling thread, not through the worker handler.
     */
    public void clearInvalidCache(String channel) {
        this.cache.clearInvalidAds(channel);
    }

}
