/*
 * Abstract vertical layout that hosts a YouTubePlayerView and keeps a subclass-supplied
 * PlayerControls in step with playback. The constructor builds the listener helpers and timer
 * handler, adds the player view, then asks the subclass for the controller. initialize() starts
 * the player, and the ready callback stores it, hands it the three forwarders and cues any pending
 * video id. The forwarders and timer handler write back into the package-private fields (player,
 * playState, currentTimeMs, durationMs, isLoaded) and drive updateProgress, which reposts itself
 * every 200 ms until message 1, reset, release, detach or a seek drag removes it.
 */
package com.talrario.screen.recorder.main.videos.youtube.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.talrario.screen.recorder.main.videos.youtube.controller.PlayerControls;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.TimeFormatter;
import com.talrario.screenrecorder.R;

public abstract class CustomYouTubePlayerView extends LinearLayout implements YouTubePlayer.OnInitializedListener {
    private static final String TAG = "CustomYouTubePlayerView";
    /**
     * Last position snapshot in ms, taken by the forwarders. It is returned when there is no
     * player or when a player query throws.
     */
    int currentTimeMs;
    /**
     * Stored duration in ms, set when a video loads and on every updateProgress. The seek listener
     * scales against it, so it stays 0 until a video loads.
     */
    int durationMs;
    ErrorListener errorListener;
    private FullscreenChangeListener fullscreenChangeListener;
    PlayerControls controller;
    Handler handler;
    private InitialResultListener initResultListener;
    /**
     * Set true by the state forwarder when a video loads, and cleared by release().
     */
    boolean isLoaded;
    private PlayStateListener playStateListener;
    private OnClickListener playerViewClickListener;
    private YouTubePlayer.PlaybackEventListener playbackListener;
    private YouTubePlayer.PlayerStateChangeListener stateChangeListener;
    /**
     * Kept so that a video requested before the player exists can be cued once initialization
     * succeeds.
     */
    private String videoId;
    private YouTubePlayerView youtubePlayerView;
    /**
     * Null until the ready callback and again after release(). Each public player method checks it
     * before calling into the player.
     */
    YouTubePlayer player;
    private YouTubePlayer.OnFullscreenListener youtubeFullscreenListener;
    /**
     * After construction it changes only through setPlayState.
     */
    private PlayState playState;
    VideoLoadedListener videoLoadedListener;
    PlayerCallback videoCompletedListener;
    /**
     * Chooses between b(videoId) and a(videoId) in cueOrLoadVideo. It defaults to true.
     */
    private boolean autoPlay;
    protected OnClickListener playPauseClickListener;
    protected OnClickListener controlsClickListener;
    protected SeekBar.OnSeekBarChangeListener seekBarListener;

    public CustomYouTubePlayerView(Context context) {
        this(context, null);
    }

