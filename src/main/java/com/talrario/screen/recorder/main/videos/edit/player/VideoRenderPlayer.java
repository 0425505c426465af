/*
 * Plays an edited video and chains an optional intro section, the main video section and an
 * optional outro section into one timeline driven by a single seek bar. Raw player positions are
 * mapped to edited progress, and back, through TimeMapper according to the flag bits set by
 * setTimeRenderFlags, so trim, cut and speed edits change what the bar shows and where a seek
 * lands. Intro, video and outro are ProgressController sections; syncSections, applySeek and
 * setActiveSection use the combined position to decide which one runs, with the intro covering the
 * start, the video next and the outro last. The EditSession comes from setVideoEditPlayerInfo, and
 * updatePlayback and refreshPosition return early until it is set. Player callbacks reach this
 * view through forwarder objects registered in bindViews, and the results are passed on to the
 * registered listener lists.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.talrario.screen.recorder.main.player.ControllerView;
import com.talrario.screen.recorder.main.player.exo.CompletionListener;
import com.talrario.screen.recorder.main.player.exo.ErrorListener;
import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;
import com.talrario.screen.recorder.main.player.exo.ExoVideoView;
import com.talrario.screen.recorder.main.player.exo.PlaybackEventListener;
import com.talrario.screen.recorder.main.player.exo.PlayerStateListener;
import com.talrario.screen.recorder.main.player.exo.PreparedListener;
import com.talrario.screen.recorder.main.player.exo.VideoSizeListener;
import com.talrario.screen.recorder.main.player.exo.VideoViewSizeListener;
import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.TemplateContainer;
import com.talrario.screen.recorder.main.videos.edit.config.CutConfig;
import com.talrario.screen.recorder.main.videos.edit.config.EditInfo;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.TrimRange;
import com.talrario.screen.recorder.main.videos.edit.player.component.AudioRenderer;
import com.talrario.screen.recorder.main.videos.edit.player.component.BackgroundComponent;
import com.talrario.screen.recorder.main.videos.edit.player.component.CropRenderer;
import com.talrario.screen.recorder.main.videos.edit.player.component.OverlayRenderer;
import com.talrario.screen.recorder.main.videos.edit.player.component.PlayerComponent;
import com.talrario.screen.recorder.main.videos.edit.player.component.RenderOverlayComponent;
import com.talrario.screen.recorder.main.videos.edit.player.component.SubtitleRenderer;
import com.talrario.screen.recorder.main.videos.edit.player.component.TimeMapper;
import com.talrario.screen.recorder.main.videos.edit.player.timer.ProgressController;
import com.talrario.screen.recorder.main.videos.edit.player.timer.ProgressTimer;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both abstract hooks below are called from this class's constructor, so by Java's initialization
 * order a subclass's own field initializers have not yet run when cancelAnimation and
 * createController execute.
 */
public abstract class VideoRenderPlayer extends ControllerView {
    private static final String TAG = "VideoRenderPlayer";
    /**
     * Holds a seek that applySeek received while the player reported no positive duration; it
     * starts at -1.
     */
    int pendingSeek = -1;
    /**
     * Created by createController in the constructor and used without null checks in several
     * methods, so createController must not return null.
     */
    protected BaseEditController mediaController;
    /**
     * Set to a PlayerControlAdapter at the end of the constructor; intro and outro stay null when
     * no template is attached, and every method checks them for null before use.
     */
    ProgressController videoSection;
    ProgressController introSection;
    ProgressController outroSection;
    /**
     * Null until setVideoEditPlayerInfo; positionToProgress, durationToProgress and
     * getSeekPositionForProgress dereference it whenever the matching flag bit is set.
     */
    EditSession renderInfo;
    /**
     * Only stored by setOnSeekBarChangeListener; nothing in this class registers it on the
     * controller.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener;
    private FrameLayout mRenderContainer;
    private View mVideoSizeContainer;
    private FrameLayout mBgContainer;
    private FrameLayout mOverlayContainer;
    private ExoVideoView mVideoView;
    private TemplateContainer introOutroContainer;
    /**
     * Edited length of the video alone, computed in onEditInfoChanged; setMax adds the intro and
     * outro durations on top of it.
     */
    private int totalMax;
    /**
     * Size of the area available for the render container, taken in onLayout; -1 means not yet
     * measured, and updateLayoutSize does nothing until both values are positive.
     */
    private int mVideoWidth = -1;
    private int mVideoHeight = -1;
    /**
     * Taken from the intro template's vertical flag, or from the outro's when there is no intro;
     * it chooses a 9:16 instead of a 16:9 box in updateLayoutSize.
     */
    private boolean isPortrait = false;
    /**
     * Each of these seven forwarders is registered on mVideoView in bindViews for the callback of
     * its declared listener type; they hold this view so the callback can reach it.
     */
    private PreparedListener mPreparedListener = new VideoRenderPrepareListener(this);
    private CompletionListener mCompletionListener = new PreparedForwarder(this);
    private VideoSizeListener mSizeChangedListener = new VideoFrameForwarder(this);
    private VideoViewSizeListener mViewSizeChangedListener = new VideoSizeForwarder(this);
    private ErrorListener mErrorListener = new ErrorForwarder(this);
    private PlayerStateListener mStateListener = new PlayerStateForwarder(this);
    private PlaybackEventListener mSurfaceListener = new CompletionForwarder(this);
    /**
     * Listener lists filled by the add methods below; each add method skips a listener already
     * present according to equals, so a listener is notified once per event.
     */
    protected List<PlayerStateListener> mStateListeners = new ArrayList();
    protected List<PreparedListener> mPreparedListeners = new ArrayList();
    protected List<CompletionListener> mCompletionListeners = new ArrayList();
    protected List<VideoSizeListener> mSizeChangedListeners = new ArrayList();
    protected List<VideoViewSizeListener> mViewSizeChangedListeners = new ArrayList();
    protected List<ErrorListener> mErrorListeners = new ArrayList();
    protected List<PlaybackEventListener> mSurfaceListeners = new ArrayList();
    public List<SpeedChangeListener> mProgressListeners = new ArrayList();
    public List<LayoutChangeListener> mTouchListeners = new ArrayList();
    /**
     * Bit set tested by hasFlag; the bit meanings are listed above hasFlag.
     */
    private int flags = 0;
    /**
     * Receives the speed list in onEditInfoChanged, or null when no speed edit applies.
     */
    SpeedInfoController rotateRender = new SpeedInfoController();
    /**
     * Replaced by initRenderers in the constructor; enableRenders looks components up by these
     * string keys and release visits every value.
     */
    Map<String, PlayerComponent> renderMap = new HashMap();

