/*
 * Holds the platform chosen for live streaming and maps it to that platform's helpers. Callers set
 * the platform first, then each getter branches on it to hand back the matching chat poller,
 * viewer poller, status controller, streaming backend, listener hub or settings object. Some
 * lookups return null or a fallback object when nothing is selected, so results depend on
 * setPlatform having run. logout clears the current platform's session state, tears down shared
 * overlay and stream resources and resets the selection to UNSELECTED.
 */
package com.talrario.screen.recorder.main.live.common.analytics;

import android.content.Context;

import com.talrario.screen.recorder.main.live.common.platform.listener.ListenerHub;
import com.talrario.screen.recorder.main.live.common.platform.listener.StatusListener;
import com.talrario.screen.recorder.main.live.common.platform.poll.PollTask;
import com.talrario.screen.recorder.main.live.common.overlay.LiveFloatWindowManager;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.facebook.dialog.ViewerCountPoller;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookLiveBridge;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.main.live.platforms.facebook.poll.ChatPoller;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.LiveVideoIdRequest;
import com.talrario.screen.recorder.main.live.platforms.facebook.account.FacebookTokenManager;
import com.talrario.screen.recorder.main.live.platforms.facebook.account.FacebookLoginPlatform;
import com.talrario.screen.recorder.main.live.platforms.multicast.facebook.FacebookLiveProxy;
import com.talrario.screen.recorder.main.live.platforms.multicast.config.MulticastConfig;
import com.talrario.screen.recorder.main.live.platforms.multicast.defaults.MulticastDefaults;
import com.talrario.screen.recorder.main.live.platforms.multicast.platform.MulticastAccountInfo;
import com.talrario.screen.recorder.main.live.platforms.multicast.platform.MulticastPlatform;
import com.talrario.screen.recorder.main.live.platforms.core.NoOpLiveSession;
import com.talrario.screen.recorder.main.live.platforms.core.NoOpLiveSessionAdapter;
import com.talrario.screen.recorder.main.live.platforms.local.LocalPlatformAccount;
import com.talrario.screen.recorder.main.live.platforms.local.LocalPlatformLauncher;
import com.talrario.screen.recorder.main.live.platforms.twitch.account.TwitchAccountManager;
import com.talrario.screen.recorder.main.live.platforms.twitch.account.TwitchLogin;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchLiveCallback;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchLiveSettings;
import com.talrario.screen.recorder.main.live.platforms.twitch.chat.TwitchChatManager;
import com.talrario.screen.recorder.main.live.platforms.twitch.search.ViewerPollManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.auth.YouTubeAccountManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.auth.YoutubeLiveSessionManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.chat.YoutubeChatPoller;
import com.talrario.screen.recorder.main.live.platforms.youtube.livetools.YouTubeViewerPollTask;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubePlatform;

public class PlatformManager {

    /**
     * Process-wide selection shared by every getter; it stays UNSELECTED until setPlatform is
     * called.
     */
    private static PlatformType current = PlatformType.UNSELECTED;

    public static void setPlatform(PlatformType platform) {
        current = platform;
    }

    public static PlatformType getPlatform() {
        return current;
    }

    /**
     * Clears state for whichever platform is selected, then runs the shared teardown. Facebook
     * drops its pending live-video request, saved title and token; YouTube stops its session
     * manager; Twitch logs out; multicast only drops the pending live-video request. With
     * UNSELECTED, only the shared steps run.
     */
    public static void logout(Context context) {
        if (current == PlatformType.FACEBOOK) {
            LiveVideoIdRequest.getInstance().clearTask();
            FacebookPrefs.getInstance().setLiveTitle(null);
            FacebookTokenManager.getInstance().clearToken();
        } else if (current == PlatformType.YOUTUBE) {
            YoutubeLiveSessionManager.getInstance().stop();
        } else if (current == PlatformType.TWITCH) {
            TwitchAccountManager.getInstance().logout();
        } else if (current == PlatformType.MULTICAST) {
            LiveVideoIdRequest.getInstance().clearTask();
        }
        // The icon refresh and stream release run while current still names the old platform, and
        // the selection is reset last.
        LiveFloatWindowManager.getInstance(context).refreshLiveIcon();
        LiveStreamManager.getInstance(context).release();
        setPlatform(PlatformType.UNSELECTED);
    }

