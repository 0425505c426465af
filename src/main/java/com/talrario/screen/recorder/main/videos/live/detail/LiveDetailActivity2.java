/*
 * Shows a YouTube live stream or recorded video with its chat or comments, subscribe, donate and
 * share actions, and a floating subscribe tip. onCreate checks the intent and the installed
 * YouTube app, then builds the player, views, network tracker, layout watcher, broadcast receiver
 * and rotation observer. Small listener objects each take this activity and call back into its
 * package-private methods and fields. liveInfo and the boolean flags (fullscreen, subscribed,
 * resumable, pausedByUser, needInitial) are the shared state. onStart starts chat and status
 * polling, onStop pauses them, and onDestroy reports watch time and releases everything.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.main.gallery.FlagDispatcher;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.live.platforms.youtube.auth.YouTubeAccountManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.tools.ApiClient;
import com.talrario.screen.recorder.main.live.tools.donate.BaseResponse;
import com.talrario.screen.recorder.main.live.tools.donate.DonateApi;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;
import com.talrario.screen.recorder.main.videos.live.LayoutChangeWatcher;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.main.videos.live.channel.ChannelActivity;
import com.talrario.screen.recorder.main.videos.live.channel.DonateInfoLoader;
import com.talrario.screen.recorder.main.videos.live.channel.donate.DonateActivity;
import com.talrario.screen.recorder.main.videos.live.data.DonateInfo;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo2;
import com.talrario.screen.recorder.main.videos.live.detail.chat.ChatListener;
import com.talrario.screen.recorder.main.videos.live.detail.chat.LiveChatPresenter;
import com.talrario.screen.recorder.main.videos.live.detail.comment.view.CommentView;
import com.talrario.screen.recorder.main.videos.live.detail.comment.CommentPanelView;
import com.talrario.screen.recorder.main.videos.live.detail.comment.PlaybackCommentCallback;
import com.talrario.screen.recorder.main.videos.live.detail.floating.FloatingGuidanceWindow;
import com.talrario.screen.recorder.main.videos.live.detail.floating.GuidanceScheduler;
import com.talrario.screen.recorder.main.videos.live.detail.floating.LiveStatusChecker;
import com.talrario.screen.recorder.main.videos.live.detail.floating.RotationMonitor;
import com.talrario.screen.recorder.main.videos.live.detail.floating.RotationObserver;
import com.talrario.screen.recorder.main.videos.live.stats.LiveFeedTracker;
import com.talrario.screen.recorder.main.videos.live.player.youtube.LiveYoutubePlayerView;
import com.talrario.screen.recorder.main.videos.youtube.activity.BaseVideoActivity;
import com.talrario.screen.recorder.main.videos.youtube.network.YouTubePlaybackController;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screen.recorder.utils.PackageUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

/**
 * 直播播放和聊天页面
 */
public class LiveDetailActivity2 extends BaseVideoActivity implements View.OnClickListener {

    /**
     * Besides logging, this tag is passed as the source argument to the subscribe and unsubscribe
     * calls in doSubscribe.
     */
    private static final String TAG = "lda";
    /**
     * A limit in seconds, 24 * 60 * 60 = 86,400. reportWatchTime applies it after converting
     * watchDuration from milliseconds to seconds.
     */
    private static final long MAX_WATCH_TIME = 24 * 60 * 60;
    private YouTubePlaybackController statusTracker;
    private LiveStatusChecker statusChecker;
    /**
     * Set only by readIntent. Every init step dereferences it and its channel, so onCreate stops
     * before initPlayerView when it is null.
     */
    LiveVideoInfo2 liveInfo;
    /**
     * Stays -1 when the intent has no "from" extra. openChannel finishes the activity instead of
     * opening the channel page when this equals 10.
     */
    private int from = -1;

    LiveYoutubePlayerView playerView;

    private View rootView, retryLayout, refreshButton;
    private RelativeLayout contentPanel;
    private FrameLayout chatCommentPanel;
    private ImageView authorImageView, shareButton;
    TextView subscribeButton, viewerCountView;
    private TextView subscriberCountView;
    private View donateButton;
    private FrameLayout editPanel;
    EditText commentEditText;
    View sendButton;
    View sendLoadingView;

    private RotationObserver observer;
    private RotationMonitor ticker;
    private LayoutChangeWatcher windowObserver;

    /**
     * needInitial is set by the first load in togglePlayback so that onResume reloads the video
     * later. commentsEnabled comes from LiveSettings and is cleared by initLiveChat when the
     * stream has no chat id.
     */
    boolean initialized = true, commentsEnabled, subscribed, subscribing, controllerVisible = true, needInitial;
    /**
     * watchDuration is in milliseconds: reportWatchTime divides it by 1000 and then sets it back
     * to 0.
     */
    long pendingTime = 0, watchDuration = 0, createTimeMs = -1;
    boolean fullscreen, suppressed = false;
    /**
     * retryLoad sets retryCount to 0, and isDonateAvailable needs it to be at least 2.
     * playPositionMs holds the position saved by pausePlayer.
     */
    int playPositionMs, retryCount = 0;
    Integer lastErrorCode;
    private String subscribeFrom;

    private ChatListener chatListener;
    CustomDialog dialog;
    CommentView chatListView;
    private PlaybackCommentCallback playbackCallback = new CommentActionListener(this);
    SubscriptionManager subscribeHelper;
    PlaybackStateController orientationHelper;
    CommentPanelView playbackCommentView;
    boolean commentSent;
    LiveChatPresenter commentSender;

