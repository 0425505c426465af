/*
 * Checks, subscribes to and unsubscribes from a YouTube channel for the logged-in account, and
 * reports outcomes through callbacks and local broadcasts. checkSubscription first checks login,
 * then hands the channel lookup to YouTubeChannelLoader; subscribe chains a check with a callback
 * bound to the channel id and request code. Results go out as "action_subscribe_channel" or
 * "action_un_subscribe_channel" intents carrying a state code, the request code and the channel
 * id. The cancelled flag and the cached subscription are shared by all paths; cancel makes every
 * broadcast method drop its intent until a new request resets the flag.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.SubscriptionSnippet;
import com.talrario.screen.recorder.main.live.platforms.youtube.auth.YouTubeAccountManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YouTubeChannelLoader;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

public class SubscriptionManager {
    private static final String TAG = "SubscribeManager";
    /**
     * Holds the application context, so the manager keeps no reference to the Activity or Service
     * passed to the constructor.
     */
    private Context context;
    /**
     * Subscription record read by isOwnChannel and unsubscribe; cancel sets it to null.
     */
    Subscription subscription;
    /**
     * While true, each broadcast method logs and returns without sending anything.
     */
    boolean cancelled = false;


    public SubscriptionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void checkSubscription(final String channelId, SubscribeCallback subscribeCallback) {
        // The flag is reset at the start of each call, so an earlier cancel stops suppressing
        // broadcasts once a new request begins.
        cancelled = false;
        if (!isLoggedIn()) {
            Logger.info(TAG, "检查是否订阅失败，原因:用户未登录");
            // A logged-out user is reported as not subscribed and not the own channel, through the
            // same posted notifier that the logged-in path uses.
            notifySubscribeResult(subscribeCallback, false, false);
        } else {
            Logger.info(TAG, "检查是否为登录用户本人频道");
            YouTubeChannelLoader.requestChannelInfo(new ChannelIdListener(this, channelId, subscribeCallback));
        }
    }


    /**
     * TextUtils.equals treats two nulls as equal, so isSameText(null, null) returns true.
     */
    final boolean isSameText(final String text, final String other) {
        if (TextUtils.equals(text, other)) {
            return true;
        }
        return false;
    }

    private boolean isLoggedIn() {
        return YouTubeAccountManager.getInstance(context).isLoggedIn();
    }

    /**
     * Returns true only when the cached subscription, its snippet and its resource id are all
     * present and the resource id's channel id equals channelId; if any piece is missing it
     * returns false. Example: a cached resource channel "A" with argument "A" gives true, and
     * argument "B" gives false.
     */
    final boolean isOwnChannel(final String channelId) {
        boolean result = false;
        if (this.subscription == null) {
            return result;
        }
        final SubscriptionSnippet snippet = this.subscription.getSnippet();
        if (snippet == null) {
            return result;
        }
        final ResourceId resourceId = snippet.getResourceId();
        if (resourceId == null) {
            return result;
        }
        Logger.info("SubscribeManager", "  - Id: " + this.subscription.getId());
        Logger.info("SubscribeManager", "  - ChannelId: " + snippet.getChannelId());
        Logger.info("SubscribeManager", "  - AuthorChannelId: " + resourceId.getChannelId());
        Logger.info("SubscribeManager", "\n-------------------------------------------------------------\n");
        result = TextUtils.equals(resourceId.getChannelId(), channelId);
        return result;
    }

    void notifySubscribeResult(final SubscribeCallback callback, final boolean subscribed, final boolean ownChannel) {
        // The callback is not called directly; the result is wrapped in SubscribeResultNotifier
        // and posted through TaskRunner.
        TaskRunner.post(new SubscribeResultNotifier(this, ownChannel, callback, subscribed));
    }

    public void subscribe(final String channelId, final String requestCode) {
        this.cancelled = false;
        this.checkSubscription(channelId, new SubscribeCheckCallback(this, channelId, requestCode));
    }

    void broadcastSubscribeResult(final String channelId, final boolean subscribed, final String requestCode) {
        if (this.cancelled) {
            Logger.info("SubscribeManager", "被取消");
            return;
        }
        final Intent intent = new Intent("action_subscribe_channel");
        int state;
        if (subscribed) {
            // State codes for action_subscribe_channel: 0 when subscribed is true and 2 otherwise;
            // broadcastSubscribed uses 1.
            state = 0;
        } else {
            state = 2;
        }
        intent.putExtra("extra_subscribe_state", state);
        intent.putExtra("extra_request_code", requestCode);
        intent.putExtra("extra_channel_id", channelId);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    final void broadcastSubscribed(final String channelId, final String requestCode) {
        if (this.cancelled) {
            Logger.info("SubscribeManager", "被取消");
            return;
        }
        final Intent intent = new Intent("action_subscribe_channel");
        intent.putExtra("extra_subscribe_state", 1);
        intent.putExtra("extra_request_code", requestCode);
        intent.putExtra("extra_channel_id", channelId);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    public void unsubscribe(final String channelId, final String requestCode) {
        this.cancelled = false;
        // Unsubscribing needs the cached subscription to point at channelId, because its id is
        // what UnsubscribeTask receives. Otherwise a failure broadcast with state 2 goes out at
        // once.
        if (!this.isOwnChannel(channelId)) {
            Logger.info("SubscribeManager", "删除订阅失败:获取id失败");
            this.broadcastUnsubscribeFailed(channelId, requestCode);
            return;
        }
        // subscription is non-null here because isOwnChannel returned true. The task runs on a new
        // plain Thread with the id read now, so a later cancel that nulls the field does not
        // change that id.
        new Thread(new UnsubscribeTask(this, this.subscription.getId(), channelId, requestCode)).start();
    }

    final void broadcastUnsubscribeFailed(final String channelId, final String requestCode) {
        if (this.cancelled) {
            Logger.info("SubscribeManager", "被取消");
            return;
        }
        final Intent intent = new Intent("action_un_subscribe_channel");
        // State codes for action_un_subscribe_channel: 2 for failure here and 1 in
        // broadcastUnsubscribed.
        intent.putExtra("extra_un_subscribe_state", 2);
        intent.putExtra("extra_request_code", requestCode);
        intent.putExtra("extra_channel_id", channelId);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    final void broadcastUnsubscribed(final String channelId, final String requestCode) {
        if (this.cancelled) {
            Logger.info("SubscribeManager", "被取消");
            return;
        }
        final Intent intent = new Intent("action_un_subscribe_channel");
        intent.putExtra("extra_un_subscribe_state", 1);
        intent.putExtra("extra_request_code", requestCode);
        intent.putExtra("extra_channel_id", channelId);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    public void cancel() {
        // Clearing subscription also makes isOwnChannel return false, so an unsubscribe after
        // cancel fails at once with state 2.
        this.cancelled = true;
        this.subscription = null;
    }

}
