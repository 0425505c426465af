/*
 * Full-screen video ad screen. onCreate reads its arguments from the saved bundle or the launch
 * intent, looks the ad up in VideoPlayerRegistry, builds the CTA card and backdrop image, and then
 * puts a VideoTextureView, a volume button and a countdown ring into endCardLayout. Player
 * callbacks come back through onVideoPrepared and the tracking methods, which post events on
 * EventBus. Foreground time is summed across pauses in showTimeMilli and decides when Back and the
 * skip tracking apply. The backdrop frame is either loaded from ad.videoUrl or captured during
 * playback, then blurred in the background and sized in applyBlurredBackground; onDestroy releases
 * the player, the ad and the bitmaps.
 */
package com.talrario.ad.video;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrario.ad.imageloader.options.ImageOptions;
import com.talrario.ad.imageloader.options.ImageOptionsBuilder;
import com.talrario.ad.video.cache.VideoPlayerRegistry;
import com.talrario.ad.video.cache2.AdLog;
import com.talrario.ad.video.cache2.EventBus;
import com.talrario.ad.video.cache2.FileCacheProvider;
import com.talrario.ad.video.cache2.DensityUtils;
import com.talrario.ad.video.cache2.TaskParams;
import com.talrario.ad.video.cache2.TaskPipeline;
import com.talrario.ad.video.entity.VideoInfo;
import com.talrario.ad.video.manager.AdManagerProvider;
import com.talrario.ad.video.views.CircularProgressView;
import com.talrario.ad.video.views.PlaybackState;
import com.talrario.ad.video.views.RoundedImageView;
import com.talrario.ad.video.views.VideoTextureView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FullScreenVideoActivity extends Activity {
    /**
     * Also used as the log tag by helper classes such as BigImageUpdater.
     */
    static final String TAG = FullScreenVideoActivity.class.getSimpleName();
    /**
     * Fractions of the video for progress markers; updateProgressMarkers keeps only those still
     * ahead of the start position.
     */
    private static final float[] PROGRESS_THRESHOLDS = new float[]{0.25f, 0.5f, 0.75f};
    /**
     * Black container built in setupViews that holds the video, volume button and countdown ring;
     * replay shows it again and hideEndCard slides it away.
     */
    RelativeLayout endCardLayout;
    /**
     * Set by loadAd from VideoPlayerRegistry using adData; it supplies the cached video key, the
     * CTA texts and image URLs, and the payload of every event.
     */
    VideoInfo ad;
    VideoTextureView videoView;
    int cornerRadiusPx;
    /**
     * Toggled by MuteToggleClickListener, applied by updateVolume and sent in every TaskParams
     * event.
     */
    boolean muted;
    /**
     * Recomputed in onConfigurationChanged; it chooses the CTA card and the image sizing rule.
     */
    boolean isPortrait;
    /**
     * applyBlurredBackground shows the image only while this field holds a live bitmap, and
     * processFrame ignores new frames once it is set.
     */
    Bitmap blurredBitmap;
    Bitmap originalBitmap;
    /**
     * Rebuilt on every onVideoPrepared from the thresholds not yet reached at resumedPos.
     */
    List<ProgressMarker> progressMarkers = new ArrayList<>();
    private FrameLayout rootContainer;
    private RelativeLayout ctaContainer;
    private Intent intent;
    private int predefinedOrientation = -1;
    /**
     * Start of the current foreground interval. accumulateShowTime adds now minus this value, so
     * every caller that stays visible must reset it right after, or the same span is counted
     * twice.
     */
    private long lastResumeTime = SystemClock.elapsedRealtime();
    /**
     * Back only works when no entry reports isReady; replay installs a PauseOnBackListener and
     * hideEndCard empties the list.
     */
    private List<ReadyCheck> backBlockers = new ArrayList<>();
    private boolean defaultMuted = true;
    private int ctaTextColor = Color.WHITE;
    /**
     * Both colours fill whole button states; createButtonBackground uses each one as both gradient
     * stops.
     */
    private int gradientStartColor = 0xFF44DB5E;
    private int gradientPressedColor = 0xFF33DD4F;
    /**
     * True between onResume and onPause; trackEventWithData drops events while it is false.
     */
    private boolean isResumed;
    /**
     * Foreground milliseconds, restored from SHOW_TIME after recreation and compared with
     * skipAfterMillis in checkSkippable.
     */
    private long showTimeMilli;
    private String uniqueId;
    private Button volumeButton;
    private boolean forceWatching;
    private String adData;
    /**
     * Set by loadBackgroundImage when the ad has no video URL; onVideoPrepared then calls
     * captureFrame.
     */
    private boolean needsFrameCapture;
    private ImageView image;
    /**
     * Position to resume from, 1 by default. onPause and onSaveInstanceState store it and
     * onVideoPrepared seeks to it.
     */
    private int resumedPos = 1;
    private LinearLayout landscapeCtaLayout;
    private LinearLayout portraitCtaLayout;
    private FrameLayout mediaLayout;
    /**
     * Shared by the backdrop and CTA icon loads: ad_icon_bg as placeholder and error image, cached
     * on disk and in memory.
     */
    private ImageOptions imageOptions = new ImageOptionsBuilder()
            .placeholder(DrawableRes.ad_icon_bg)
            .errorImage(DrawableRes.ad_icon_bg)
            .cacheOnDisk(true).skipMemoryCache(false).build();
    private ImageView blurBg;
    private ImageView adCornerImage;
    /**
     * Makes the RAC events fire only on the first onResume of this instance; it is not saved in
     * the bundle.
     */
    private boolean firstResume = true;
    boolean isEnded = false;
    /**
     * While false, checkSkippable returns false however long the screen has been shown.
     */
    boolean canSkip = false;
    /**
     * Foreground time needed before Back works: 2000 from onCreate, or duration + 500 when
     * forceWatching is set.
     */
    private int skipAfterMillis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();

        // Must run before any view work, because it loads ad, which initViews and setupViews read.
        readArguments(intent, savedInstanceState);
        canSkip = false;

        skipAfterMillis = 2000;

        // Read once here; onConfigurationChanged keeps it current after that.
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;


        setContentView(LayoutRes.video_full_screen);

        mediaLayout = findViewById(IdRes.media_layout);


        ctaContainer = findViewById(IdRes.container);

        adCornerImage = findViewById(IdRes.ad_corner_image);
        cornerRadiusPx = DensityUtils.dpToPx(this, 3.0F);

        rootContainer = findViewById(IdRes.root_container);

        findViewById(IdRes.close).setOnClickListener(new CloseClickListener(this));


        // Exceptions from initViews are printed and swallowed, so setupViews still builds the
        // player even if the CTA or image setup fails.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupViews();

    }

    /**
     * A non-null saved bundle takes priority over the intent, so after recreation the saved
     * position and SHOW_TIME are used; on the intent path showTimeMilli stays 0. Both paths
     * default resumedPos to 1 and predefinedOrientation to -1, then call loadAd.
     */
    private void readArguments(Intent intent, Bundle bundle) {
        if (bundle != null) {
            predefinedOrientation = bundle.getInt("predefinedOrientation", -1);
            uniqueId = bundle.getString("uniqueId");

            adData = bundle.getString("adData");
            forceWatching = bundle.getBoolean("FORCE_WATCHING", false);

            resumedPos = bundle.getInt("resumedPos", 1);
            showTimeMilli = bundle.getLong("SHOW_TIME", 1);

            AdLog.log(TAG, "bundle oncreate restore\uff1a" + resumedPos);
        } else {
            predefinedOrientation = intent.getIntExtra("predefinedOrientation", -1);
            uniqueId = intent.getStringExtra("uniqueId");
            forceWatching = intent.getBooleanExtra("FORCE_WATCHING", false);
            adData = intent.getStringExtra("adData");
            resumedPos = intent.getIntExtra("resumedPos", 1);
            AdLog.log(TAG, "intent oncreate" + "\uff1a" + resumedPos);
        }
        loadAd();
    }

    /**
     * finish() does not stop onCreate, so setupViews checks ad for null again and initViews runs
     * inside a try block.
     */
    private void loadAd() {
        ad = VideoPlayerRegistry.getInstance().getView(adData);
        if (ad == null) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // While resumed, folds the time since the last resume into showTimeMilli before it is saved.
        if (isResumed) {
            accumulateShowTime();
            // Restarting the interval keeps a later onPause from adding the time just saved a
            // second time.
            lastResumeTime = SystemClock.elapsedRealtime();
        }
        outState.putLong("SHOW_TIME", showTimeMilli);
        outState.putInt("predefinedOrientation", predefinedOrientation);
        outState.putString("uniqueId", uniqueId);
        outState.putBoolean("FORCE_WATCHING", forceWatching);

        outState.putString("adData", adData);


        outState.putInt("resumedPos", resumedPos);
    }

    /**
     * Builds the playback layer in code. endCardLayout fills rootContainer and holds the centred
     * video, a 32dp volume button at bottom-left and a 32dp CircularProgressView at top-right,
     * each with 10dp margins. updateVolume runs once both the button and the video view exist, so
     * the starting mute state reaches the icon and the player.
     */
    private void setupViews() {
        endCardLayout = new RelativeLayout(this);
        endCardLayout.setBackgroundColor(Color.BLACK);
        endCardLayout.setClipChildren(false);

        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView = new VideoTextureView(this);

        int edgeSpace = DensityUtils.dpToPx(this, 10.0F);
        int containerSize = DensityUtils.dpToPx(this, 32.0F);

        volumeButton = new Button(this);
        RelativeLayout.LayoutParams volumeParams = new RelativeLayout.LayoutParams(containerSize, containerSize);
        volumeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        volumeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        volumeParams.setMargins(edgeSpace, edgeSpace, edgeSpace, edgeSpace);

        muted = defaultMuted;
        updateVolume();
        volumeButton.setOnClickListener(new MuteToggleClickListener(this));
        volumeButton.setLayoutParams(volumeParams);

        videoView.setLayoutParams(videoParams);
        // Playback uses the cached file for ad.getExtra(). No ad or a null result finishes the activity.
        File entry = ad == null ? null : FileCacheProvider
                .getInstance()
                .getFile(ad.getExtra());
        if (entry == null) {
            finish();
        } else {
            String uriStr = Uri.fromFile(entry).toString();
            videoView.setup(Uri.parse(uriStr));
            AdLog.log(TAG, "video uri -> " + uriStr);

            // PlayerEventListener receives the player's state changes from here on.
            videoView.setVideoStateChangeListener(new PlayerEventListener(this));

            final CircularProgressView timerProgress = new CircularProgressView(this);
            RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(containerSize, containerSize);
            timerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            timerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            timerParams.setMargins(edgeSpace, edgeSpace, edgeSpace, edgeSpace);

            timerProgress.setLayoutParams(timerParams);

            endCardLayout.addView(videoView);
            endCardLayout.addView(volumeButton);
            endCardLayout.addView(timerProgress);

            videoView.setControlsAnchorView(endCardLayout);

            FrameLayout.LayoutParams rlParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootContainer.addView(endCardLayout, rlParams);
            // ProgressListener receives position callbacks along with the timer ring it was given.
            videoView.setPositionCallback(new ProgressListener(this, timerProgress));
        }
    }

    /**
     * Seeks to resumedPos first. Playback, the RVS events, the forced-watch limit and frame
     * capture happen only when the player is not already STARTED; the markers are rebuilt every
     * time. Example: with forceWatching set and a duration of 30000, skipAfterMillis becomes
     * 30500.
     */
    void onVideoPrepared(PlaybackState state) {
        AdLog.log(TAG, "prepared:" + resumedPos);

        if (resumedPos > 0) {
            videoView.seekTo(resumedPos);
        }

        if (state != PlaybackState.STARTED) {
            videoView.start();
            // trackEventWithData sends RVS only while resumed; trackEvent sends it in any case.
            trackEventWithData("RVS", null);
            trackEvent("RVS");

            if (forceWatching) {
                skipAfterMillis = videoView.getDuration() + 500;
            }

            if (needsFrameCapture) {
                captureFrame();
            }
        }

        updateProgressMarkers(resumedPos, videoView.getDuration());
    }

    /**
     * The start position is scaled by 0.9 before the comparison, so a marker a little behind it is
     * kept. Example: pos 27000 of 100000 gives 0.243, which keeps all three markers even though
     * 27% has played. Float division by a zero duration gives Infinity or NaN, and then no marker
     * is added.
     */
    private void updateProgressMarkers(int pos, int duration) {
        progressMarkers.clear();

        float progress = 0.9f * pos / duration;
        for (float threshold : PROGRESS_THRESHOLDS) {
            if (progress < threshold) {
                progressMarkers.add(new ProgressMarker(threshold));
            }
        }
    }

    /**
     * Starts a one-stage TaskPipeline whose only step, FrameGrabTask, runs in the background;
     * onVideoPrepared calls it when needsFrameCapture is set.
     */
    final void captureFrame() {
        new TaskPipeline<Bitmap>()
                .addBackground(new FrameGrabTask(this))
                .start();
    }

    /**
     * Null and recycled bitmaps both count as invalid.
     */
    boolean isBitmapInvalid(Bitmap image) {
        return image == null || image.isRecycled();
    }

    /**
     * Palette.generate runs synchronously here. Red is the fallback, so a frame with no light
     * vibrant swatch returns red and is not dark; only opaque black or 0 counts as dark.
     */
    final boolean isDarkFrame(Bitmap frame) {
        Palette pl = Palette.generate(frame);
        //if its dark
        int vibrantColor = pl.getLightVibrantColor(Color.RED);

        return vibrantColor == Color.BLACK || vibrantColor == 0;
    }

    /**
     * Keeps the icon and the player volume in step with muted: 0 when muted, 1 otherwise.
     * volumeButton and videoView must already exist.
     */
    final void updateVolume() {
        volumeButton.setBackgroundResource(muted ? DrawableRes.vol_close : DrawableRes.vol_open);

        videoView.setRequestedVolume(muted ? 0f : 1f);

    }

    /**
     * Ignores null or recycled frames, and any frame once a blurred bitmap exists, so the backdrop
     * is built once. Otherwise it keeps the frame as originalBitmap, starts palette generation and
     * runs BlurTask in the background, followed by BigImageUpdater on the main thread.
     */
    final void processFrame(Bitmap frame) {
        if (frame != null && !frame.isRecycled()) {
            if (blurredBitmap != null) {
                AdLog.log(TAG, "frame image is null");
                return;
            }

            originalBitmap = frame;

            Palette.from(originalBitmap).generate(new PaletteListener(this));
            new TaskPipeline<Bitmap>()
                    .addBackground(new BlurTask(this, frame))
                    .addMain(new BigImageUpdater(this))
                    .start();
        }
    }

    /**
     * Provides button background for a given state.
     */
    private Drawable createButtonBackground() {
        // Both gradient stops share one colour, so each state is a flat fill with 20px corners.
        GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{gradientStartColor, gradientStartColor});
        normal.setCornerRadius(20.0F);
        GradientDrawable pressed = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{gradientPressedColor, gradientPressedColor});
        pressed.setCornerRadius(20.0F);

        StateListDrawable background = new StateListDrawable();
        // The pressed entry must come first: StateListDrawable uses the first entry that matches,
        // and the empty set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        background.addState(new int[]{}, normal);

        return background;
    }

    /**
     * screenRatioWH holds the screen's width-to-height ratio, using the display height minus the top
     * of the visible frame. When the screen is wider than the image, the image is fitted to that
     * height, otherwise to the screen width. Example: area 1080x1860 and a 1280x720 frame (ratio
     * 1.78) give 0.58, so the size is 1080 by 1080/1.78 = 607. In portrait a 1000x1000 frame, with
     * a ratio below 1.5, gets height 1080/1.8 = 600.
     */
    void applyBlurredBackground(Bitmap originalBitmap, Bitmap blurredBitmap, boolean isPortrait) {
        // the stored blurred bitmap decides whether the image background is shown
        if (this.blurredBitmap == null || this.blurredBitmap.isRecycled()) {
            adCornerImage.setVisibility(View.GONE);
            return;
        }

        // The sharp frame goes on image and the blurred copy on blurBg; the corner image is only
        // shown on this path.
        blurBg.setImageBitmap(blurredBitmap);
        image.setImageBitmap(originalBitmap);
        adCornerImage.setVisibility(View.VISIBLE);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Rect rect = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int actionHeight = dm.heightPixels - rect.top;


        float imageRatioWH = originalBitmap.getWidth() * 1.0F / originalBitmap.getHeight();
        float screenRatioWH = screenWidth * 1.0F / actionHeight;
        if (screenRatioWH > imageRatioWH) {
            int w = (int) (actionHeight * imageRatioWH);
            int h = actionHeight;
            // In portrait, frames with a ratio under 1.5 get a 1.8 width-to-height box instead of
            // their own ratio.
            if (isPortrait && imageRatioWH < 1.5F) {
                h = (int) (w * 1.0F / 1.8F);
            }

            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(w, h);
            image.setLayoutParams(flp);
        } else {
            int w = screenWidth;
            int h = (int) (screenWidth / imageRatioWH);
            if (isPortrait && imageRatioWH < 1.5F) {
                h = (int) (screenWidth * 1.0F / 1.8F);
            }

            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(w, h);
            image.setLayoutParams(flp);
        }

        // mediaLayout is positioned only after image has its size.
        layoutMediaForOrientation(isPortrait);
    }

    /**
     * In portrait, mediaLayout sits 60dp below the top so the CTA card laid out BELOW it fills the
     * rest; in landscape it is centred with no margins. Fresh params on each call drop the rules
     * of the previous orientation.
     */
    private void layoutMediaForOrientation(boolean isPortrait) {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (isPortrait) {
            int topMargin = DensityUtils.dpToPx(this, 60.0F);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.setMargins(0, topMargin, 0, 0);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
        }

        mediaLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onPause() {
        // Closes the current foreground interval before isResumed goes false.
        accumulateShowTime();
        isResumed = false;
        // The position is saved only while the video view is visible; onResume and onVideoPrepared
        // use it.
        if (videoView.getVisibility() == View.VISIBLE && videoView != null) {
            resumedPos = videoView.getCurrentPosition();
            videoView.pause();

        }
        AdLog.log(TAG, "onPause->" + resumedPos);
        super.onPause();
    }

    /**
     * Adds the time since lastResumeTime. Example: resumed at 10000 and called at 13500 adds 3500.
     */
    private void accumulateShowTime() {
        long nowTime = SystemClock.elapsedRealtime();
        showTimeMilli += (nowTime - lastResumeTime);
    }

    @Override
    public void onResume() {
        AdLog.log(TAG, "onResume->");
        // The clock restarts and isResumed is set before the RAC events, so trackEventWithData
        // does not drop its RAC event.
        lastResumeTime = SystemClock.elapsedRealtime();
        isResumed = true;
        if (firstResume) {
            trackEvent("RAC");
            trackEventWithData("RAC", null);
            firstResume = false;
        }
        if (videoView.getVisibility() == View.VISIBLE && videoView != null) {
            PlaybackState state = videoView.getState();
            // Playback restarts only from PAUSED or IDLE; any other state is left as it is.
            if (state == PlaybackState.PAUSED || state == PlaybackState.IDLE) {
                videoView.start();
            }
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AdLog.log(TAG, "onDestroy->");
        // trackEvent still has the ad afterwards, because releaseResources calls ad.release() but
        // keeps the field.
        releaseResources();
        trackEvent("RAD");
        super.onDestroy();
    }

    /**
     * Release the player, the CTA layouts, the ad and the bitmaps.
     */
    private void releaseResources() {
        if (videoView != null) {
            // The callback is cleared before the release, so ProgressListener gets no further
            // positions from this player.
            videoView.setPositionCallback(null);
            videoView.releasePlayer();
            videoView = null;
        }

        if (landscapeCtaLayout != null) {
            landscapeCtaLayout.removeAllViews();
        }
        if (ad != null) {
            ad.release();
        }
        landscapeCtaLayout = null;

        if (portraitCtaLayout != null) {
            portraitCtaLayout.removeAllViews();
        }
        portraitCtaLayout = null;

        rootContainer.removeAllViews();

        // Recycling both bitmaps after rootContainer is emptied means no view in this activity
        // still shows them.
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
    }

    /**
     * Posts the event type and the ad under code 65281, whether or not the screen is resumed.
     */
    void trackEvent(String eventType) {
        EventBus.instance.dispatch(65281, eventType, ad);
    }

    /**
     * Dropped unless resumed; otherwise posts code 65283 with a TaskParams holding the mute state,
     * orientation, data and ad.
     */
    void trackEventWithData(final String eventType, Object data) {
        if (!isResumed) {
            return;
        }

        EventBus.instance.dispatch(65283, eventType,
                new TaskParams(muted, isPortrait, data, ad));
    }

    /**
     * Sends PKP with position, duration and percentage under code 65283, with no resumed check.
     */
    void reportProgress(final int progress, final int duration, final float percentage) {
        EventBus.instance.dispatch(65283, "PKP",
                new TaskParams(muted, isPortrait, progress, duration, percentage, ad));
    }

    /**
     * Only when canSkip is set, folds the elapsed time into showTimeMilli, resetting
     * lastResumeTime so it is not counted twice, and compares it with the limit. Example: 1800
     * shown, flexMill 0 and a limit of 2000 gives false; with flexMill 2500 it gives true.
     */
    private boolean checkSkippable(int flexMill) {
        if (canSkip) {
            accumulateShowTime();
            lastResumeTime = SystemClock.elapsedRealtime();
            AdLog.debug(TAG, "showTimeMilli=" + showTimeMilli + ",showTimeMilli + plus=" + (showTimeMilli + flexMill) + ",skipAfterMillis=" + skipAfterMillis);
            if ((showTimeMilli + flexMill) > skipAfterMillis) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is consumed unless the screen is skippable and no ReadyCheck is ready.
        if (checkSkippable(0)) {
            boolean hasBlockers = false;
            for (ReadyCheck r : backBlockers) {
                // isReady is evaluated before the OR, so every blocker is asked even after one has
                // returned true.
                hasBlockers = r.isReady() || hasBlockers;
            }

            if (!hasBlockers) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Android only calls this for changes the activity declares it handles; rotation is then
     * handled in place by recomputing isPortrait, resizing the backdrop and swapping the CTA card.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AdLog.log(TAG, "onConfigurationChanged-->" + newConfig);
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        rebuildBackground();
        refreshLayout();
    }

    private void refreshLayout() {
        setupCtaLayout();
    }

    /**
     * Does nothing before a blurred bitmap exists; in that case the first sizing is left to
     * BigImageUpdater.
     */
    private void rebuildBackground() {
        if (blurredBitmap != null) {
            applyBlurredBackground(originalBitmap, blurredBitmap, isPortrait);
        }
    }

    /**
     * Returns early if loadAd has already finished the activity. image must be found before
     * setupCtaLayout, which sets its background.
     */
    private void initViews() {
        if (isFinishing()) {
            return;
        }
        blurBg = findViewById(IdRes.blur_bg);
        if(blurBg != null){
            // Empty drawables stand in on blurBg until a blurred backdrop is set.
            blurBg.setBackgroundDrawable(new BitmapDrawable());
            blurBg.setImageDrawable(new BitmapDrawable());
        }

        findViewById(IdRes.replay).setOnClickListener(new ReloadClickListener(this));

        image = findViewById(IdRes.image);

        loadBackgroundImage();
        setupCtaLayout();
    }

    /**
     * With a video URL, ImageLoadListener receives the loaded image and frame capture is skipped;
     * otherwise the frame comes from playback after onVideoPrepared.
     */
    private void loadBackgroundImage() {
        if (ad.hasVideoUrl()) {
            needsFrameCapture = false;
            AdManagerProvider.getManager().loadImage(ad.videoUrl, imageOptions, new ImageLoadListener(this));
        } else {
            needsFrameCapture = true;
        }
    }

    /**
     * Replaces the CTA card for the current orientation. It removes any view with id app_info,
     * inflates and binds a card the first time and reuses the cached one later; each call attaches
     * the ad to ctaContainer again.
     */
    private void setupCtaLayout() {
        View ctaLayout = findViewById(IdRes.app_info);
        if (ctaLayout != null) {
            ctaContainer.removeView(ctaLayout);
        }

        // Stays true only when a cached card is reused.
        boolean recycle = true;
        image.setBackgroundResource(DrawableRes.ad_image_bg);

        if (isPortrait) {

            if (portraitCtaLayout == null) {
                recycle = false;
                ctaLayout = View.inflate(this, LayoutRes.reward_cta_bottom_port, null);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // BELOW media_layout keeps the portrait card under the media area.
                params.addRule(RelativeLayout.BELOW, IdRes.media_layout);

                bindCtaViews(ctaLayout, params);
            } else {
                ctaLayout = portraitCtaLayout;
            }
        } else {

            if (landscapeCtaLayout == null) {
                recycle = false;
                ctaLayout = View.inflate(this, LayoutRes.reward_cta_bottom_land, null);

                // The landscape card gets a fixed height from the dimension resource, while the
                // portrait card wraps its content.
                int height = getResources().getDimensionPixelSize(DimenRes.interstitial_screen_land_content_height);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                bindCtaViews(ctaLayout, params);
            } else {
                ctaLayout = landscapeCtaLayout;
            }
        }

        ctaContainer.addView(ctaLayout);

        // Reused cards get a new button background; new cards already got one in bindCtaViews.
        if (recycle) {
            TextView button = ctaLayout.findViewById(IdRes.button);
            button.setBackgroundDrawable(createButtonBackground());
        }


        if (isPortrait) {
            // Caching the card lets the next rotation back reuse it. The cast needs both layouts
            // to have a LinearLayout root.
            portraitCtaLayout = (LinearLayout) ctaLayout;
        } else {
            landscapeCtaLayout = (LinearLayout) ctaLayout;
        }

        ad.attachAd(ctaContainer, new InnerCallback(this));
    }

    /**
     * Fills a newly inflated card from the ad as the code maps it: path as the icon URL, posterUrl
     * as the button text, name as the title and format as the description. An empty path hides the
     * icon. The app_info id lets setupCtaLayout find and remove the card on the next swap.
     */
    private void bindCtaViews(View ctaLayout, RelativeLayout.LayoutParams params) {

        RoundedImageView iconImg = ctaLayout.findViewById(IdRes.icon);
        TextView ctaButton = ctaLayout.findViewById(IdRes.button);

        TextView titleView = ctaLayout.findViewById(IdRes.title);

        TextView descDigest = ctaLayout.findViewById(IdRes.desc);

        String iconUrl = ad.path;
        if (TextUtils.isEmpty(iconUrl)) {
            iconImg.setVisibility(View.GONE);
        } else {
            iconImg.setBackgroundResource(DrawableRes.ad_icon_bg);
            AdLog.log(TAG, "display icon Image: " + iconUrl);
            AdManagerProvider.getManager().loadImage(iconUrl, iconImg, imageOptions);
        }

        ctaButton.setText(ad.posterUrl);
        ctaButton.setTextColor(ctaTextColor);
        ctaButton.setBackgroundDrawable(createButtonBackground());

        titleView.setText(ad.name);

        descDigest.setText(ad.format);

        ctaLayout.setLayoutParams(params);

        ctaLayout.setId(IdRes.app_info);
    }

    /**
     * Replaces any back blockers with a single PauseOnBackListener, shows the playback layer again
     * and restarts from position 1.
     */
    final void replay() {

        backBlockers.clear();
        backBlockers.add(new PauseOnBackListener(this));

        endCardLayout.setVisibility(View.VISIBLE);
        videoView.start();
        videoView.seekTo(1);

    }

    /**
     * Clears the back blockers and slides endCardLayout out over 250ms, with HideOnEndListener
     * handling the end of the animation. RVCC is sent only when the screen is not skippable even
     * with 2500ms of slack. Example: with a limit of 30500 and 20000 shown, 22500 is not above
     * 30500, so RVCC is sent.
     */
    final void hideEndCard() {
        backBlockers.clear();


        // The X offset goes from 0 to -1 of the view's own width, moving it left by its full
        // width.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);

        slide.setAnimationListener(new HideOnEndListener(this));
        slide.setDuration(250);
        slide.setInterpolator(new AccelerateInterpolator());
        endCardLayout.startAnimation(slide);



        if (!checkSkippable(500 * 5)) {
            trackEventWithData("RVCC", null);
        }
    }
}