    boolean hidden = false;
    /**
     * When true, onResume does not restart playback. togglePlayback sets it on a pause and clears
     * it on a play.
     */
    boolean pausedByUser;
    boolean orientationLocked;
    boolean orientationChanged;
    /**
     * Counts back presses made while fullscreen. setFullscreen resets it, so it never carries over
     * between modes.
     */
    private int backPressCount;
    /**
     * Cleared on the first standalone-player attempt, so handleInitError tries that fallback at
     * most once per activity.
     */
    private boolean standaloneFallback = true;

    private GuidanceScheduler tipHelper;
    private FloatingGuidanceWindow tipView;
    boolean dialogShowing;
    /**
     * Cleared in onPause and stopPlayback. While it is false, togglePlayback reloads the video
     * instead of toggling play and pause.
     */
    boolean resumable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_live_detail_activity);
        createTimeMs = System.currentTimeMillis();

        // Both checks must pass before anything else runs, since every later init step reads
        // liveInfo. checkYouTubeInstalled returns false when the YouTube app is missing, after it
        // has opened the watch URL instead, so the activity finishes without building views.
        if (!readIntent(getIntent())) {
            finish();
            return;
        }
        if (!checkYouTubeInstalled()) {
            finish();
            return;
        }
        initPlayerView();

        initViews();
        initStatusTracker();
        initWindowObserver();
        registerLoginReceiver();
        initOrientationObserver();
    }

    /**
     * Fails on a null intent, a missing "bundle" extra or a missing "liveInfo" parcelable. On any
     * of these, onCreate finishes the activity.
     */
    private boolean readIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle == null) {
            return false;
        }
        liveInfo = bundle.getParcelable("liveInfo");
        if (liveInfo == null) {
            return false;
        }
        from = intent.getIntExtra("from", -1);
        if (BuildFlags.debug) {
            Logger.info(TAG, "mLiveVideoInfo:" + liveInfo + " mFrom:" + from);
        }
        // Read here, before initViews. initLiveChat may then switch it off, and initViews uses the
        // final value.
        commentsEnabled = LiveSettings.getInstance().isLiveChatTracking();
        return true;
    }

    /**
     * When the YouTube app is absent, it opens the watch URL for liveInfo.videoId through
     * PackageUtils and returns false, so the page itself is never shown.
     */
    private boolean checkYouTubeInstalled() {
        if (!PackageUtils.isInstalled(this, "com.google.android.youtube")) {
            String url = "https://www.youtube.com/watch?v=" + liveInfo.videoId;
            PackageUtils.openUrl(this, url);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only ERROR_CONNECTING_TO_SERVICE, on a device where ScreenUtils reports the standalone
     * player as available, opens the standalone player activity in lightbox mode. The flag is
     * cleared before the attempt, so a failing startActivity, whose exception is swallowed, is not
     * retried.
     */
    void handleInitError(YouTubeInitializationResult errorReason) {
        if (ScreenUtils.isStandaloneAvailable() && YouTubeInitializationResult.ERROR_CONNECTING_TO_SERVICE.equals
                (errorReason) && standaloneFallback) {
            standaloneFallback = false;
            try {
                Intent intent = new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START");
                intent.putExtra("lightbox_mode", true);
                startActivity(intent);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Each listener wraps this activity and reports back through its package-private members.
     * hideControllerWindow gets liveInfo.living, so the controller window state depends on whether
     * the item is a live stream.
     */
    private void initPlayerView() {
        playerView = findViewById(R.id.live_player);
        if (ScreenUtils.isTablet()) {
            playerView.isPlayerPlaying();
        }
        playerView.setOnFullscreenClickListener(new FullscreenClickListener(this));
        playerView.setOnInitialResultListener(new YouTubeInitListener(this));
        playerView.setOnVideoLoadedListener(new PlayerReadyListener(this));
        playerView.setOnVideoErrorListener(new PlayerErrorHandler(this));
        playerView.setOnBackClickListener(new BackClickListener(this));
        playerView.setOnPlayClickListener(new PlayButtonListener(this));
        playerView.setOnPlayStateChangedListener(new PlaybackStateListener(this));
        playerView.setLiveControllerListener(new CommentInputListener(this));
        playerView.setOnControllerVisibilityListener(new PlayerCallback(this));
        playerView.hideControllerWindow(liveInfo.living);
        playerView.setVideoTitle(liveInfo.videoTitle);
    }

    /**
     * If resumable is set, this only toggles between pausing (which saves the position) and
     * playing. Otherwise it turns on autoplay, plays, loads the video id and sets needInitial so
     * that a later onResume reloads it. In both cases pausedByUser records whether the user's last
     * action was a pause.
     */
    final void togglePlayback() {
        if (resumable) {
            if (playerView.isPlayingNow()) {
                pausedByUser = true;
                pausePlayer();
            } else {
                pausedByUser = false;
                playerView.play();
            }
        } else {
            playerView.setAutoPlay(true);
            playerView.play();
            loadVideo();
            needInitial = true;
            pausedByUser = false;
        }
    }

    /**
     * Stops a series of floating-window flags. Flag 8 is left running while RecordingState.active
     * is true. Afterwards it notifies the camera window through the application context.
     */
    private void hideFloatingWindow() {
        Context context = RecorderApplication.getAppContext();
        FlagDispatcher.stop(2);
        if (!RecordingState.active) {
            FlagDispatcher.stop(8);
        }
        FlagDispatcher.stop(4);
        FlagDispatcher.stop(32);
        CameraWindowManager.getInstance(context).onPreviewReady();
    }

    /**
     * Starts the floating windows again with the menu closed and "player" as the source.
     */
    private void showFloatingWindow() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("open_menu", false);
        bundle.putString("from", "player");
        bundle.putString("brush_type", "drag");
        FlagDispatcher.start(62, bundle);
        CameraWindowManager.getInstance(this).refresh();
    }

    /**
     * Resets backPressCount, so the two-step back handling starts fresh after every mode change.
     * Fullscreen hides the content panel and the floating windows. Leaving fullscreen brings both
     * back, except the floating windows while a recording runs.
     */
    void setFullscreen(boolean fullscreen) {
        backPressCount = 0;
        this.fullscreen = fullscreen;
        if (fullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                    .FLAG_FULLSCREEN);
            contentPanel.setVisibility(View.GONE);
            RecordingState.fullscreen = true;
            // Stop calls for the floating windows; stop(8) is skipped while
            // RecordingState.active is set.
            hideFloatingWindow();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            contentPanel.setVisibility(View.VISIBLE);
            RecordingState.fullscreen = false;
            if (!RecorderApplication.isRecording()) {
                showFloatingWindow();
            }
        }
        // The layout watcher runs only outside fullscreen, so keyboard-driven panel toggling does
        // not react while the player fills the screen.
        if (windowObserver != null) {
            if (fullscreen) {
                windowObserver.stop();
            } else {
                windowObserver.start();
            }
        }
    }

    /**
     * Besides finding views, this sets up the starting state. The comment field is inert until the
     * user logs in, an offline start shows the retry layout, and the subscribe, subscriber-count
     * and donate loads begin.
     */
    private void initViews() {
        rootView = findViewById(R.id.live_root);
        contentPanel = findViewById(R.id.live_content_panel);
        chatCommentPanel = findViewById(R.id.live_chat_comment_panel);
        retryLayout = findViewById(R.id.live_retry_layout);
        refreshButton = findViewById(R.id.refresh);
        refreshButton.setOnClickListener(this);
        TextView videoTitle = findViewById(R.id.live_detail_title);
        videoTitle.setText(liveInfo.videoTitle);
        viewerCountView = findViewById(R.id.live_detail_number);
        shareButton = findViewById(R.id.live_detail_share_btn);
        shareButton.setOnClickListener(this);
        authorImageView = findViewById(R.id.live_detail_author_image);
        // The verified badge shows when userIdentity is in the range 200 to 299, using integer
        // division. For example, 204 / 100 = 2 makes it visible, while 302 / 100 = 3 makes it
        // invisible.
        findViewById(R.id.live_detail_v).setVisibility(isHttpSuccess(liveInfo.channel.userIdentity) ? View.VISIBLE : View.INVISIBLE);
        GlideHelper.get(this)
                .load(liveInfo.channel.avatarUrl)
                .placeholder(R.drawable.durec_live_default_icon_big)
                .error(R.drawable.durec_live_default_icon_big)
                .into(authorImageView);
        authorImageView.setOnClickListener(this);
        TextView channelName = findViewById(R.id.live_detail_author_name);
        channelName.setText(liveInfo.channel.channelName);
        subscriberCountView = findViewById(R.id.live_detail_author_subscribe_number);
        subscribeButton = findViewById(R.id.live_detail_subscribe_btn);
        subscribeButton.setOnClickListener(this);
        donateButton = findViewById(R.id.live_detail_donate_btn);
        donateButton.setOnClickListener(this);
        editPanel = findViewById(R.id.live_detail_edit_panel);
        commentEditText = findViewById(R.id.comment_edittext);
        // TYPE_NULL stops a tap from opening the keyboard. The tap then goes to onClick and
        // enableCommentInput, which asks for login first.
        if (!isLoggedIn()) {
            commentEditText.setInputType(InputType.TYPE_NULL);
        }
        commentEditText.requestFocus();
        commentEditText.setCursorVisible(false);
        commentEditText.addTextChangedListener(textWatcher);
        commentEditText.setOnClickListener(this);
        commentEditText.setOnEditorActionListener(new CommentSubmitListener(this));
        sendButton = findViewById(R.id.comment_send_btn);
        sendButton.setOnClickListener(this);
        sendLoadingView = findViewById(R.id.comment_send_loading);
        // Offline start: the content is swapped for the retry layout and input is disabled until
        // retryLoad finds a network.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            contentPanel.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
            commentEditText.setEnabled(false);
            LiveAnalytics.logPageLoadFail("No network");
        }
        // subscribeHelper must exist before loadSubscribeState uses it. initChatPanel must run
        // before the commentsEnabled check below, because it can clear that flag.
        subscribeHelper = new SubscriptionManager(this);
        initChatPanel();
        updateHint();
        loadSubscribeState();
        loadSubscriberCount();
        loadRelatedChannel();
        orientationHelper = new PlaybackStateController(this);
        orientationHelper.setActive(commentsEnabled);
        // When live chat is off, the recorded-video comments are loaded right away.
        // playbackCommentView exists only for non-live items.
        if (!commentsEnabled && playbackCommentView != null) {
            playbackCommentView.load(liveInfo.videoId);
        }
    }

    /**
     * Integer division keeps only the hundreds digit, so any value from 200 to 299 passes.
     */
    private boolean isHttpSuccess(int code) {
        return code / 100 == 2;
    }

    /**
     * Live streams get the chat list and recorded videos get the comment panel. Only one of the
     * two is created here.
     */
    private void initChatPanel() {
        if (liveInfo.living) {
            initLiveChat();
        } else {
            initVideoComments();
        }
    }

    /**
     * extraInfo is used as the live chat id. Without it no sender is created, the list shows its
     * empty state and commentsEnabled is cleared.
     */
    private void initLiveChat() {
        chatListView = new CommentView(this);
        chatListView.setOnChatItemItemDeleteListener(new CommentAddedListener(this));
        chatCommentPanel.addView(chatListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(liveInfo.extraInfo)) {
            chatListener = new CommentLoadListener(this);
            commentSender = new LiveChatPresenter();
            commentSender.setLiveChatId(liveInfo.extraInfo);
        } else {
            chatListView.showNoComments();
            commentsEnabled = false;
        }
    }

    /**
     * The null guard stops the panel from being added twice when switchToVideoChat calls this
     * again.
     */
    private void initVideoComments() {
        if (playbackCommentView == null) {
            playbackCommentView = new CommentPanelView(this);
            playbackCommentView.setVideoId(liveInfo.videoId);
            playbackCommentView.setOnPlaybackCommentCallback(playbackCallback);
            chatCommentPanel.addView(playbackCommentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The content panel's bottom margin is set to the edit field's height so the panel is not
     * hidden behind it. The visibility check skips a layout pass when nothing changes. The cast
     * requires the content panel to sit in a LinearLayout.
     */
    final void showEditPanel() {
        if (editPanel.getVisibility() != View.VISIBLE) {
            editPanel.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentPanel.getLayoutParams();
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen
                    .durec_live_detail_edit_textview_height);
            contentPanel.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reverses showEditPanel by setting the margin back to 0. It has the same guard and the same
     * LinearLayout parent requirement.
     */
    final void hideEditPanel() {
        if (editPanel.getVisibility() != View.GONE) {
            editPanel.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentPanel.getLayoutParams();
            layoutParams.bottomMargin = 0;
            contentPanel.setLayoutParams(layoutParams);
        }
    }

    /**
     * Both helpers only forward to the player's applyFullscreen, with true here and false in
     * hidePlayerControls.
     */
    final void showPlayerControls() {
        playerView.applyFullscreen(true);
    }

    final void hidePlayerControls() {
        playerView.applyFullscreen(false);
    }

    final void updateHint() {
        if (liveInfo.living) {
            commentEditText.setHint(R.string.durec_say_something_to_live);
        } else {
            commentEditText.setHint(R.string.durec_say_something_to_video);
        }
    }

    /**
     * The button stays hidden until the result reaches SubscribeResultListener, so a stale state
     * is never shown.
     */
    final void loadSubscribeState() {
        subscribeButton.setVisibility(View.GONE);
        subscribeHelper.checkSubscription(liveInfo.channel.channelId, new SubscribeResultListener(this));
    }

    /**
     * Sets icon, background, text and color for both states, and passes the same state to the
     * player's overlay button, which is always made visible here.
     */
    final void updateSubscribeButton() {
        if (subscribed) {
            subscribeButton.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable
                    .durec_live_detail_subscribe_del_icon), null, null, null);
            subscribeButton.setBackgroundResource(R.drawable.durec_live_detail_subscribed_btn_bg);
            subscribeButton.setText(R.string.durec_common_subscribed);
            subscribeButton.setTextColor(Color.parseColor("#888888"));
        } else {
            subscribeButton.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable
                    .durec_live_detail_subscribe_add_icon), null, null, null);
            subscribeButton.setBackgroundResource(R.drawable.durec_live_detail_subscribe_btn_bg);
            subscribeButton.setText(R.string.durec_common_subscribe);
            subscribeButton.setTextColor(Color.parseColor("#ffffff"));
        }
        playerView.setSubscribed(subscribed);
        playerView.setSubscribeVisible(true);
    }

    /**
     * When the LiveSettings check is false, the count is marked hidden and refreshed at once.
     * Otherwise LiveStatusTask runs on a new thread. The view stays invisible until a refresh.
     */
    final void loadSubscriberCount() {
        subscriberCountView.setVisibility(View.INVISIBLE);
        if (!LiveSettings.getInstance().isVideoSendEnabled()) {
            liveInfo.channel.subscribeHidden = true;
            refreshSubscriberCount();
        } else {
            new Thread(new LiveStatusTask(this)).start();
        }
    }

    final void refreshSubscriberCount() {
        if (liveInfo.channel.subscribeHidden) {
            subscriberCountView.setVisibility(View.INVISIBLE);
        } else {
            subscriberCountView.setVisibility(View.VISIBLE);
            // Negative counts show as 0. For example, a count of 0 that onUnsubscribeSuccess
            // lowers to -1 still reads "0 subscribers".
            long count = Math.max(0, liveInfo.channel.subscribeCount);
            subscriberCountView.setText(getString(R.string.durec_number_subscriber, String.valueOf(count)));
        }
    }

    /**
     * Together with hideSoftInputMode below, this changes only the window's soft-input state flag.
     * The keyboard itself is closed by hideKeyboard.
     */
    final void showSoftInputMode() {
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Uses the comment field's window token, so the field must already be attached.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    final void hideSoftInputMode() {
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Views are matched by identity. Clicks on the page pass "page" as the analytics source, while
     * player-overlay actions can pass other sources.
     */
    @Override
    public void onClick(View v) {
        if (v == shareButton) {
            shareLive();
        } else if (v == subscribeButton) {
            subscribeChannel("page");
        } else if (v == sendButton) {
            sendComment();
        } else if (v == commentEditText) {
            enableCommentInput();
        } else if (v == refreshButton) {
            retryLoad();
        } else if (v == authorImageView) {
            openChannel();
        } else if (v == donateButton) {
            openDonate("page");
        }
    }

    /**
     * Does nothing when the channel has no donate info or no donate URL.
     */
    void openDonate(String from) {
        if (liveInfo.channel.donateInfo != null && !TextUtils.isEmpty(liveInfo.channel.donateInfo.donateUrl)) {
            DonateActivity.start(this, liveInfo.channel.donateInfo.donateUrl, liveInfo.channel.channelName,
                    "打赏主播页");
            LiveAnalytics.logDonateWatchClick(from);
        }
    }

    /**
     * When the page was opened with from == 10, finishing returns to the previous screen instead
     * of stacking a new channel page.
     */
    private void openChannel() {
        if (from == 10) {
            finish();
        } else {
            ChannelActivity.start(this, liveInfo.channel);
        }
    }

    /**
     * The network check comes first, and an offline send only shows a toast. commentSent is set
     * even when the trimmed text turns out to be empty.
     */
    final void sendComment() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShort(R.string.durec_fail_to_send_comment);
            return;
        }
        commentSent = true;
        hideKeyboard();
        String comment = commentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            return;
        }
        // Live chat sends right away and clears the field. A recorded-video comment puts the panel
        // into a sending state (hidden send button, visible spinner, disabled field) while
        // playbackCommentView sends it.
        if (liveInfo.living) {
            commentSender.sendMessage(this, comment, "page");
            commentEditText.setText("");
        } else {
            sendButton.setVisibility(View.INVISIBLE);
            sendLoadingView.setVisibility(View.VISIBLE);
            commentEditText.setEnabled(false);
            playbackCommentView.send(comment);
        }
        LiveAnalytics.logCommentSend("page");
    }

    /**
     * subscribing is set before the login check, so it stays set while a login started here is in
     * progress. The login callback keeps the source string for the later doSubscribe.
     */
    void subscribeChannel(String from) {
        if (NetworkUtils.isNetworkAvailable(RecorderApplication.getAppContext())) {
            subscribing = true;
            Context context = getApplicationContext();
            YouTubeAccountManager accountManager = YouTubeAccountManager.getInstance(context);
            if (!accountManager.isLoggedIn()) {
                accountManager.setCallback(new SubscribeActionListener(this, from)).login(this);
            } else {
                doSubscribe(from);
            }
        } else {
            // The offline toast wording follows the current state: cancel-failed when already
            // subscribed, subscribe-failed when not.
            if (subscribed) {
                ToastUtils.showShort(R.string.durec_fail_to_cancel_subscribe);
            } else {
                ToastUtils.showShort(R.string.durec_fail_to_subscribe);
            }
        }
    }

    /**
     * The action depends on the current subscribed flag. The button stays disabled until one of
     * the four result callbacks below turns it back on. subscribeFrom is saved for the success
     * analytics.
     */
    void doSubscribe(String from) {
        subscribeFrom = from;
        subscribeButton.setEnabled(false);
        if (subscribed) {
            subscribeHelper.unsubscribe(liveInfo.channel.channelId, TAG);
            LiveAnalytics.logUnsubscribe(from);
        } else {
            subscribeHelper.subscribe(liveInfo.channel.channelId, TAG);
            LiveAnalytics.logSubscribe(from);
            dismissTips();
        }
    }

    /**
     * hidden means the channel cannot be subscribed to, so both subscribe buttons are removed.
     * Otherwise the button is turned back on and the player's button goes back to the unchanged
     * state. The error toast needs a logged-in user, but the failure is always logged when
     * showError is set.
     */
    void onSubscribeFailed(boolean hidden, boolean showError) {
        if (hidden) {
            subscribeButton.setVisibility(View.GONE);
            playerView.setSubscribeVisible(false);
        } else {
            subscribing = false;
            subscribeButton.setEnabled(true);
            playerView.setSubscribed(subscribed);
            if (showError && isLoggedIn()) {
                ToastUtils.showShort(R.string.durec_fail_to_subscribe);
            }
        }
        if (showError) {
            LiveAnalytics.logSubscribeFail();
        }
    }

    /**
     * The count and button state change only for a logged-in user. For example, a count of 10
     * becomes 11 and the button shows "subscribed". The toast and the reports depend only on
     * showResult.
     */
    void onSubscribeSuccess(boolean showResult) {
        subscribing = false;
        subscribeButton.setEnabled(true);
        if (isLoggedIn()) {
            liveInfo.channel.subscribeCount += 1;
            subscribed = true;
            refreshSubscriberCount();
            updateSubscribeButton();
        }
        if (showResult) {
            ToastUtils.showShort(R.string.durec_success_to_subscribed_youtuber);
            reportSubscribe(liveInfo.channel.channelId);
            LiveAnalytics.logSubscribeSuccess();
            LiveAnalytics.logSubscribeSuccessNew(liveInfo.videoId, liveInfo.channel.channelId, subscribeFrom,
                    liveInfo.channel.isMemberIdentity());
            LiveFeedTracker.reportClick(liveInfo.videoId, liveInfo.channel.channelId);
        }
    }

    /**
     * The subscribed flag was not changed, so only the enabled state and the player overlay are
     * put back.
     */
    void onUnsubscribeFailed(boolean showResult) {
        subscribing = false;
        subscribeButton.setEnabled(true);
        playerView.setSubscribed(subscribed);
        if (showResult) {
            ToastUtils.showShort(R.string.durec_fail_to_cancel_subscribe);
            LiveAnalytics.logUnsubscribeFail();
        }
    }

    /**
     * Unlike onSubscribeSuccess, this lowers the count without a login check.
     * refreshSubscriberCount keeps the shown value from going below 0.
     */
    void onUnsubscribeSuccess(boolean showResult) {
        subscribing = false;
        subscribeButton.setEnabled(true);
        liveInfo.channel.subscribeCount -= 1;
        subscribed = false;
        refreshSubscriberCount();
        updateSubscribeButton();
        if (showResult) {
            ToastUtils.showShort(R.string.durec_cancel_to_subscription_youtuber);
            LiveAnalytics.logUnsubscribeSuccess();
        }
    }

    /**
     * Reports the subscription to the donate service. The response is ignored through the empty
     * callback.
     */
    private void reportSubscribe(String channelId) {
        String appId = LiveSettings.getInstance().getChatTitle();
        ApiClient.getService(DonateApi.class).subscribe(appId, channelId).enqueue(BaseResponse.emptyCallback);
    }

    /**
     * Live streams share an app store link built from the channel id with a fixed promotional
     * suffix. Recorded videos share the YouTube watch URL in a formatted template. Both include
     * the app name.
     */
    private void shareLive() {
        String name = getString(R.string.app_name);
        String html;
        String url;
        if (liveInfo.living) {
            url = "https://play.google.com/store/apps/details?id=com.talrario.screenrecorder/" +
                    liveInfo.channel.channelId + "/live";
            html = liveInfo.videoTitle + " : " + url + " " + getString(R.string.durec_live_detail_share_content, name) +
                    "https://play.google.com/store/apps/details?id=com.talrario.screenrecorder";
        } else {
            url = "https://www.youtube.com/watch?v=" + liveInfo.videoId;
            html = getString(R.string.durec_feed_video_share_text, liveInfo.videoTitle, url, name, "https://play" +
                    ".google.com/store/apps/details?id=com.talrario.screenrecorder");
        }
        MediaActions.shareText(this, html, new ErrorCallback(this));
        LiveAnalytics.logVideoShareClick();
    }

    /**
     * After a login the callback handles the input. Otherwise the field becomes a normal text
     * input with a visible cursor, which undoes the TYPE_NULL set in initViews.
     */
    private void enableCommentInput() {
        YouTubeAccountManager accountManager = YouTubeAccountManager.getInstance(this);
        if (!accountManager.isLoggedIn()) {
            accountManager.setCallback(new CommentLoginListener(this)).login(this);
        } else {
            commentEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            commentEditText.setCursorVisible(true);
        }
    }

    /**
     * It only reloads while online. It clears retryCount and reloads the subscribe state, count
     * and donate info. Recorded videos also get their video id set on the comment panel again.
     */
    private void retryLoad() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            contentPanel.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            commentEditText.setEnabled(true);
            retryCount = 0;
            loadSubscribeState();
            loadSubscriberCount();
            loadRelatedChannel();
            if (!liveInfo.living) {
                playbackCommentView.setVideoId(liveInfo.videoId);
            }
        }
        // The retry is logged even when no network was found and nothing reloaded.
        LiveAnalytics.logPageRetry();
    }

    final boolean isLoggedIn() {
        return YouTubeAccountManager.getInstance(this).isLoggedIn();
    }

    /**
     * Registers the network receiver (removed in onDestroy) and runs one check right away.
     * onResume and onPause switch it on and off through setActive.
     */
    private void initStatusTracker() {
        statusTracker = new NetworkStateListener(this);
        statusTracker.registerNetworkReceiver(this);
        statusTracker.checkNetwork(this);
    }

    /**
     * Sets dialogShowing before building the dialog. Watch, cancel and dismiss each go to their
     * own listener.
     */
    void showMobileNetworkDialog(Context context) {
        dialogShowing = true;
        View content = LayoutInflater.from(context).inflate(R.layout
                .durec_emoji_dialog_layout, null);
        TextView titleView = content.findViewById(R.id.emoji_title);
        titleView.setVisibility(View.GONE);
        TextView infoView = content.findViewById(R.id.emoji_message);
        ImageView iconView = content.findViewById(R.id.emoji_icon);
        infoView.setText(R.string.durec_mobile_network_watch_video_prompt);
        iconView.setImageResource(R.drawable.durec_emoji_dialog_warn);
        dialog = new DialogBuilder(context).setView(content).setCancelable(true).setOnCancelListener(new
                        MobileDialogCancelListener(this)).setPositiveButton(R.string.durec_common_watch,
                new ConfirmPlayListener
                        (this))
                .setNegativeButton(R.string.durec_common_cancel, new DialogOkListener(this)).create();
        dialog.show();
    }

    /**
     * Watches the decor view's layout. setFullscreen stops and starts it, and onDestroy stops it.
     */
    private void initWindowObserver() {
        windowObserver = new LayoutChangeWatcher(getWindow().getDecorView());
        windowObserver.setListener(new PanelToggleListener(this));
        windowObserver.start();
    }

    /**
     * Like pausePlayer and stopPlayback, this is a no-op when the player view is null.
     */
    final void loadVideo() {
        if (playerView != null) {
            playerView.loadVideoId(liveInfo.videoId);
        }
    }

    /**
     * Saves the position only after pausing, so playPositionMs matches the frame that stays on
     * screen.
     */
    final void pausePlayer() {
        if (playerView != null) {
            playerView.pause();
            playPositionMs = playerView.getCurrentTimeMs();
        }
    }

    /**
     * Clearing resumable makes the next togglePlayback do a full reload instead of simply
     * resuming.
     */
    final void stopPlayback() {
        if (playerView != null) {
            playerView.reset();
        }
        resumable = false;
    }

    /**
     * Field initializers run when the activity is constructed, so this watcher and loginReceiver
     * exist before initViews and registerLoginReceiver use them.
     */
    private TextWatcher textWatcher = new SearchInputWatcher(this);

    /**
     * One local receiver handles login, subscribe and unsubscribe broadcasts. It is unregistered
     * in onDestroy.
     */
    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter("action_youtube_login");
        filter.addAction("action_subscribe_channel");
        filter.addAction("action_un_subscribe_channel");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    private BroadcastReceiver loginReceiver = new SubscriptionReceiver(this);

    /**
     * The tracker is turned on before super.onResume.
     */
    @Override
    protected void onResume() {
        statusTracker.setActive(true);
        if (playerView != null) {
            Logger.info(TAG, "Activity resume:\nneedInitial:" + needInitial + " pausedByUser:" + pausedByUser + " " +
                    "isCompleted:" + playerView
                    .isFinished());
            // It reloads only after an earlier togglePlayback load, when the user did not pause
            // and the video has not finished. stopPlayback resets the player and clears resumable
            // before the new play and load.
            if (needInitial && !pausedByUser && !playerView.isFinished()) {
                playerView.setAutoPlay(true);
                stopPlayback();
                playerView.play();
                loadVideo();
            }
        }
        super.onResume();
    }

    /**
     * Clears resumable, so coming back after a pause reloads instead of resuming. A finished video
     * is not paused again.
     */
    @Override
    protected void onPause() {
        Logger.info(TAG, "Activity pause");
        statusTracker.setActive(false);
        resumable = false;
        if (playerView != null && !playerView.isFinished()) {
            pausePlayer();
        }
        super.onPause();
    }

    /**
     * The chat listener is attached before start, so the first results have somewhere to go. The
     * live status checker is created or restarted every time the activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (commentSender != null) {
            commentSender.setListener(chatListener);
            commentSender.start();
        }
        startRefresh();
        // Applies the fullscreen flag again and hides the floating windows, because onStop clears
        // the flag and shows them.
        if (fullscreen) {
            RecordingState.fullscreen = true;
            hideFloatingWindow();
        } else {
            RecordingState.fullscreen = false;
        }
    }

    /**
     * Created once and reused. Later calls only start it again after the pause in onStop.
     */
    private void startRefresh() {
        if (statusChecker == null) {
            statusChecker = new LiveStatusChecker(liveInfo.videoId);
            statusChecker.setListener(new WatcherUpdateListener(this));
        }
        statusChecker.start();
    }

    /**
     * Replaces the live chat with the recorded-video comment panel: the chat list is removed, the
     * sender is released and nulled, the hint is updated and the controller window is shown.
     */
    final void switchToVideoChat() {
        chatCommentPanel.removeView(chatListView);
        chatListView = null;
        if (commentSender != null) {
            commentSender.release();
            commentSender = null;
        }
        initVideoComments();
        updateHint();
        playerView.hideControllerWindow(false);
    }

    /**
     * Pauses the polling instead of releasing it, so onStart can start it again. The floating
     * windows come back while the page is hidden, unless a recording runs.
     */
    @Override
    protected void onStop() {
        Logger.info(TAG, "Activity stop");
        super.onStop();
        if (commentSender != null) {
            commentSender.pause();
        }
        if (statusChecker != null) {
            statusChecker.pause();
        }
        RecordingState.fullscreen = false;
        if (!RecorderApplication.isRecording()) {
            showFloatingWindow();
        }
    }

    /**
     * A locked orientation asks for the sensor-based variant, which allows either landscape or
     * either portrait side. Otherwise a fixed orientation is requested. orientationChanged records
     * that a request was made.
     */
    private void setOrientation(boolean landscape) {
        if (landscape) {
            if (orientationLocked) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (orientationLocked) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        orientationChanged = true;
    }

    /**
     * Landscape turns on fullscreen for both the player and the activity and pauses
     * orientationHelper. Portrait reverses this and gives focus back to the comment field.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info(TAG, "当前屏幕方向:" + newConfig.orientation + " " +
                "当前Activity方向:" + getRequestedOrientation());
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerView.setFullscreen(true);
            if (orientationHelper != null) {
                orientationHelper.onPause();
            }
            setFullscreen(true);
        } else {
            playerView.setFullscreen(false);
            if (orientationHelper != null) {
                orientationHelper.onResume();
            }
            commentEditText.requestFocus();
            setFullscreen(false);
        }
    }

    /**
     * The Handler is created on the thread that runs onCreate. The observer is unregistered in
     * onDestroy.
     */
    private void initOrientationObserver() {
        observer = new RotationObserver(new Handler(), this);
        observer.setListener(new AutoRotateSwitchListener(this));
        observer.register();
    }

    private void stopObserver() {
        if (observer != null) {
            observer.unregister();
        }
    }

    /**
     * Each call creates a new monitor, and stopTicker stops only the latest one.
     */
    final void startTicker() {
        ticker = new RotationMonitor(this);
        ticker.setRotationListener(new OrientationListener(this));
        ticker.start();
    }

    final void stopTicker() {
        if (ticker != null) {
            ticker.stop();
        }
    }

    /**
     * Clean-up order: tips, network receiver, watch-time report, chat sender, status checker,
     * layout watcher, subscription calls, local receiver, rotation observer and monitor. The null
     * checks matter because an early finish in onCreate leaves most of these unset.
     */
    @Override
    protected void onDestroy() {
        Logger.info(TAG, "Activity destroy");
        dismissTips();
        if (statusTracker != null) {
            statusTracker.unregisterNetworkReceiver(this);
        }
        reportWatchTime();
        if (commentSender != null) {
            commentSender.release();
            commentSender = null;
        }
        if (statusChecker != null) {
            statusChecker.stop();
        }
        if (windowObserver != null) {
            windowObserver.stop();
        }
        if (subscribeHelper != null) {
            subscribeHelper.cancel();
        }
        unregisterLoginReceiver();
        stopObserver();
        stopTicker();
        super.onDestroy();
    }

    /**
     * The first back press in fullscreen only asks for portrait. The configuration change then
     * calls setFullscreen(false), which resets the counter, so the next press leaves the page.
     */
    @Override
    public void onBackPressed() {
        if (playerView != null && backPressCount == 0 && fullscreen) {
            setOrientation(false);
            backPressCount++;
        } else {
            super.onBackPressed();
            backPressCount = 0;
        }
    }

    /**
     * Reports nothing when no time was collected, then sets the value to 0 so a second call cannot
     * count it twice.
     */
    private void reportWatchTime() {
        if (watchDuration > 0) {
            // The key is videoId, channelId and "live" or "video", joined by underscores, followed
            // directly by "0" for a member identity and "1" otherwise. For example: "v1_c1_live0".
            LiveAnalytics.logWatchDuration(liveInfo.videoId + "_" + liveInfo.channel.channelId + "_" + (liveInfo
                    .living ? "live" : "video") + (liveInfo.channel.isMemberIdentity() ? "0" : "1"), watchDuration);
            // Milliseconds are turned into seconds and capped. For example, 90,000,000 ms is
            // 90,000 s, which is reported as 86,400.
            LiveFeedTracker.reportShowWithDuration(liveInfo.videoId, Math.min(watchDuration / 1000, MAX_WATCH_TIME));
        }
        watchDuration = 0;
    }

    public static void start(Context context, Bundle bundle) {
        start(context, bundle, -1);
    }

    /**
     * The bundle is optional here, but readIntent finishes the activity when it is missing or has
     * no liveInfo.
     */
    public static void start(Context context, Bundle bundle, int from) {
        Intent intent = new Intent(context, LiveDetailActivity2.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public String getActivityAlias() {
        return "直播详情页";
    }

    /**
     * The key is built like the one in reportWatchTime, with the event name between the channel id
     * and the identity digit.
     */
    public void reportEvent(String event) {
        LiveAnalytics.logCommentSendSuccess(liveInfo.videoId + "_" + liveInfo.channel.channelId + "_" + event + "_"
                + (liveInfo.channel.isMemberIdentity() ? "0" : "1"));
    }

    /**
     * The button stays hidden while DonateInfoLoader fetches the data, and ChannelInfoListener
     * handles the result.
     */
    final void loadRelatedChannel() {
        setDonateVisibility(View.GONE);
        DonateInfoLoader.loadDonateInfo(liveInfo.channel.channelId, new ChannelInfoListener(this));
    }

    /**
     * The page button and the player's overlay button are always set to the same visibility.
     */
    final void updateDonateVisibility() {
        if (isDonateAvailable()) {
            setDonateVisibility(View.VISIBLE);
            playerView.setDonateVisible(true);
        } else {
            setDonateVisibility(View.GONE);
            playerView.setDonateVisible(false);
        }
    }

    /**
     * Showing waits 200 ms, and at that point the hidden flag is checked again. Availability is
     * checked when the call is made. Hiding takes effect at once.
     */
    void setDonateVisibility(final int visibility) {
        if (visibility == View.VISIBLE) {
            if (isDonateAvailable()) {
                donateButton.postDelayed(() -> {
                    if (!hidden) {
                        donateButton.setVisibility(visibility);
                    }
                }, 200);
            }
        } else {
            donateButton.setVisibility(visibility);
        }
    }

    /**
     * All must hold: at least 2 retries, not suppressed, donate info present with canDonate set,
     * and a non-empty donate URL.
     */
    private boolean isDonateAvailable() {
        DonateInfo info = liveInfo.channel.donateInfo;
        return retryCount >= 2 && !suppressed && info != null && info.canDonate && !TextUtils.isEmpty(info.donateUrl);
    }

    /**
     * The tip is scheduled only while not suppressed and not yet subscribed. doSubscribe and
     * onDestroy cancel it through dismissTips.
     */
    final void scheduleTip() {
        if (!suppressed && !subscribed) {
            tipHelper = new GuidanceScheduler();
            tipHelper.postGuidanceCheck(() -> showTipOverlay());
        }
    }

    /**
     * In fullscreen the tip points at the player's subscribe button. Otherwise it points at the
     * page's button, whose location comes from FloatingWindowUtils.
     */
    private void showTipOverlay() {
        tipView = new FloatingGuidanceWindow(this);
        Point point;
        if (fullscreen) {
            point = playerView.getSubscribeBtnLocation();
            playerView.release2();
            tipView.setLandscape(true);
        } else {
            point = FloatingWindowUtils.getLocation(subscribeButton);
            tipView.setLandscape(false);
        }
        // The tip is shown only when the x position is positive, so a zero or negative x means
        // nothing is shown.
        if (point.x > 0) {
            tipView.setPosition(point.x, point.y);
            tipView.show();
        }
    }

    /**
     * Cancels a pending tip check and hides a tip already on screen. Either may be absent.
     */
    final void dismissTips() {
        if (tipHelper != null) {
            tipHelper.cancelGuidanceCheck();
        }
        if (tipView != null) {
            tipView.hide();
        }
    }
}