    /**
     * Returns null for UNSELECTED, so callers must check before starting a poll. Multicast gets
     * its config object as the poller.
     */
    public static PollTask getChatPoller() {
        if (current == PlatformType.YOUTUBE) {
            return YoutubeChatPoller.getInstance();
        } else if (current == PlatformType.FACEBOOK) {
            return ChatPoller.getInstance();
        } else if (current == PlatformType.TWITCH) {
            return TwitchChatManager.getInstance();
        } else if (current == PlatformType.MULTICAST) {
            return MulticastConfig.getInstance();
        }
        return null;
    }

    /**
     * Unlike the pollers, this never returns null: with no platform, a no-op session stands in.
     * Multicast uses the Facebook live proxy as its controller.
     */
    public static StatusListener getStatusController(Context context) {
        if (current == PlatformType.YOUTUBE) {
            return YouTubeAccountManager.getInstance(context);
        } else if (current == PlatformType.FACEBOOK) {
            return FacebookLoginPlatform.getInstance();
        } else if (current == PlatformType.TWITCH) {
            return TwitchLogin.getInstance();
        } else if (current == PlatformType.MULTICAST) {
            return FacebookLiveProxy.getInstance();
        }
        return NoOpLiveSession.getInstance();
    }

    /**
     * Follows the same null rule as getChatPoller: UNSELECTED yields null and multicast yields its
     * defaults object.
     */
    public static PollTask getViewerPoller() {
        if (current == PlatformType.YOUTUBE) {
            return YouTubeViewerPollTask.getInstance();
        } else if (current == PlatformType.FACEBOOK) {
            return ViewerCountPoller.getInstance();
        } else if (current == PlatformType.TWITCH) {
            return ViewerPollManager.getInstance();
        } else if (current == PlatformType.MULTICAST) {
            return MulticastDefaults.getInstance();
        }
        return null;
    }

    /**
     * Builds a new backend object on every call, so two calls give two separate instances. With no
     * platform, the local launcher is used.
     */
    public static LivePlatform getLivePlatform() {
        if (current == PlatformType.YOUTUBE) {
            return new YouTubePlatform();
        } else if (current == PlatformType.FACEBOOK) {
            return new FacebookLiveBridge();
        } else if (current == PlatformType.TWITCH) {
            return new TwitchLiveCallback();
        } else if (current == PlatformType.MULTICAST) {
            return new MulticastPlatform();
        }
        return new LocalPlatformLauncher();
    }

    /**
     * Multicast has no branch here, so it falls through to a fresh no-op adapter, the same as
     * UNSELECTED.
     */
    public static ListenerHub getPlatformListeners() {
        if (current == PlatformType.YOUTUBE) {
            return YoutubeLiveSessionManager.getInstance();
        } else if (current == PlatformType.FACEBOOK) {
            return FacebookTokenManager.getInstance();
        } else if (current == PlatformType.TWITCH) {
            return TwitchAccountManager.getInstance();
        }
        return new NoOpLiveSessionAdapter();
    }

    /**
     * Returns the settings object for the selection, or a new local account object when nothing is
     * selected.
     */
    public static LiveSettings getLiveSettings() {
        if (current == PlatformType.YOUTUBE) {
            // Fully qualified because the simple name LiveSettings here refers to the abstract
            // base class in this package.
            return com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings.getInstance();
        } else if (current == PlatformType.FACEBOOK) {
            return FacebookPrefs.getInstance();
        } else if (current == PlatformType.TWITCH) {
            return TwitchLiveSettings.getInstance();
        } else if (current == PlatformType.MULTICAST) {
            return MulticastAccountInfo.getInstance();
        }
        return new LocalPlatformAccount();
    }
}
