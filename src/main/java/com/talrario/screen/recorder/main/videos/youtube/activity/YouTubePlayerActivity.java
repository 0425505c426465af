/*
 * Plays one video, or one entry of a cached playlist, in an embedded player, and shows its title,
 * description, an optional app recommendation card and an optional uploader card. onCreate parses
 * the launch intent. If the YouTube app is absent, it opens the video URL externally and finishes.
 * Otherwise it wires the player listeners, binds the views, creates the network controller and
 * checks the network. playVideo switches playlist entries: it closes out and reports the previous
 * entry's play time, reloads the fields and views, and restarts the player. The lifecycle
 * callbacks save the position, leave fullscreen and re-initialize the player. Many fields are
 * package-private, so classes in the same package can read and change this shared playback state.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.gallery.ActionData;
import com.talrario.screen.recorder.main.gallery.CircleCropTransformation;
import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoAction;
import com.talrario.screen.recorder.main.scene.result.card.extra.ExtraInfoData;
import com.talrario.screen.recorder.main.videos.feed.FeedVideo;
import com.talrario.screen.recorder.main.videos.feed.VideoFeedReporter;
import com.talrario.screen.recorder.main.videos.youtube.VideoListCache;
import com.talrario.screen.recorder.main.videos.youtube.network.YouTubePlaybackController;
import com.talrario.screen.recorder.main.videos.youtube.player.CustomYouTubePlayer;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.PackageUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.util.List;

public class YouTubePlayerActivity extends BaseVideoActivity {
    private static final String TAG = "CustomYouTubePlayer";
    /**
     * Query parameter read from the launch URI; in this class it is only written to the log.
     */
    private static final String VIDEO_ID_KEY = "v";

    private YouTubePlaybackController playerController;
    CustomYouTubePlayer playerView;
    private LinearLayout rootLayout;
    private ScrollView contentScroll;
    private TextView titleView;
    private TextView descView;
    private ImageView shareView;
    private CardView appCard;
    private CardView userCard;
    private ImageView userAvatarView;
    private TextView userNameView;
    private TextView userVideoCountView;
    CustomDialog networkDialog;

    /**
     * URL handed to playerView.loadVideoUrl, and to PackageUtils.openUrl when the YouTube app is
     * missing.
     */
    String videoPath;
    /**
     * Position in milliseconds: seeded from a playlist entry's skipSecond (12 seconds gives 12000)
     * and overwritten with the player's current time by savePlayPosition.
     */
    int playPosition;
    String videoTitle;
    private String videoDesc;
    ExtraInfoData appRecommend;
    boolean networkDialogShown;
    boolean fullscreen;
    String from;
    String userName;
    private String avatarUrl;
    private int userId;
    private int videoCount;
    boolean autoPlayEnabled = true;

    /**
     * Layout modes for adjustLayoutSize; setFullscreenMode picks LARGE_SCREEN when enabling and
     * SMALL_SCREEN when disabling.
     */
    private static final int SMALL_SCREEN = 1;
    private static final int LARGE_SCREEN = 2;

    boolean needInitial;
    boolean pausedByUser;
    Integer initialResult;

    List<FeedVideo> playlist;
    /**
     * Index into playlist; loadPlaylistEntry ignores any value outside 0..size-1.
     */
    int playIndex;
    String feedLabel;
    /**
     * Lets the first back press in fullscreen only leave fullscreen; it is reset to 0 after the
     * activity handles back normally.
     */
    int backPressCount;
    /**
     * When true, playVideo skips release and initialize and only loads the new URL; resetPlayer
     * and onPause clear it.
     */
    boolean autoPlayPending;

    boolean pendingResume;
    // for video report
    private long loadStartTime;
    /**
     * Zero means no play interval is being timed; otherwise an elapsedRealtime stamp.
     */
    long playStartTime = 0;
    /**
     * Play time accumulated in milliseconds; reportPlayDuration sends it and resets it to 0.
     */
    long playDuration = 0;
    /**
     * -1 means no feed video id; reportPlayDuration sends per-video play time only when this is
     * above 0.
     */
    private int videoId = -1;

    /**
     * Returns false, so onCreate finishes, when the intent or its data URI is null. Otherwise
     * fields come either from a cached playlist entry or from the single-video extras, and from
     * the feed extras when launched from the video feed.
     */
    private boolean parseIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        from = intent.getStringExtra("from");
        // 普通视频播放列表
        long playListKey = intent.getLongExtra("playlist_key", -1L);
        // Only a positive key is looked up, and it is removed from VideoListCache right after
        // reading, so the cached list is taken once per launch.
        if (playListKey > 0) {
            playlist = VideoListCache.get(playListKey);
            VideoListCache.remove(playListKey);
        }
        // Defaults to 0, the first entry, when the extra is absent.
        playIndex = intent.getIntExtra("play_index", 0);
        // 根据 playlist 判断是点击了视频列表
        if (playlist != null && !playlist.isEmpty()) {
            loadPlaylistEntry();
        } else {
            Logger.info(TAG, "Host:" + uri.getHost() + " " + uri.getQueryParameter(VIDEO_ID_KEY));
            String path = uri.toString();
            videoPath = path;
            Logger.info(TAG, "Video path;" + path);
            videoTitle = intent.getStringExtra("title");
            videoDesc = intent.getStringExtra("description");
            boolean hasAppRecommend = intent.getBooleanExtra("has_app_recommend", false);
            String appPkgName = intent.getStringExtra("app_pkg");
            // The recommendation card is built only when the recommended package is not installed;
            // otherwise appRecommend stays null and the card is hidden.
            if (hasAppRecommend && !PackageUtils.isAppInstalled(this, appPkgName)) {
                appRecommend = new ExtraInfoData();
                ExtraInfoAction action = new ExtraInfoAction();
                appRecommend.action = action;
                action.jump = new ActionData();
                action.jump.dataUri = intent.getStringExtra("app_url");
                appRecommend.icon = intent.getStringExtra("app_icon");
                appRecommend.title = intent.getStringExtra("app_name");
                appRecommend.description = intent.getStringExtra("app_desc");
                appRecommend.showAdMark = intent.getBooleanExtra("show_ad_mark", false);
            }
            // Uploader fields are read only for "userVideo" launches, matching the checks in
            // initUserCard and bindUserInfo.
            if (TextUtils.equals(this.from, "userVideo")) {
                userId = intent.getIntExtra("userId", 0);
                userName = intent.getStringExtra("userName");
                avatarUrl = intent.getStringExtra("avatarUrl");
                videoCount = intent.getIntExtra("videoCount", 0);
            }
        }

        if (TextUtils.equals(from, "videoFeed")) {
            feedLabel = intent.getStringExtra("labelName");
            // This runs after loadPlaylistEntry, so for feed launches the "video_id" extra
            // replaces the id taken from the playlist entry, and becomes -1 when the extra is
            // missing.
            videoId = intent.getIntExtra("video_id", -1);
        }
        return true;
    }

    /**
     * Copies the entry at playIndex into the current-video fields. With an index out of range it
     * returns early and the previous values stay.
     */
    private void loadPlaylistEntry() {
        if (playlist == null || playIndex < 0 || playIndex >= playlist.size()) {
            return;
        }
        FeedVideo currentVideo = playlist.get(playIndex);
        videoPath = currentVideo.videoUrl;
        Logger.info(TAG, "Video path;" + videoPath);
        videoTitle = currentVideo.name;
        videoDesc = currentVideo.desc;

        // 已播放视频
        playPosition = currentVideo.skipSecond * 1000;
        videoId = currentVideo.id;
    }

    /**
     * For a playlist of 3: index 0 has no previous, while indices 1 and 2 do.
     */
    private boolean hasPreviousVideo() {
        return playlist != null && !playlist.isEmpty() && playIndex > 0;
    }

    /**
     * For a playlist of 3: indices 0 and 1 have a next entry, and index 2, the last, does not.
     */
    final boolean hasNextVideo() {
        return playlist != null && !playlist.isEmpty() && playIndex >= 0 && playIndex < playlist.size() - 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On notch screens the fullscreen flag is set once here, before super.onCreate, and
        // setFullscreenMode leaves it untouched for those screens.
        if (ScreenUtils.isNotchScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_youtube_player_activity);
        if (!parseIntent(getIntent())) {
            finish();
            return;
        }

        // Without the YouTube app, the URL is opened elsewhere and no player or views are set up.
        if (!PackageUtils.isAppInstalled(this, "com.google.android.youtube")) {
            PackageUtils.openUrl(this, videoPath);
            finish();
        } else {
            reportAction("play_youtube");
            initPlayer();
            initViews();
            initController();
            // Paired with unregisterNetworkReceiver in onDestroy.
            playerController.registerNetworkReceiver(this);
            playerController.checkNetwork(this);
        }
    }

    private void initPlayer() {
        playerView = findViewById(R.id.durec_youtube_player);
        playerView.setOnFullscreenClickListener(new FullscreenClickListener(this));
        playerView.setOnInitialResultListener(new InitListener(this));
        playerView.setOnVideoLoadedListener(new PlayerReadyListener(this));
        playerView.setOnVideoErrorListener(new PlayFailListener(this));
        playerView.setOnFullscreenChangedListener(new FullscreenListener(this));
        playerView.setOnBackClickListener(new BackClickListener(this));
        playerView.setOnPlayClickListener(new PlayButtonClickListener(this));
        playerView.setOnPlayStateChangedListener(new PlayerStateChangeListener(this));
        playerView.setOnControllerVisibilityListener(new NoopFullscreenListener(this));
        playerView.setOnVideoCompletedListener(new VideoEndListener(this));
        // Tells the player which of the previous and next controls apply to the current index.
        playerView.setControllerMode(hasPreviousVideo(), hasNextVideo());
        playerView.setOnVideoSwitchListener(new PlaylistNavigationListener(this));
        playerView.setOnAutoNextCancelClickListener(new NextAutoCancelListener(this));
    }

    final void playVideo() {
        // The running interval is closed before reportPlayDuration, and both run before
        // loadPlaylistEntry. This way the time is credited to the old entry's title and id before
        // they are overwritten.
        if (playStartTime != 0) {
            playDuration += SystemClock.elapsedRealtime() - playStartTime;
            playStartTime = 0;
        }

        reportPlayDuration();
        loadPlaylistEntry();
        bindVideoInfo();
        playerView.setControllerMode(hasPreviousVideo(), hasNextVideo());
        playerView.reset();
        // Play video directly on start
        playerView.setAutoPlay(true);
        // With autoPlayPending set, the existing player instance is reused and only the new URL is
        // loaded.
        if (!autoPlayPending) {
            resetPlayer();
            playerView.initialize();
        }
        loadVideo();
    }

    private void reportPlayDuration() {
        // Reports only for feed launches with some accumulated time, so repeated calls (playVideo,
        // onDestroy) do not send zeros.
        if (!TextUtils.equals(from, "videoFeed") || playDuration == 0) {
            return;
        }
        AnalyticsReporter.getInstance().reportValueEvent("feed_details",
                "videoplay_duration", videoTitle + "_" + feedLabel, playDuration);
        if (videoId > 0) {
            // Sent in whole seconds: 65400 ms is reported as 65.
            VideoFeedReporter.reportPlayTime(videoId, playDuration / 1000);
        }
        playDuration = 0;
    }

    final void loadVideo() {
        // Start stamp for reportLoadTime, taken anew on every load.
        loadStartTime = SystemClock.elapsedRealtime();
        playerView.loadVideoUrl(videoPath);
    }

    final void resetPlayer() {
        autoPlayPending = false;
        playerView.release();
    }

    /**
     * Toggles the window flag (non-notch screens only), orientation and description visibility,
     * then resizes the layout, and only then records the new mode.
     */
    void setFullscreenMode(boolean enable) {
        if (enable) {
            if (!ScreenUtils.isNotchScreen()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            contentScroll.setVisibility(View.GONE);
        } else {
            if (!ScreenUtils.isNotchScreen()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            contentScroll.setVisibility(View.VISIBLE);
        }
        adjustLayoutSize(enable ? LARGE_SCREEN : SMALL_SCREEN);
        fullscreen = enable;
    }

    private void bindUserInfo() {
        if (TextUtils.equals(from, "userVideo")) {
            // Corner radius for the circular crop, read from resources on each bind.
            int radius = getResources().getDimensionPixelSize(R.dimen.durec_avatar_corner);
            GlideHelper.get(this).load(avatarUrl)
                    .placeholder(R.drawable.durec_live_default_icon_small)
                    .error(R.drawable.durec_live_default_icon_small)
                    .transform(new CircleCropTransformation(this, radius))
                    .into(userAvatarView);
            userNameView.setText(userName);
            // The count is turned into a string for the format argument.
            userVideoCountView.setText(getString(R.string.durec_user_publish_total_video, videoCount + ""));
        }
    }

    private void bindAppRecommend() {
        if (appRecommend != null) {
            appCard.setVisibility(View.VISIBLE);
            // Views are looked up on every bind. Because bindVideoInfo runs on each playVideo, the
            // "play_app_show" event is reported every time the card is bound.
            ImageView appIconView = findViewById(com.talrario.screenrecorder.R.id.icon_view);
            TextView titleView = findViewById(R.id.title_tv);
            TextView descView = findViewById(R.id.desc_tv);
            View adMarkView = findViewById(R.id.ad_mark_view);
            titleView.setText(appRecommend.title);
            descView.setText(appRecommend.description);
            adMarkView.setVisibility(appRecommend.showAdMark ? View.VISIBLE : View.GONE);
            GlideHelper.get(this).load(appRecommend.icon)
                    .placeholder(R.drawable.durec_local_video_placeholder)
                    .error(R.drawable.durec_local_video_placeholder)
                    .into(appIconView);
            appCard.setOnClickListener(new PlayAppClickListener(this));
            reportVideoDetail("play_app_show", appRecommend.title);
        } else {
            appCard.setVisibility(View.GONE);
        }
    }

    private void bindVideoInfo() {
        // An empty title leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(videoTitle)) {
            CharSequence titleSpan = toHtml(videoTitle);
            titleView.setText(titleSpan);
        }
        // The literal string "null" is treated like an empty description.
        if (!TextUtils.isEmpty(videoDesc) && !TextUtils.equals(videoDesc, "null")) {
            CharSequence descSpan = toHtml(videoDesc);
            descView.setText(descSpan);
        }
        bindUserInfo();
        bindAppRecommend();
    }

    /**
     * Outside "userVideo" launches the user views stay null, and bindUserInfo uses the same check,
     * so it never touches them.
     */
    private void initUserCard() {
        if (TextUtils.equals(from, "userVideo")) {
            userCard = findViewById(R.id.user_card);
            userCard.setVisibility(View.VISIBLE);
            userCard.setOnClickListener(new UserCardClickListener(this));
            userAvatarView = findViewById(R.id.user_avatar);
            userNameView = findViewById(R.id.user_name);
            userVideoCountView = findViewById(R.id.user_video_count);
        }
    }

    private void initViews() {
        rootLayout = findViewById(R.id.durec_youtube_layout);
        titleView = findViewById(R.id.youtube_video_title);
        // Makes links in the HTML-converted text clickable.
        titleView.setMovementMethod(new LinkMovementMethod());
        descView = findViewById(R.id.youtube_video_desc);
        descView.setMovementMethod(new LinkMovementMethod());
        shareView = findViewById(R.id.youtube_video_share);
        appCard = findViewById(R.id.app_card);
        contentScroll = findViewById(R.id.durec_youtube_content);
        initUserCard();
        shareView.setOnClickListener(new ShareClickListener(this));
        bindVideoInfo();
    }

    /**
     * Falls back to the raw string when Html.fromHtml throws, so a bad markup string still shows
     * as plain text.
     */
    private CharSequence toHtml(String sourceString) {
        CharSequence result = sourceString;
        try {
            result = Html.fromHtml(sourceString);
        } catch (RuntimeException e) {
            // Ignore html convert runtime error
        } catch (Exception e) {
            // Ignore html convert exception
        }
        return result;
    }

    private void initController() {
        playerController = new ActivityNetworkMonitor(this);
    }

    void showNetworkDialog(Context context) {
        // The flag is set before the dialog is built, so it is already true while the dialog is
        // showing.
        networkDialogShown = true;
        View dialogContentView = LayoutInflater.from(context).inflate(R.layout.durec_emoji_dialog_layout, null);
        dialogContentView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        TextView contentView = dialogContentView.findViewById(R.id.emoji_message);
        ImageView iconView = dialogContentView.findViewById(R.id.emoji_icon);
        contentView.setText(R.string.durec_mobile_network_watch_video_prompt);
        iconView.setImageResource(R.drawable.durec_emoji_dialog_warn);
        DialogBuilder builder = new DialogBuilder(context)
                .setView(dialogContentView)
                .setCloseButtonVisible(true)
                .setOnCancelListener(new NetworkDialogCancelListener(this))
                .setPositiveButton(R.string.durec_common_watch, new NetworkDialogListener(this))
                .setNegativeButton(R.string.durec_common_cancel, new NetworkDialogClickListener(this));
        networkDialog = builder.create();
        networkDialog.show();
        reportAction("network_dialog");
    }

    final void savePlayPosition() {
        // Pauses first so the time read matches where playback stopped; the value is kept in
        // milliseconds.
        if (playerView != null) {
            playerView.pause();
            playPosition = playerView.getCurrentTimeMs();
        }
    }

    @Override
    protected void onStart() {
        Logger.info(TAG, "Activity start");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Logger.info(TAG, "Activity resume:" +
                "\nneedInitial:" + needInitial +
                " pausedByUser:" + pausedByUser +
                " isCompleted:" + playerView.isFinished());
        playerController.setActive(true);
        // Restarts from scratch only when initialization is requested, the user had not paused,
        // and the video has not finished.
        if (playerView != null && needInitial && !pausedByUser && !playerView.isFinished()) {
            playerView.setAutoPlay(true);
            resetPlayer();
            playerView.initialize();
            loadVideo();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        Logger.info(TAG, "Activity pause");
        // Marks the controller inactive and drops pending resume or auto-play state before saving
        // the position.
        playerController.setActive(false);
        pendingResume = false;
        autoPlayPending = false;
        // A finished video keeps its stored position instead of the end time.
        if (!playerView.isFinished()) {
            savePlayPosition();
        }
        // Leaves fullscreen so the activity does not stay landscape while in the background.
        if (fullscreen) {
            playerView.setFullscreen(false);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        Logger.info(TAG, "Activity stop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "Activity destroy");
        if (playerController != null) {
            playerController.unregisterNetworkReceiver(this);
        }
        reportPlayDuration();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Example: in fullscreen the first back press only exits fullscreen and sets the count to
        // 1; the next press goes to the default back handling and resets the count.
        if (backPressCount == 0 && fullscreen) {
            playerView.setFullscreen(false);
            backPressCount++;
        } else {
            super.onBackPressed();
            backPressCount = 0;
        }
    }

    /**
     * LARGE_SCREEN makes the root and the player fill the parent. SMALL_SCREEN wraps both and also
     * sizes the content scroll, which is hidden in the large mode.
     */
    private void adjustLayoutSize(int type) {
        FrameLayout.LayoutParams rootLayoutParams = (FrameLayout.LayoutParams)rootLayout.getLayoutParams();
        LinearLayout.LayoutParams playerLayoutParams = (LinearLayout.LayoutParams)playerView.getLayoutParams();
        LinearLayout.LayoutParams contentScrollParams = (LinearLayout.LayoutParams)contentScroll.getLayoutParams();
        if (type == LARGE_SCREEN) {
            playerLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            rootLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            playerLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            rootLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else if (type == SMALL_SCREEN) {
            playerLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            playerLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            rootLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            rootLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            contentScrollParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            contentScrollParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info(TAG, "Configuration changed," + "orientation = " + newConfig.orientation);
    }

    @Override
    public String getActivityAlias() {
        return "YouTube视频播放页";
    }

    final void reportAction(String action) {
        reportVideoDetail(action, null);
    }

    /**
     * Event category "video_details"; a null label is used for plain actions.
     */
    final void reportVideoDetail(String action, String label) {
        AnalyticsReporter.getInstance().reportLabelEvent("video_details", action, label);
    }

    /**
     * Measures from the last loadVideo call, in milliseconds, and reports only for feed launches.
     */
    final void reportLoadTime() {
        if (TextUtils.equals(from, "videoFeed")) {
            long loadDuration = SystemClock.elapsedRealtime() - loadStartTime;
            AnalyticsReporter.getInstance().reportValueEvent("feed_details",
                    "video_load_time", null, loadDuration);
        }
    }
}