    public CustomYouTubePlayerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    /**
     * The helpers are built before createController is called, and createController runs last.
     * Because it runs inside this constructor, a subclass's own field initializers have not run
     * yet when it is called.
     */
    public CustomYouTubePlayerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.isLoaded = false;
        this.playState = PlayState.IDLE;
        this.autoPlay = true;
        this.handler = new PlayerTimerHandler(this);
        this.playPauseClickListener = new PlayPauseClickListener(this);
        this.controlsClickListener = new NoOpClickListener(this);
        this.seekBarListener = new ProgressSeekListener(this);
        this.stateChangeListener = new PlayerStateForwarder(this);
        this.playbackListener = new PlaybackEventForwarder(this);
        this.youtubeFullscreenListener = new FullscreenForwarder(this);
        // 1 is LinearLayout.VERTICAL. Combined with the player view's zero height and weight 1,
        // the player view takes whatever height the other children leave.
        setOrientation(1);
        initPlayerView(context);
        this.controller = createController(context);
    }

    private void initPlayerView(Context context) {
        this.youtubePlayerView = new YouTubePlayerView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1.0f;
        addView(this.youtubePlayerView, layoutParams);
    }

    /**
     * Only UNEXPECTED_SERVICE_DISCONNECTION reaches the onPlayerError hook. Any other reason stops
     * after the error listener call in PlayerStateForwarder.
     */
    void handleError(YouTubePlayer.ErrorReason errorReason) {
        if (errorReason == YouTubePlayer.ErrorReason.UNEXPECTED_SERVICE_DISCONNECTION) {
            onPlayerError(errorReason);
        }
    }

    /**
     * Empty by default. Subclasses override it to react to a service disconnection.
     */
    protected void onPlayerError(YouTubePlayer.ErrorReason errorReason) {
    }

    protected abstract PlayerControls createController(Context context);

    protected abstract void onPlayStateChanged(PlayState playState);

    /**
     * Setting the current state again is ignored, so the hook and listener fire once per real
     * transition. For example, the buffering and seek callbacks both set BUFFERING, and the second
     * call does nothing. The subclass hook always runs before the external listener.
     */
    final void setPlayState(PlayState playState) {
        if (this.playState != playState) {
            this.playState = playState;
            onPlayStateChanged(this.playState);
            if (this.playStateListener != null) {
                this.playStateListener.onPlayStateChanged(this.playState);
            }
        }
    }

    protected abstract void onFullscreenToggled(boolean fullscreen);

    /**
     * Receives the ready player and stores it. It then passes it 9 and, in turn, the playback,
     * state and fullscreen forwarders and the CHROMELESS style. Next it cues any stored video id,
     * and finally it reports SUCCESS to the init-result listener.
     */
    @Override
    public void a(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        Logger.info(TAG, "onInitializationSuccess:" + wasRestored);
        // INITIALED is reported before the player field is assigned, so a state hook running here
        // still sees the previous player value.
        setPlayState(PlayState.INITIALED);
        this.player = youTubePlayer;
        this.player.b(9);
        this.player.a(this.playbackListener);
        this.player.a(this.stateChangeListener);
        this.player.a(this.youtubeFullscreenListener);
        this.player.a(YouTubePlayer.PlayerStyle.CHROMELESS);
        // A loadVideoId or loadVideoUrl call made before the player existed only stored the id,
        // and that id is cued here.
        if (!TextUtils.isEmpty(this.videoId)) {
            cueOrLoadVideo(this.videoId);
        }
        if (this.initResultListener != null) {
            this.initResultListener.onInitialResult(YouTubeInitializationResult.SUCCESS);
        }
    }

    /**
     * Only forwards the failure result. The play state is left as it was, and the controller
     * buttons stay disabled from initialize().
     */
    @Override
    public void a(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        if (this.initResultListener != null) {
            this.initResultListener.onInitialResult(youTubeInitializationResult);
        }
    }

    /**
     * Shared by setFullscreen and FullscreenForwarder. It resizes first and lets the subclass
     * react. It then pushes the playing flag, duration and progress to the controller, where
     * updateProgress also posts the next refresh. The external listener is told last.
     */
    void applyFullscreen(boolean fullscreen) {
        updateLayout(fullscreen);
        onFullscreenToggled(fullscreen);
        this.controller.setPlaying(isPlayingNow());
        this.controller.setDurationTime(TimeFormatter.format(this.durationMs));
        updateProgress();
        if (this.fullscreenChangeListener != null) {
            this.fullscreenChangeListener.onFullscreenChanged(fullscreen);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    /**
     * Requires this view's own params to be LinearLayout.LayoutParams, meaning it has a
     * LinearLayout parent; otherwise the cast throws. Both views must also already have params.
     */
    public void updateLayout(boolean fullscreen) {
        LayoutParams layoutParams = (LayoutParams) this.youtubePlayerView.getLayoutParams();
        LayoutParams ownParams = (LayoutParams) getLayoutParams();
        if (fullscreen) {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            ownParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            ownParams.height = LayoutParams.MATCH_PARENT;
            return;
        }
        layoutParams.width = LayoutParams.MATCH_PARENT;
        ownParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        ownParams.height = LayoutParams.WRAP_CONTENT;
        ownParams.rightMargin = 0;
        // In windowed mode this overrides the WRAP_CONTENT set just above. The player view ends
        // with height 0 and weight 1, so it fills the leftover height of this vertical layout.
        layoutParams.height = 0;
        layoutParams.weight = 1.0f;
    }

    /**
     * Disables the controller buttons until a video loads or reset() or release() re-enables them.
     * Exceptions from starting the player are caught and ignored here.
     */
    public void initialize() {
        this.controller.setControllerButtonsEnabled(false);
        try {
            this.youtubePlayerView.a("YOUR_YOUTUBE_API_KEY", this);
        } catch (Exception e) {
        }
    }

    /**
     * While the player is null this does nothing, and the id waits in videoId for the ready
     * callback. autoPlay true calls b(id), otherwise a(id) is called; player exceptions are
     * ignored.
     */
    private void cueOrLoadVideo(String videoId) {
        YouTubePlayer youTubePlayer = player;
        try {
            if (youTubePlayer != null) {
                if (this.autoPlay) {
                    this.player.b(videoId);
                } else {
                    this.player.a(videoId);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Takes the id from the v query parameter; for example, a URL ending in watch?v=abc123 yields
     * abc123. A URL without v shows the not-found toast and keeps the previous id.
     * Uri.getQueryParameter throws UnsupportedOperationException for opaque URIs, which shows the
     * same toast. A null or empty url is ignored silently.
     */
    public void loadVideoUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri parse = Uri.parse(url);
            try {
                String queryParameter = parse.getQueryParameter("v");
                Logger.info(TAG, "parameter:" + queryParameter);
                if (TextUtils.isEmpty(queryParameter)) {
                    ToastUtils.showShort(R.string.durec_youtube_link_not_found);
                    return;
                }
                this.videoId = queryParameter;
                cueOrLoadVideo(this.videoId);
            } catch (UnsupportedOperationException e) {
                ToastUtils.showShort(R.string.durec_youtube_link_not_found);
            }
        }
    }

    /**
     * A null or empty id is ignored. Otherwise the id is stored and cued now, or kept until the
     * player is ready.
     */
    public void loadVideoId(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            Logger.info(TAG, "videoId:" + videoId);
            this.videoId = videoId;
            cueOrLoadVideo(this.videoId);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        applyFullscreen(fullscreen);
    }

    /**
     * Returns the player's d() result. It returns false when there is no player or the call
     * throws.
     */
    boolean isPlayerPlaying() {
        if (this.player != null) {
            try {
                return this.player.d();
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Both the player's own report and the PLAYING state must agree. For example, after a seek the
     * state is BUFFERING, so this returns false even if the player says it is playing.
     */
    public boolean isPlayingNow() {
        return this.player != null && isPlayerPlaying() && this.playState == PlayState.PLAYING;
    }

    /**
     * Needs STOP and an exact match between the position snapshot and the stored duration, so a
     * stop at 9,998 of 10,000 ms returns false. The pause callback relies on this so that it does
     * not overwrite an end-of-video STOP with PAUSED.
     */
    public boolean isFinished() {
        Logger.info(TAG, "play state:" + this.playState + " current:" + this.currentTimeMs + " duration:" + this.durationMs);
        return this.playState == PlayState.STOP && this.currentTimeMs == this.durationMs;
    }

    /**
     * Calls c() on the player, the same call the play/pause button uses to pause. Before
     * initialization it does nothing, and exceptions are ignored.
     */
    public void pause() {
        if (this.player != null) {
            try {
                this.player.c();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Calls b() on the player, the same call the play/pause button uses to resume. Before
     * initialization it does nothing.
     */
    public void play() {
        if (this.player != null) {
            try {
                this.player.b();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears only the controller display and re-enables its buttons, and cancels the refresh loop.
     * The player, play state and stored times are left untouched.
     */
    public void reset() {
        this.controller.setCurrentTime(TimeFormatter.format(0L));
        this.controller.setDurationTime(TimeFormatter.format(0L));
        this.controller.setProgress(0, 0);
        this.controller.setControllerButtonsEnabled(true);
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Calls a() on the player, then drops it and stops the refresh loop. The IDLE state is set
     * even when there was no player.
     */
    public void release() {
        if (this.player != null) {
            try {
                this.player.a();
            } catch (Exception e) {
            }
            this.player = null;
            this.isLoaded = false;
            this.controller.setControllerButtonsEnabled(true);
            this.handler.removeCallbacksAndMessages(null);
        }
        setPlayState(PlayState.IDLE);
    }

    /**
     * Reads the live position through e(), falling back to the last snapshot when there is no
     * player or the call throws.
     */
    final int getCurrentTimeMsImpl() {
        if (this.player != null) {
            try {
                return this.player.e();
            } catch (Exception e) {
            }
        }
        return this.currentTimeMs;
    }

    /**
     * Gives the same result as getCurrentTimeMsImpl in every case, since that method already falls
     * back to the snapshot.
     */
    public int getCurrentTimeMs() {
        if (this.player != null) {
            return getCurrentTimeMsImpl();
        }
        return this.currentTimeMs;
    }

    /**
     * Reads the live duration through f(), falling back to the stored value when there is no
     * player or the call throws.
     */
    final int getDurationMsImpl() {
        if (this.player != null) {
            try {
                return this.player.f();
            } catch (Exception e) {
            }
        }
        return this.durationMs;
    }

    /**
     * Returns only the stored value. Between loads and refreshes it can differ from the player's
     * live duration.
     */
    public int getDurationMs() {
        return this.durationMs;
    }

    /**
     * Does nothing before initialization. No clamping is done here; the seek listener computes
     * targets from 0 up to the stored duration.
     */
    public void seekTo(int timeMs) {
        if (this.player != null) {
            try {
                this.player.a(timeMs);
            } catch (Exception e) {
            }
        }
    }

    // Refreshes the controller's time and progress, then schedules the next refresh.
    void updateProgress() {
        int durationMsImpl = getDurationMsImpl();
        // Clamps the position to the duration, so a position of 10,250 ms with a duration of
        // 10,000 ms shows 10,000 and a full bar.
        int min = Math.min(getCurrentTimeMsImpl(), durationMsImpl);
        this.controller.setCurrentTime(TimeFormatter.format(min));
        this.controller.setDurationTime(TimeFormatter.format(durationMsImpl));
        this.controller.setProgress(min, durationMsImpl);
        // Message 0 makes PlayerTimerHandler call this method again after 200 ms, which forms the
        // refresh loop.
        this.handler.sendEmptyMessageDelayed(0, 200);
        // Stored last so that getDurationMs and the seek listener see the value just read.
        this.durationMs = durationMsImpl;
    }

    public void setOnVideoLoadedListener(VideoLoadedListener videoLoadedListener) {
        this.videoLoadedListener = videoLoadedListener;
    }

    public void setOnPlayerViewClickListener(OnClickListener onClickListener) {
        this.playerViewClickListener = onClickListener;
    }

    public void setOnPlayStateChangedListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public void setOnVideoErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setOnFullscreenChangedListener(FullscreenChangeListener fullscreenChangeListener) {
        this.fullscreenChangeListener = fullscreenChangeListener;
    }

    public void setOnVideoCompletedListener(PlayerCallback playerCallback) {
        this.videoCompletedListener = playerCallback;
    }

    public void setOnInitialResultListener(InitialResultListener initialResultListener) {
        this.initResultListener = initialResultListener;
    }

    /**
     * Action 0 is ACTION_DOWN, so this fires on every touch-down anywhere in the view, including
     * over children. It returns the default intercept result, so the children still receive the
     * gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            Logger.info(TAG, "PlayerView click event:");
            onPlayerTapped();
            if (this.playerViewClickListener != null) {
                this.playerViewClickListener.onClick(this);
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending refresh messages so the loop stops calling updateProgress once the view is
        // off screen.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Subclass hook run on each touch-down, before the external player-view click listener.
     */
    protected abstract void onPlayerTapped();
}
