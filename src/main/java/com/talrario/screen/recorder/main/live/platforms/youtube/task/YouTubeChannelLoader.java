/*
 * Supplies the signed-in user's YouTube channel id, title and avatar URL to an AuthListener,
 * packed in a LiveStreamInfo as url, stream key and broadcast id. requestChannelInfo answers from
 * cached values when all three are present. Otherwise it starts a thread running executeAsync,
 * which waits on a LiveInfoTask from TaskExecutor and posts the outcome to the main thread. When
 * the API needs user consent, the listener is kept in the static callback, the LIVE_AUTH receiver
 * is registered and the authorization activity is launched. fetchChannelInfo writes a fetched
 * channel into the same cache.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelSnippet;
import com.google.api.services.youtube.model.Thumbnail;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;
import com.talrario.screen.recorder.main.live.platforms.youtube.activity.YoutubeAuthorizationActivity;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.YoutubeErrorHandler;
import com.talrario.screen.recorder.main.live.platforms.youtube.exception.ErrorDetailException;
import com.talrario.screen.recorder.utils.Logger;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class YouTubeChannelLoader {


    /**
     * Holds the listener waiting on the authorization round trip. Being static, it holds one at a
     * time, and a later auth request replaces it.
     */
    static AuthListener callback;
    /**
     * Listens for LIVE_AUTH on the local broadcast manager. It is removed by release and before
     * each re-registration.
     */
    private static BroadcastReceiver authReceiver = new LiveAuthReceiver();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    static void release() {
        unregisterReceiver();
    }

    public static void requestChannelInfo(final AuthListener listener) {

        if (listener == null) return;

        String chatId = LiveSettings.getInstance().getChatId();
        String chatTitle = LiveSettings.getInstance().getChatTitle();
        String thumbnail = AppSettings.getYoutubeAvatarUrl();

        // A cache hit calls onResult synchronously on the caller's thread, while a miss answers
        // later on the main thread. The field mapping mirrors fetchChannelInfo.
        if (chatId != null && chatTitle != null && thumbnail != null) {
            LiveStreamInfo info = new LiveStreamInfo();
            info.setUrl(chatId);
            info.setStreamKey(chatTitle);
            info.setBroadcastId(thumbnail);
            listener.onResult(info);
        } else {
            // A separate thread is needed because executeAsync blocks on the future.
            Thread thread = new Thread(() -> executeAsync(listener));
            thread.start();
        }
    }

    private static void unregisterReceiver() {
        LocalBroadcastManager.getInstance(RecorderApplication.getAppContext()).unregisterReceiver(authReceiver);
    }

    private static void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("LIVE_AUTH");
        LocalBroadcastManager.getInstance(RecorderApplication.getAppContext()).registerReceiver(authReceiver, filter);
    }

    /**
     * Blocking; must run off the main thread. Other ExecutionException causes are passed to the
     * listener's onError, with no report.
     */
    static void executeAsync(final AuthListener listener) {

        LiveInfoTask fetchTask = new LiveInfoTask();
        try {
            LiveStreamInfo info = (LiveStreamInfo) TaskExecutor.submit(fetchTask).get();
            if (info != null) {
                // A null result is reported as onCompleted rather than as an error.
                mainHandler.post(() -> listener.onResult(info));
            } else {
                mainHandler.post(() -> listener.onCompleted());
            }
        } catch (ExecutionException e) {
            Throwable oriException = e.getCause();
            if (oriException instanceof UserRecoverableAuthIOException) {
                UserRecoverableAuthIOException e1 = (UserRecoverableAuthIOException) oriException;
                Logger.info("mcir", "executeAsync user auth");
                callback = listener;
                // Unregistering first keeps repeated auth prompts from registering the receiver
                // twice. LocalBroadcastManager ignores unregistering a receiver that is not
                // registered.
                unregisterReceiver();
                registerReceiver();
                // The listener gets no call on this path. It stays in the static callback until
                // the auth flow answers it.
                YoutubeAuthorizationActivity.launch(RecorderApplication.getAppContext(), e1.getIntent(), "avatar_manager");
            } else {
                mainHandler.post(() -> listener.onError(oriException instanceof Exception ? (Exception) oriException : e));
            }
        } catch (Exception e) {
            mainHandler.post(() -> listener.onError(e));
            String errorCode = YoutubeErrorHandler.buildErrorCode(e);
            ErrorDetailException e1 = new ErrorDetailException(errorCode, e);
            LiveEventReporter.reportErrorWithDetail("YouTube", errorCode, e1);
            return;
        }
    }

    /**
     * Returns null without caching when the channel or snippet is absent or the id is empty. On
     * success it caches the medium thumbnail URL as the avatar (possibly null), the id and the
     * title, and uses the channel id as the share link.
     */
    static LiveStreamInfo fetchChannelInfo() throws IOException {
        LiveStreamInfo info = null;
        Channel myChannel = YouTubeApi2.getMyChannel();
        if (myChannel != null) {
            ChannelSnippet snippet = myChannel.getSnippet();
            if (snippet != null) {
                String channelId = myChannel.getId();
                if (!TextUtils.isEmpty(channelId)) {
                    info = new LiveStreamInfo();
                    info.setUrl(channelId);
                    info.setStreamKey(snippet.getTitle());
                    String thumbnailUrl = null;
                    ThumbnailDetails thumbnailDetails = snippet.getThumbnails();
                    if (thumbnailDetails != null) {
                        Thumbnail thumbnail = thumbnailDetails.getMedium();
                        if (thumbnail != null) {
                            thumbnailUrl = thumbnail.getUrl();
                        }
                    }
                    info.setBroadcastId(thumbnailUrl);
                    Logger.info("mcir", "channel id:" + channelId + " thumbnail:" + thumbnailUrl);
                    AppSettings.setYoutubeAvatarUrl(thumbnailUrl);
                    LiveSettings.getInstance().setChatId(channelId);
                    LiveSettings.getInstance().setChatTitle(snippet.getTitle());
                    LiveSettings.getInstance().setShareLink(channelId);
                }
            }
        }
        return info;
    }

}