    /**
     * Runs in the constructor after initRenderers and before bindViews.
     */
    protected abstract void cancelAnimation();

    /**
     * Called once from the constructor; setOnPauseClickListener is invoked on the result straight
     * away.
     */
    protected abstract BaseEditController createController();

    public VideoRenderPlayer(Context context) {
        this(context, null);
    }

    public VideoRenderPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the renderers are built before the views are looked up, the controller must
     * exist before the pause listener is set on it, and videoSection stays null until the last
     * step.
     */
    public VideoRenderPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRenderers();
        cancelAnimation();
        bindViews();
        mediaController = createController();
        mediaController.setOnPauseClickListener(new PlayPauseClickListener(this));
        setVideoSection(new PlayerControlAdapter(this));
    }

    private void initRenderers() {
        renderMap = new HashMap();
        renderMap.put("CropRender", new CropRenderer(this));
        renderMap.put("RotateRender", new OverlayRenderer(this));
        renderMap.put("BackgroundRender", new BackgroundComponent(this));
        renderMap.put("BGMRender", new AudioRenderer(this));
        renderMap.put("SubtitleRender", new SubtitleRenderer(this));
        renderMap.put("WaterMarkRender", new RenderOverlayComponent(this));
        // Registered first, so it is notified before any progress listener added later, since
        // notifyProgressListeners walks the list in insertion order.
        addProgressListener(new PlaybackSpeedSync(this));
    }

    /**
     * Keys not present in renderMap are ignored; an empty call changes nothing.
     */
    public void enableRenders(String... keys) {
        for (String key : keys) {
            PlayerComponent render = renderMap.get(key);
            if (render != null) {
                render.setAutoHide(true);
            }
        }
    }

    private void bindViews() {
        // findViewById returns null for an id not in this hierarchy, and the setOn calls below
        // would then throw, so the layout must contain all of these ids.
        mRenderContainer = findViewById(R.id.video_view_panel);
        mVideoSizeContainer = findViewById(R.id.video_view_container);
        mBgContainer = findViewById(R.id.durec_video_bg_container);
        mOverlayContainer = findViewById(R.id.overlay_container);
        mVideoView = findViewById(R.id.video_view);
        mVideoView.setOnPreparedListener(this.mPreparedListener);
        mVideoView.setOnCompletionListener(this.mCompletionListener);
        mVideoView.setOnVideoSizeChangedListener(this.mSizeChangedListener);
        mVideoView.setOnVideoViewSizeChangedListener(this.mViewSizeChangedListener);
        mVideoView.setOnErrorListener(this.mErrorListener);
        mVideoView.setOnStateChangedListener(this.mStateListener);
        mVideoView.setOnRenderedToSurfaceListener(this.mSurfaceListener);
        // The overlay container's layout changes are handed to an OverlayLayoutChangeListener
        // bound to this view.
        mOverlayContainer.addOnLayoutChangeListener(new OverlayLayoutChangeListener(this));
        introOutroContainer = findViewById(R.id.intro_outro_container);
    }

    /**
     * A null or empty path is ignored and the current source is kept.
     */
    public void setVideoPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            mVideoView.setVideoPath(path);
        }
    }

    /**
     * Removing all children first keeps at most one background view. A null view hides the
     * container with GONE, and the layout is recomputed because background visibility selects both
     * the size-container mode and the overlay anchoring in updateLayoutSize.
     */
    public void setBackgroundView(View bgView) {
        this.mBgContainer.removeAllViews();
        if (bgView != null) {
            this.mBgContainer.addView(bgView);
            this.mBgContainer.setVisibility(View.VISIBLE);
        } else {
            this.mBgContainer.setVisibility(View.GONE);
        }
        updateLayoutSize();
    }

    public void setPlaybackSpeed(float speed) {
        this.mVideoView.setPlaybackSpeed(speed);
    }

    public void setVolume(float volume) {
        this.mVideoView.setVolume(volume);
    }

    public void setCropRect(RectF cropRect) {
        this.mVideoView.setCropRect(cropRect, true);
    }

    public RectF getCropRect(int index) {
        return getCropRectAt(index, false);
    }

    /**
     * Delegates directly to the video view, which decides how position and skipIntro are
     * interpreted.
     */
    public RectF getCropRectAt(int position, boolean skipIntro) {
        return this.mVideoView.getCropRectAt(position, skipIntro);
    }

    /**
     * Does nothing until an EditSession has been supplied.
     */
    public final void updatePlayback() {
        if (this.renderInfo != null) {
            syncSections();
            showDefault();
        }
    }

    /**
     * Rebuilds one combined position from the three sections and restarts the section that owns
     * it. Example with intro 3000, video 10000 and outro 2000: dividerA is 3000, dividerB is 13000
     * and end is 15000. Intro progress 3000, a finished video and outro progress 500 give 13500,
     * which is past dividerB, so the outro resumes at 500. Intro 3000 and video 4000 give 7000,
     * which falls in the video part, so seekToStart runs.
     */
    private void syncSections() {
        // Nothing happens until the video section reports a positive duration.
        if (this.videoSection != null && this.videoSection.getDuration() > 0) {
            int pos = 0;
            int dividerA = 0;
            int dividerB = 0;
            int end = 0;
            if (this.introSection != null) {
                pos = pos + this.introSection.getProgress();
                dividerA = dividerA + this.introSection.getDuration();
                dividerB = dividerB + this.introSection.getDuration();
                end = end + this.introSection.getDuration();
            }
            boolean v = false;
            if (this.videoSection != null) {
                int vp = this.videoSection.getProgress();
                // Caps video progress at its duration; v records that the video part is finished.
                if (vp >= this.videoSection.getDuration()) {
                    vp = this.videoSection.getDuration();
                    v = true;
                }
                pos += vp;
                dividerB += this.videoSection.getDuration();
                end += this.videoSection.getDuration();
            }
            if (this.outroSection != null) {
                // Outro progress counts only after the video part has finished, so leftover outro
                // progress cannot push a position inside the video past dividerB.
                if (v) {
                    pos += this.outroSection.getProgress();
                }
                end += this.outroSection.getDuration();
            }
            // At or past the end, every section restarts from zero and playback begins with the
            // intro when there is one, otherwise with the video.
            if (pos >= end) {
                if (this.introSection != null) {
                    this.introSection.setProgress(0);
                }
                if (this.outroSection != null) {
                    this.outroSection.setProgress(0);
                }
                if (this.videoSection != null) {
                    this.videoSection.setProgress(0);
                }
                if (this.introSection != null) {
                    this.introSection.start();
                } else {
                    this.videoSection.start();
                }
            } else if (pos < dividerA) {
                if (this.introSection != null) {
                    this.introSection.setProgress(pos);
                    if (!this.introSection.isRunning()) {
                        this.introSection.start();
                    }
                    this.mediaController.setPlayState(this.introSection.isRunning());
                }
            } else if (pos > dividerB || (v && pos == dividerB)) {
                if (this.outroSection != null) {
                    this.outroSection.setProgress(pos - dividerB);
                    if (!this.outroSection.isRunning()) {
                        this.outroSection.start();
                    }
                    this.mediaController.setPlayState(this.outroSection.isRunning());
                }
            } else {
                // Inside the video part the player is moved to the edit's start position from
                // computeSeekPosition, not to pos.
                seekToStart();
            }
        }
    }

    /**
     * Trim takes precedence over cut. A cut that begins at 0 starts playback at its end (cut.end).
     * Any other cut, or no edit, starts at 0.
     */
    private long computeSeekPosition() {
        TrimRange trim = null;
        CutConfig cut = null;
        // An edit counts only when its flag bit is set; a trim stored in renderInfo with bit 2
        // clear is ignored here.
        if (hasFlag(2)) {
            trim = this.renderInfo.trim;
        }
        if (hasFlag(4)) {
            cut = this.renderInfo.cut;
        }
        long seekPosition = 0;
        if (trim != null) {
            seekPosition = 0 + trim.start;
        } else if (cut != null) {
            long pieceStart = cut.start;
            if (pieceStart == 0) {
                seekPosition = 0 + cut.end;
            } else {
                seekPosition = 0;
            }
        }
        return seekPosition;
    }

    final void seekToStart() {
        long seekPosition = computeSeekPosition();
        // Moving state away from 3 lets onPlaybackCompleted act on the next completion, because it
        // ignores completions while state is 3.
        this.state = 2;
        this.mVideoView.seekTo(seekPosition);
    }

    /**
     * Pauses the sections and keeps their progress, unlike stopSections, which resets progress to
     * the start.
     */
    public void stopAll() {
        pauseSections();
        show(0);
    }

    public void pauseSections() {
        if (this.introSection != null) {
            this.introSection.pause();
        }
        if (this.outroSection != null) {
            this.outroSection.pause();
        }
        if (this.videoSection != null && this.videoSection.isRunning()) {
            this.videoSection.pause();
        }
    }

    final void pauseVideo() {
        this.mVideoView.pause();
    }

    /**
     * Resets every section, drops queued handler messages with what 2 and stops the template
     * container's progress updates.
     */
    public void stopSections() {
        cancelSections();
        this.handler.removeMessages(2);
        this.introOutroContainer.stopProgressUpdates();
    }

    private void cancelSections() {
        if (this.introSection != null) {
            this.introSection.reset();
        }
        if (this.outroSection != null) {
            this.outroSection.reset();
        }
        if (this.videoSection != null) {
            this.videoSection.reset();
        }
    }

    /**
     * After releasing the video view, each renderer is returned to its default display.
     */
    public final void release() {
        stopAll();
        this.mVideoView.release();
        for (String key : this.renderMap.keySet()) {
            PlayerComponent render = renderMap.get(key);
            render.showDefault();
        }
    }

    /**
     * applySeek(0) moves every section back to its start, or only records a pending seek of 0 when
     * the player reports no positive duration at that moment.
     */
    public void resetPlayer() {
        this.mVideoView.stopPlayer();
        this.mVideoView.pause();
        applySeek(0);
        if (this.introOutroContainer != null) {
            this.introOutroContainer.startProgressUpdates();
        }
        showDefault();
    }

    /**
     * Once playback has completed (state 3), the full duration is reported instead of the player's
     * position, so the bar stays at its end.
     */
    public int getCurrentPosition() {
        int position = this.mVideoView.getCurrentPosition();
        if (this.state == 3) {
            position = getDuration();
        }
        return position;
    }

    public int getDuration() {
        return this.mVideoView.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return checkSectionsPlaying();
    }

    /**
     * True when any existing section is running; the results are combined with OR, so the order of
     * checks does not matter.
     */
    final boolean checkSectionsPlaying() {
        boolean playing = false;
        if (this.videoSection != null) {
            playing = false | this.videoSection.isRunning();
        }
        if (this.introSection != null) {
            playing |= this.introSection.isRunning();
        }
        if (this.outroSection != null) {
            return playing | this.outroSection.isRunning();
        }
        return playing;
    }

    public boolean isVideoViewPlaying() {
        return this.mVideoView.isPlaying();
    }

    /**
     * A seek after completion changes state 3 to 4; with state 4 refreshPosition will not start
     * the outro, and onPlaybackCompleted skips its intro and outro adjustments.
     */
    public void seekTo(int position) {
        this.mVideoView.seekTo(position);
        if (this.state == 3) {
            this.state = 4;
        }
        refreshPosition();
    }

    /**
     * Progress is a position on the edited timeline; getSeekPositionForProgress turns it back into
     * a raw player position before seeking.
     */
    public void seekToProgress(int progress) {
        seekTo(getSeekPositionForProgress(progress));
    }

    /**
     * Spreads a combined position over the sections in order, filling each one before passing on
     * the remainder. With intro 3000, video 10000 and outro 2000, a seek of 14000 sets the intro
     * to 3000, the video to 10000 and the outro to 1000. A seek of 2000 sets the intro to 2000 and
     * the video and outro to 0. videoSection is used without a null check and relies on the
     * constructor having set it.
     */
    public void applySeek(int seek) {
        // While the player reports no positive duration, the request is only stored and no section
        // is changed.
        if (getDuration() <= 0) {
            this.pendingSeek = seek;
            return;
        }
        int p = seek;
        if (this.introSection != null) {
            if (p < this.introSection.getDuration()) {
                this.introSection.setProgress(p);
                p = 0;
            } else {
                this.introSection.setProgress(this.introSection.getDuration());
                p -= this.introSection.getDuration();
            }
        }
        if (p < this.videoSection.getDuration()) {
            this.videoSection.setProgress(p);
            p = 0;
        } else {
            this.videoSection.setProgress(this.videoSection.getDuration());
            p -= this.videoSection.getDuration();
        }
        if (this.outroSection != null) {
            if (p < this.outroSection.getDuration()) {
                this.outroSection.setProgress(p);
            } else {
                this.outroSection.setProgress(this.outroSection.getDuration());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.mVideoWidth <= 0 || this.mVideoHeight <= 0) {
            this.mVideoWidth = getWidth();
            this.mVideoHeight = findViewById(R.id.video_view_root).getHeight();
            updateLayoutSize();
        }
    }

    /**
     * Forgets the measured size, so the next layout pass measures again and resizes the render
     * area (after a rotation, for example).
     */
    public void updateLayout() {
        this.mVideoWidth = -1;
        this.mVideoHeight = -1;
        requestLayout();
    }

    /**
     * Makes two independent size decisions. With templates, the render container becomes the
     * largest 16:9 box, or 9:16 when portrait, that fits the measured area: for 1080x1500
     * landscape, s = min(67.5, 166.67) = 67.5, giving 1080x607; portrait gives s = min(120, 93.75)
     * = 93.75, giving 843x1500. With a visible background, the size container becomes a 16:9 box
     * as wide as the render box or, without templates, as wide as the screen.
     */
    private void updateLayoutSize() {
        if (this.mVideoWidth > 0 && this.mVideoHeight > 0) {
            boolean isBgVisible;
            int originWidth;
            int originHeight;
            int maxViewWidth;
            int height;
            if (this.mBgContainer.getVisibility() == View.VISIBLE) {
                isBgVisible = true;
            } else {
                isBgVisible = false;
            }
            boolean hasIntroAndOutro = this.introOutroContainer.hasTemplates();
            ViewGroup.LayoutParams videoLP = this.mRenderContainer.getLayoutParams();
            if (hasIntroAndOutro) {
                if (this.isPortrait) {
                    originWidth = 9;
                } else {
                    originWidth = 16;
                }
                if (this.isPortrait) {
                    originHeight = 16;
                } else {
                    originHeight = 9;
                }
                float s = Math.min((((float) this.mVideoWidth) * 1.0f) / ((float) originWidth), (((float) this.mVideoHeight) * 1.0f) / ((float) originHeight));
                videoLP.width = (int) (((float) originWidth) * s);
                videoLP.height = (int) (((float) originHeight) * s);
            } else {
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so without templates the render
                // container fills its parent.
                videoLP.width = -1;
                videoLP.height = -1;
            }
            this.mRenderContainer.setLayoutParams(videoLP);
            ViewGroup.LayoutParams sizeContainerLP = this.mVideoSizeContainer.getLayoutParams();
            if (isBgVisible) {
                if (hasIntroAndOutro) {
                    maxViewWidth = videoLP.width;
                } else {
                    maxViewWidth = ScreenUtils.getScreenWidth(getContext());
                }
                // Integer division truncates: a width of 1080 gives 9720 / 16 = 607.
                height = (maxViewWidth * 9) / 16;
                sizeContainerLP.width = maxViewWidth;
                sizeContainerLP.height = height;
            } else {
                sizeContainerLP.width = -1;
                sizeContainerLP.height = -1;
            }
            this.mVideoSizeContainer.setLayoutParams(sizeContainerLP);
            setOverlayAnchored(isBgVisible);
        }
    }

    /**
     * Verbs 5 to 8 are RelativeLayout ALIGN_LEFT, ALIGN_TOP, ALIGN_RIGHT and ALIGN_BOTTOM. When
     * anchored is false the overlay is aligned edge to edge with video_view; when it is true those
     * rules are removed. The cast requires the overlay container's parent to be a RelativeLayout.
     */
    private void setOverlayAnchored(boolean anchored) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.mOverlayContainer.getLayoutParams();
        if (anchored) {
            lp.removeRule(5);
            lp.removeRule(6);
            lp.removeRule(7);
            lp.removeRule(8);
        } else {
            lp.addRule(5, R.id.video_view);
            lp.addRule(6, R.id.video_view);
            lp.addRule(7, R.id.video_view);
            lp.addRule(8, R.id.video_view);
        }
        this.mOverlayContainer.setLayoutParams(lp);
    }

    @Override
    protected void refreshPosition() {
        int currentPosition = getCurrentPosition();
        int duration = getDuration();
        int cachePercent = this.mVideoView.getBufferPercentage();
        if (this.renderInfo == null) {
            Logger.info(TAG, "setProgress: mRenderInfo is null ");
            return;
        }

        int pos = positionToProgress(currentPosition, renderInfo);
        int mappedDuration = durationToProgress(duration, this.renderInfo);
        if (pos < 0) {
            pos = 0;
        }
        if (pos >= mappedDuration) {
            pos = mappedDuration;
        }
        // In trim mode the end of the kept range can come before the end of the file, so reaching
        // it is handled here as a completion: the outro may start, the video pauses, the bar is
        // updated and completion listeners receive a null player.
        if (hasFlag(2) && renderInfo.trim != null) {
            if (pos == mappedDuration) {
                // The outro is started only if it has not advanced yet, the video section was
                // running, and this is not a refresh after a post-completion seek (state 4).
                if (this.state != 4 && this.outroSection != null && this.outroSection.getProgress() == 0 && this.videoSection.isRunning()) {
                    this.outroSection.start();
                }
                pauseVideo();
                updateSectionProgress(pos, mappedDuration, cachePercent);
                show(0);
                notifyCompletion(null);
                notifyProgressListeners(getCurrentPosition(), duration);
                return;
            }
        }

        // A raw position strictly inside (cut.start, cut.end) jumps to cut.end. The section progress is
        // not updated on this tick.
        if (hasFlag(4) && this.renderInfo.cut != null) {
            CutConfig cut = this.renderInfo.cut;
            // Skip over the removed middle part
            if (currentPosition > cut.start && currentPosition < cut.end) {
                this.mVideoView.seekTo((int) cut.end);
                if (this.state == 3) {
                    this.state = 4;
                }
                notifyProgressListeners(getCurrentPosition(), duration);
                return;
            }
        }

        updateSectionProgress(pos, mappedDuration, cachePercent);
        notifyProgressListeners(currentPosition, duration);
    }

    /**
     * With none of bits 2, 4 or 8 set the raw position is returned and renderInfo is not read;
     * otherwise renderInfo must be non-null.
     */
    public int getProgress() {
        return positionToProgress(getCurrentPosition(), this.renderInfo);
    }

    /**
     * Unlike updateSectionProgress, outro progress is added here even when the video part has not
     * finished.
     */
    public int getAllSectionProgress() {
        int progress = getProgress();
        if (this.introSection != null) {
            progress += this.introSection.getProgress();
        }
        if (this.outroSection != null) {
            progress += this.outroSection.getProgress();
        }
        Logger.info(TAG, "getAllSectionProgress:" + progress);
        return progress;
    }

    public int getMaxProgress() {
        return durationToProgress(getDuration(), this.renderInfo);
    }

    /**
     * Precedence is speed (bit 8), then trim, then cut. The speed branch is chosen by the bit
     * alone and maps the position using the whole session.
     */
    private int positionToProgress(int position, EditSession renderInfo2) {
        TrimRange trim = null;
        CutConfig cut = null;
        if (hasFlag(2)) {
            trim = renderInfo2.trim;
        }
        if (hasFlag(4)) {
            cut = renderInfo2.cut;
        }
        if (hasFlag(8)) {
            return (int) TimeMapper.applyEditTime(renderInfo2, (long) position);
        }
        if (trim != null) {
            return (int) TimeMapper.applyTrim(trim, (long) position, null);
        }
        if (cut != null) {
            return (int) TimeMapper.applyRemoveMid(cut, (long) position, null);
        }
        return position;
    }

    /**
     * The speed branch here also requires renderInfo2.speed to be set. The trimmed length does not
     * depend on the duration passed in.
     */
    private int durationToProgress(int duration, EditSession renderInfo2) {
        TrimRange trim = null;
        CutConfig cut = null;
        if (!(renderInfo2.trim == null || !hasFlag(2))) {
            trim = renderInfo2.trim;
        }
        if (!(renderInfo2.cut == null || !hasFlag(4))) {
            cut = renderInfo2.cut;
        }
        // Outside the speed branch, trim wins over cut, and with neither edit the raw duration is
        // the progress length.
        if (renderInfo2.speed == null || !hasFlag(8)) {
            if (trim != null) {
                return (int) TimeMapper.applyTrimRounded(trim, null);
            }
            if (cut != null) {
                return (int) TimeMapper.applyRemoveMidRounded(cut, (long) duration, null);
            }
            return duration;
        }
        return (int) TimeMapper.applyEditTimeRounded(renderInfo2, (long) duration);
    }

    /**
     * Builds the combined bar position. With intro 3000 at progress 3000, video mapped 10000 at
     * 10000 and outro 2000 at progress 500, the total is 15000 and progress 13000 reaches 15000 -
     * 2000, so outro progress is added to give 13500. With the video at 6000, progress is 9000 and
     * the outro's progress is left out.
     */
    void updateSectionProgress(int position, int duration, int cachePercent) {
        int progress = position;
        int total = duration;
        if (this.introSection != null) {
            total += this.introSection.getDuration();
            progress += this.introSection.getProgress();
        }
        if (this.outroSection != null) {
            total += this.outroSection.getDuration();
            if (progress >= total - this.outroSection.getDuration()) {
                progress += this.outroSection.getProgress();
            }
        }
        if (this.mediaController != null) {
            this.mediaController.updateProgress(progress, total, cachePercent);
        }
    }

    @Override
    public void updateProgress() {
        if (this.mediaController != null) {
            this.mediaController.setPlayState(isPlaying());
        }
    }

    @Override
    protected View getMediaController() {
        return this.mediaController;
    }

    /**
     * Bit 16 is read here, so setTimeRenderFlags has to be called before this for templates to be
     * attached. The layout is recomputed in every case because template presence selects the size
     * mode in updateLayoutSize.
     */
    public void setVideoEditPlayerInfo(EditSession renderInfo2) {
        this.renderInfo = renderInfo2;
        if (hasFlag(16)) {
            EditInfo soundInfo = this.renderInfo.info;
            this.introOutroContainer.attach(this, soundInfo);
            if (soundInfo != null) {
                pauseSections();
                if (soundInfo.intro != null) {
                    // The intro's orientation wins; with neither template present, isPortrait
                    // keeps its previous value.
                    this.isPortrait = soundInfo.intro.vertical;
                } else if (soundInfo.outro != null) {
                    this.isPortrait = soundInfo.outro.vertical;
                }
            }
            refreshPosition();
            updateProgress();
        }
        updateLayoutSize();
    }

    public void setTimeRenderFlags(int flags2) {
        setFlags(flags2);
    }

    public boolean isRenderFlagSet(int what) {
        return hasFlag(what);
    }

    /**
     * A repeated completion while state is 3 is ignored. Unless the completion follows a
     * post-completion seek (state 4), the intro is marked finished and an outro that has not
     * advanced is started.
     */
    void onPlaybackCompleted(ExoMediaPlayer mp) {
        if (state != 3) {
            if (this.state != 4) {
                if (this.introSection != null) {
                    this.introSection.setProgress(this.introSection.getDuration());
                }
                if (this.outroSection != null && this.outroSection.getProgress() == 0) {
                    this.outroSection.start();
                }
            }
            this.state = 3;
            this.mVideoView.pause();
            notifyCompletion(mp);
            show(0);
        }
    }

    /**
     * Inverse of positionToProgress with the same precedence of speed, then trim, then cut; with
     * no edit bits set, progress and raw position are equal.
     */
    final int getSeekPositionForProgress(int progress) {
        int seekPosition = progress;
        TrimRange trim = null;
        CutConfig cut = null;
        if (hasFlag(2)) {
            trim = this.renderInfo.trim;
        }
        if (hasFlag(4)) {
            cut = this.renderInfo.cut;
        }
        if (hasFlag(8)) {
            return (int) TimeMapper.reverseEditTime(this.renderInfo, (long) seekPosition);
        }
        if (trim != null) {
            return (int) TimeMapper.reverseTrim(trim, (long) seekPosition, null);
        }
        if (cut != null) {
            return (int) TimeMapper.reverseRemoveMid(cut, (long) seekPosition, null);
        }
        return seekPosition;
    }

    /**
     * Installs a fresh chain of seek listeners on the controller, each wrapping the previous one,
     * then recomputes totalMax. The speed edit applies only with bit 8 and a non-empty speed list;
     * otherwise the speed resets to 1.0 and the speed list is cleared. totalMax is read from
     * getDuration, so it is only meaningful once the player knows the duration.
     */
    void onEditInfoChanged(EditSession renderInfo2) {
        ProgressTouchListener touchListener2 = new ProgressTouchListener(this);
        ScaledSeekListener progressListener2 = new ScaledSeekListener(this, touchListener2);
        MultiClipSeekListener multiVideoListener2 = new MultiClipSeekListener(this, progressListener2);
        this.mediaController.setOnSeekBarChangeListener(multiVideoListener2);
        if (renderInfo2.speed == null || renderInfo2.speed.speeds == null || renderInfo2.speed.speeds.isEmpty() || !hasFlag(8)) {
            setPlaybackSpeed(1.0f);
            this.rotateRender.setSpeedInfos(null);
            if (renderInfo2.trim == null || !hasFlag(2)) {
                if (renderInfo2.cut == null || !hasFlag(4)) {
                    this.totalMax = getDuration();
                } else {
                    this.totalMax = (int) TimeMapper.applyRemoveMidRounded(renderInfo2.cut, (long) getDuration(), null);
                }
            } else {
                this.totalMax = (int) TimeMapper.applyTrimRounded(renderInfo2.trim, null);
            }
        } else {
            this.rotateRender.setSpeedInfos(renderInfo2.speed.speeds);
            this.totalMax = (int) TimeMapper.applyEditTimeRounded(renderInfo2, (long) getDuration());
        }
        // setMax adds the intro and outro durations, so the bar covers the whole chained timeline.
        setMax(this.totalMax);
    }

    public void addStateListener(PlayerStateListener listener) {
        if (!this.mStateListeners.contains(listener)) {
            this.mStateListeners.add(listener);
        }
    }

    public void addPreparedListener(PreparedListener listener) {
        if (!this.mPreparedListeners.contains(listener)) {
            this.mPreparedListeners.add(listener);
        }
    }

    public void addCompletionListener(CompletionListener listener) {
        if (!this.mCompletionListeners.contains(listener)) {
            this.mCompletionListeners.add(listener);
        }
    }

    /**
     * The player argument is null when completion is signalled by the trim end in refreshPosition.
     */
    private void notifyCompletion(ExoMediaPlayer mp) {
        if (this.mCompletionListeners != null) {
            for (CompletionListener listener : this.mCompletionListeners) {
                listener.onCompleted(mp);
            }
        }
    }

    public void addViewSizeListener(VideoViewSizeListener listener) {
        if (!this.mViewSizeChangedListeners.contains(listener)) {
            this.mViewSizeChangedListeners.add(listener);
        }
    }

    public void addErrorListener(ErrorListener listener) {
        if (!this.mErrorListeners.contains(listener)) {
            this.mErrorListeners.add(listener);
        }
    }

    public void addSurfaceListener(PlaybackEventListener listener) {
        if (!this.mSurfaceListeners.contains(listener)) {
            this.mSurfaceListeners.add(listener);
        }
    }

    public void addOverlayView(View overlay) {
        this.mOverlayContainer.addView(overlay);
    }

    public void removeOverlayView(View overlay) {
        this.mOverlayContainer.removeView(overlay);
    }

    public void addProgressListener(SpeedChangeListener listener) {
        if (!this.mProgressListeners.contains(listener)) {
            this.mProgressListeners.add(listener);
        }
    }

    /**
     * Listeners run in registration order, so the speed-sync listener added in initRenderers runs
     * first.
     */
    private void notifyProgressListeners(int position, int duration) {
        if (this.mProgressListeners != null) {
            for (SpeedChangeListener l : this.mProgressListeners) {
                l.onProgressChanged(position, duration);
            }
        }
    }

    public void setMediaControllerVisibility(int visibility) {
        this.mediaController.setVisibility(visibility);
    }

    @Override
    protected int getUpdatePlayTime() {
        return 20;
    }

    /**
     * Only stores the listener; onEditInfoChanged installs its own listener chain on the
     * controller.
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.seekBarListener = listener;
    }

    public void addTouchListener(LayoutChangeListener listener) {
        if (!this.mTouchListeners.contains(listener)) {
            this.mTouchListeners.add(listener);
        }
    }

    private void setFlags(int flags2) {
        this.flags = flags2;
    }

    // Flag bits: 2 trim, 4 cut, 8 speed, 16 intro/outro
    final boolean hasFlag(int flag) {
        // Every bit of the mask has to be set: a mask of 6 is true only when both the trim and cut
        // bits are on.
        return (this.flags & flag) == flag;
    }

    public void setVideoSection(ProgressController section) {
        this.videoSection = section;
    }

    /**
     * The old intro timer's listener is cleared only when null is passed; replacing it with
     * another timer leaves the old one's listener in place. setMax then recomputes the bar length
     * using the new intro duration.
     */
    public void setIntroSection(ProgressTimer section) {
        if (section == null && this.introSection != null) {
            this.introSection.setListener(null);
        }
        if (section != null) {
            section.setListener(new PlaybackControlAdapter(this));
        }
        this.introSection = section;
        setMax(this.totalMax);
    }

    public void setOutroSection(ProgressTimer section) {
        if (section == null && this.outroSection != null) {
            this.outroSection.setListener(null);
        }
        if (section != null) {
            section.setListener(new PlaybackCompleteListener(this));
        }
        this.outroSection = section;
        setMax(this.totalMax);
    }

    /**
     * Starts the given section and pauses the others. The video section is toggled only when its
     * running state differs, while intro and outro receive start or pause unconditionally.
     */
    void setActiveSection(ProgressController section) {
        if (this.introSection != null) {
            if (this.introSection == section) {
                this.introSection.start();
            } else {
                this.introSection.pause();
            }
        }
        if (this.outroSection != null) {
            if (this.outroSection == section) {
                this.outroSection.start();
            } else {
                this.outroSection.pause();
            }
        }
        if (this.videoSection == null) {
            return;
        }
        if (this.videoSection == section) {
            if (!this.videoSection.isRunning()) {
                this.videoSection.start();
            }
        } else if (this.videoSection.isRunning()) {
            this.videoSection.pause();
        }
    }

    /**
     * The bar total is max plus the template durations: totalMax 10000, intro 3000 and outro 2000
     * give 15000. Nothing is sent before the controller exists.
     */
    public void setMax(int max) {
        int total = max;
        if (this.introSection != null) {
            total += this.introSection.getDuration();
        }
        if (this.outroSection != null) {
            total += this.outroSection.getDuration();
        }
        if (this.mediaController != null) {
            this.mediaController.setMax(total);
        }
    }

    public TemplateContainer getIntroAndOutroContainer() {
        return this.introOutroContainer;
    }
}
