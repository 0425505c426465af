/*
 * Keeps one floating recorder control on screen: a draggable centre window, plus a circle of four
 * sub-buttons that fan out around it (record, timer, tools and live). A lazily built singleton
 * creates all views in its constructor. applyBundle then attaches the RecordService and registers
 * listeners whose callbacks refresh the icons through updateButtonIcons. Clicks reach
 * onRecordClick, onToolsClick, onDetailsClick and onLiveClick, which read the service state and
 * drive the service. The position is stored in AppSettings, with -1 meaning unset.
 * hideFloatingWindow only takes the views down, while destroy also drops the listeners and clears
 * the singleton.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.HomeActivity;
import com.talrario.screen.recorder.main.gallery.FlagDispatcher;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.select.LiveStarter;
import com.talrario.screen.recorder.main.recorder.ProgressListener;
import com.talrario.screen.recorder.main.recorder.RecordService;
import com.talrario.screen.recorder.main.recorder.RecorderEvents;
import com.talrario.screen.recorder.main.recorder.c.ShakeDetector;
import com.talrario.screen.recorder.main.recorder.floatingwindow.center.CenterFloatingWindow;
import com.talrario.screen.recorder.main.recorder.floatingwindow.close.CloseWindow;
import com.talrario.screen.recorder.main.recorder.floatingwindow.core.CenterAnchor;
import com.talrario.screen.recorder.main.recorder.floatingwindow.core.FloatingActionMenu;
import com.talrario.screen.recorder.main.recorder.floatingwindow.core.FloatingActionMenuBuilder;
import com.talrario.screen.recorder.main.recorder.floatingwindow.core.ViewState;
import com.talrario.screen.recorder.main.recorder.floatingwindow.layout.FloatingLayout;
import com.talrario.screen.recorder.main.recorder.floatingwindow.layout.FloatingViewBuilder;
import com.talrario.screen.recorder.main.recorder.floatingwindow.overlay.FloatingToolbox;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ActionCallback;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ScreenshotManager;
import com.talrario.screen.recorder.main.scene.guide.SceneGuideMonitor;
import com.talrario.screen.recorder.media.MediaRecordParams;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.report.timing.TimingReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.PathResolver;
import com.talrario.screen.recorder.utils.UsageAccessUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

public class FloatingWindowManager2 {
    /**
     * Set once by getInstance and cleared by destroy, so the next getInstance after destroy builds
     * a fresh manager with new views.
     */
    private static FloatingWindowManager2 instance;
    /**
     * Stays null until the first attachRecordService call, and destroy sets it back to null after
     * removing sharedListener.
     */
    private volatile ScreenshotManager screenshotManager;
    /**
     * Written by showFromSource on every show request; nothing in this class reads it back.
     */
    private String fromSource;
    /**
     * Null until the first show request. Many checks treat null as "not attached yet":
     * getRecordState reports 1 and isServiceMissing triggers a restart.
     */
    volatile RecordService recordService = null;
    /**
     * A single Point reused by computeCenterPoint, so every caller gets the same mutable object
     * back.
     */
    private Point lastPosition;
    CenterFloatingWindow centerMenu;
    FloatingActionMenu circleLayout;
    CloseWindow closeWindow;
    GuidanceOverlay guidanceOverlay;
    /**
     * recordItem and liveItem are kept as fields so setCircleExpanded can remove and re-insert
     * these same objects in the circle.
     */
    private ViewState recordItem;
    private ViewState liveItem;
    /**
     * Created in the first attachRecordService call; until then every start/stop call on it is
     * skipped by the null checks.
     */
    private PeriodicUpdater autoHider;
    private View.OnClickListener buttonClickListener = new MenuClickListener(this);
    private View.OnClickListener centerClickListener = new RecordButtonClickListener(this);

    /**
     * Static, so one callback object is shared by every manager instance and is registered with,
     * and removed from, the ScreenshotManager.
     */
    private static ActionCallback sharedListener = new FlagActionCallback();
    final FloatingWindowReporter recordCommands;
    final Context appContext;

    // Buttons
    FloatingLayout recordButton;
    FloatingLayout videoButton;
    FloatingLayout toolsButton;
    FloatingLayout liveButton;

    // Views
    ImageView recordImage;
    RecordAnimImageView timerView;
    private ImageView toolsImage;
    private ImageView liveImage;

    // Listeners
    OrientationRelayoutTask recordCallback;
    ProgressListener recordStateListener = new AnimatorUpdateListener(this);
    RecorderEvents recordEventListener = new RecorderStateListener(this);

    private FloatDragListener centerListener = new FloatingWindowOwner(this);
    private DockListener centerTouchListener = new FloatDockListener(this);

    /**
     * recordCommands is created before initViews, and initViews builds the centre window, the
     * circle and the close window in one pass on the application context.
     */
    private FloatingWindowManager2(Context context) {
        appContext = context;
        recordCommands = new FloatingWindowReporter(context);
        initViews();
    }

    public static FloatingWindowManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatingWindowManager2.class) {
                if (instance == null) {
                    // Stores the application context rather than the caller's context, so the
                    // singleton does not hold on to an activity.
                    instance = new FloatingWindowManager2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * With a null bundle the defaults apply: menu closed, empty source, and "shape" true, which is
     * passed on as windowVisible. Example: a bundle holding only open_menu=true gives
     * showFromSource(true, true, "").
     */
    public void applyBundle(Bundle params) {
        boolean openMenu = false;
        String from = "";
        boolean shape = true;
        if (params != null) {
            openMenu = params.getBoolean("open_menu", false);
            from = params.getString("from", "");
            shape = params.getBoolean("shape", true);
        }
        showFromSource(openMenu, shape, from);
    }

    /**
     * The analytics session starts after the service is attached, on every call, including repeat
     * shows.
     */
    private void showFromSource(boolean menuOpen, boolean windowVisible, String source) {
        fromSource = source;
        attachRecordService(menuOpen, windowVisible);
        AnalyticsReporter.getInstance();
        AnalyticsReporter.startSession();
    }

    public boolean isMenuOpen() {
        // The "menu" here is the centre window itself: true while it is showing, whether or not
        // the circle is expanded.
        return centerMenu.isShowing();
    }

    public boolean isMenuExpanded() {
        return isMenuOpen() && centerMenu.isWindowShown();
    }

    public boolean isCircleVisible() {
        return circleLayout.isExpanded();
    }

    public boolean isRecording() {
        return recordService != null && recordService.isRecording();
    }

    public boolean isRecordingOrPaused() {
        return recordService != null && (recordService.isRecording() || recordService.isPaused());
    }

    public void setRecordMode(int mode) {
        if (recordService != null) {
            recordService.stopRecord(mode);
        }
    }

    /**
     * Writing -1,-1 clears the saved spot, so computeCenterPoint falls back to its default and the
     * circle and centre are moved there. The window is then hidden, while AppSettings still
     * records it as shown.
     */
    final void resetAndShow() {
        RecordingState.hideFloatWindow = true;
        setAppPosition(-1, -1);
        Point center = computeCenterPoint();
        if (circleLayout != null && centerMenu != null) {
            if (!centerMenu.isShowing()) {
                // The circle is only repositioned while the centre is not showing, so an open
                // circle is not moved under its buttons.
                circleLayout.setPosition(center.x, center.y);
            }
            centerMenu.setPosition(center.x, center.y);
        }
        hideFloatingWindow();
        AppSettings.setFloatWindowShown(true);
    }

    /**
     * The centre window must exist before initCircleButtons, because the circle is anchored to
     * centerMenu.getView().
     */
    private void initViews() {
        initCenterMenu();
        initCircleButtons();
        initRecordHelper();
    }

    private void initRecordHelper() {
        closeWindow = CloseWindow.getInstance(appContext);
        // The close window is a shared singleton; the "record" tag added here is removed again in
        // releaseViews.
        closeWindow.hideAndReset();
        closeWindow.addTag("record");
    }

    private void initCenterMenu() {
        centerMenu = new CenterFloatingWindow(appContext);
        centerMenu.setClickListener(centerClickListener);
        centerMenu.setStateListener(centerListener);
        centerMenu.setDockListener(centerTouchListener);
        // Starts invisible; attachRecordService makes it visible when the menu is not opened
        // straight away.
        centerMenu.setWindowVisibility(View.INVISIBLE);
    }

    private void initCircleButtons() {
        Resources res = appContext.getResources();
        int size = res.getDimensionPixelSize(R.dimen.durec_sub_action_button_size);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(size, size);
        // One builder is reused for all four buttons: background and size are set once, and only
        // the content and its margins change before each build().
        FloatingViewBuilder builder = new FloatingViewBuilder(appContext);
        builder.setBackground(res.getDrawable(R.drawable.durec_float_sub_button_bg_selector)).setLayoutParams(buttonParams);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int margin = res.getDimensionPixelSize(R.dimen.durec_sub_action_button_content_margin);
        contentParams.setMargins(margin, margin, margin, margin);
        recordImage = new ImageView(appContext);
        timerView = new RecordAnimImageView(appContext);
        toolsImage = new ImageView(appContext);
        liveImage = new ImageView(appContext);
        recordImage.setImageResource(R.drawable.durec_float_rec_start_selector);
        toolsImage.setImageResource(R.drawable.durec_float_tools_selector);
        liveImage.setImageResource(R.drawable.durec_float_live_selector);
        recordButton = builder.setContent(recordImage, contentParams).build();
        videoButton = builder.setContent(timerView, contentParams).build();
        liveButton = builder.setContent(liveImage, contentParams).build();
        // The tools icon gets its own margin resource, so its inset differs from the other three
        // buttons.
        FrameLayout.LayoutParams toolParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int toolMargin = res.getDimensionPixelSize(R.dimen.durec_sub_action_button_content_toolbox_margin);
        toolParams.setMargins(toolMargin, toolMargin, toolMargin, toolMargin);
        toolsButton = builder.setContent(toolsImage, toolParams).build();
        // All four buttons share buttonClickListener; each is given its own view id.
        recordButton.setOnClickListener(buttonClickListener);
        recordButton.setId(R.id.float_window_record_button_id);
        videoButton.setOnClickListener(buttonClickListener);
        videoButton.setId(R.id.float_window_video_button_id);
        toolsButton.setOnClickListener(buttonClickListener);
        toolsButton.setId(R.id.float_window_tools_button_id);
        liveButton.setOnClickListener(buttonClickListener);
        liveButton.setId(R.id.float_window_live_button_id);
        // These starting angles are provisional; updateLayoutAngles replaces them from the current
        // edge and item count before the circle opens.
        int[] angles = FloatingWindowUtils.getSubButtonAngles(1);
        recordItem = new ViewState(recordButton, recordButton.getLayoutParams().width, recordButton.getLayoutParams().height);
        liveItem = new ViewState(liveButton, liveButton.getLayoutParams().width, liveButton.getLayoutParams().height);
        // Item order is record, video (timer), tools, live. setCircleExpanded relies on this order
        // when it re-inserts record at index 0 and live at the end.
        circleLayout = new FloatingActionMenuBuilder(appContext)
                .addItem(recordItem)
                .addItem(videoButton, videoButton.getLayoutParams())
                .addItem(toolsButton, toolsButton.getLayoutParams())
                .addItem(liveItem).setStartAngle(angles[0]).setEndAngle(angles[1])
                .setMenuListener(new MenuStateCallback(this))
                .setCenter(new CenterAnchor(centerMenu.getView()))
                .build();
    }

    /**
     * The guide is queued with post on the live button, so it runs on the UI thread after the
     * current work finishes. It is skipped once AppSettings marks it shown.
     */
    final void postRecordPrompt() {
        if (AppSettings.isFloatGuideNeeded() && !AppSettings.isFloatGuideShown()) {
            liveButton.post(new OldUserGuideRunnable(this));
        }
    }

    public void setCircleExpanded(boolean expand) {
        // Does nothing before the service is attached. Example with four items on an unsupported
        // device: expanding leaves video and tools (2 items); collapsing restores record, video,
        // tools, live.
        if (recordService != null) {
            boolean supportedOnDevice = recordService.isSupportedOnDevice();
            if (expand) {
                if (!supportedOnDevice) {
                    // The record item is taken out only when the device cannot pause (the check
                    // fails). The live item is always taken out while recording.
                    circleLayout.remove(recordItem);
                }
                circleLayout.remove(liveItem);
            } else {
                if (!supportedOnDevice) {
                    // When collapsing, the record item goes back to index 0 and the live item to
                    // the last index.
                    circleLayout.insert(0, recordItem);
                }
                circleLayout.insert(circleLayout.getItemCount(), liveItem);
            }
        }
    }

    private void attachRecordService(boolean menuOpen, boolean windowVisible) {
        // The first call wires up the service. Later calls reuse it and only re-show the views
        // that hideFloatingWindow took down.
        if (recordService == null) {
            recordService = RecordService.getInstance(appContext);
            recordService.addListener(recordEventListener);
            recordService.addTimeListener(recordStateListener);
            // autoHider is created before moveCenterTo so that moveCenterTo can start it.
            autoHider = new PeriodicUpdater(this);
            Point center = computeCenterPoint();
            moveCenterTo(center.x, center.y);
            if (menuOpen) {
                showMenu();
            } else {
                centerMenu.setWindowVisibility(View.VISIBLE);
                centerMenu.setContentClickable(true);
            }
            screenshotManager = ScreenshotManager.getInstance(appContext);
            screenshotManager.addListener(sharedListener);
            // 6 is flags 2 and 4 together, so both the record button and the timer view are
            // refreshed from the current state.
            updateButtonIcons(6);
        } else {
            circleLayout.setPosition(centerMenu.getX(), centerMenu.getY());
            // hideFloatingWindow took the centre window down; it comes back at its last spot.
            moveCenterTo(centerMenu.getX(), centerMenu.getY());
            centerMenu.updateTime(recordService.getRecordTime(), true);
            if (windowVisible) {
                // windowVisible comes from the bundle's "shape" value and picks a full or half
                // view of the centre window.
                centerMenu.showFullView();
            } else {
                centerMenu.showHalfView();
            }
            if (isMenuOpen()) {
                // While the centre window is showing, passing false restarts autoHider, and the
                // circle is opened only if asked for and not already expanded.
                setCenterTouchable(false);
                if (menuOpen && !circleLayout.isExpanded()) {
                    showMenu();
                }
            }
        }
    }

    // Saved position if there is one, otherwise the right edge at half the screen height
    private Point computeCenterPoint() {
        // Both saved values must be non-negative; if either is -1 both fall back. Example:
        // maxWidth 1080, width 150, screen height 1920 gives (930, 960).
        if (lastPosition == null) {
            lastPosition = new Point();
        }
        Pair pair = getSavedPosition();
        if ((Integer) pair.first >= 0 && (Integer) pair.second >= 0) {
            lastPosition.x = (Integer) pair.first;
            lastPosition.y = (Integer) pair.second;
        } else {
            lastPosition.x = centerMenu.getMaxWidth() - centerMenu.getWidth();
            lastPosition.y = FloatingWindowUtils.getScreenHeight(appContext) / 2;
        }
        return lastPosition;
    }

    /**
     * Unlike destroy, the service and screenshot listeners stay registered, so the next show
     * reuses them.
     */
    public void hideFloatingWindow() {
        releaseViews();
        if (autoHider != null) {
            autoHider.stop();
        }
    }

    public void destroy() {
        if (autoHider != null) {
            autoHider.stop();
        }
        // Steps run in order: stop auto hide, drop the shake sensor, detach the service and
        // screenshot listeners, take the views down, then clear the singleton.
        cancelSensor();
        if (recordService != null) {
            recordService.removeTimeListener(recordStateListener);
            recordService.removeListener(recordEventListener);
            recordService = null;
        }
        if (screenshotManager != null) {
            screenshotManager.removeListener(sharedListener);
            screenshotManager = null;
        }
        releaseViews();
        // Locks on the same class object as getInstance, so a concurrent getInstance cannot see
        // the half-cleared instance.
        synchronized (FloatingWindowManager2.class) {
            if (instance != null) {
                instance.centerTouchListener = null;
                instance = null;
            }
        }
        AppSettings.setFloatWindowDestroyed(true);
    }

    private void releaseViews() {
        if (centerMenu != null) {
            centerMenu.hide();
        }
        if (circleLayout != null) {
            // The circle is collapsed before it is hidden, so a later show starts with it closed.
            circleLayout.setExpanded(false);
            circleLayout.hide();
        }
        if (closeWindow != null) {
            closeWindow.removeTag("record");
            closeWindow.hide();
        }
    }

    private void moveCenterTo(int x, int y) {
        if (centerMenu != null) {
            if (!centerMenu.isShowing()) {
                circleLayout.setPosition(x, y);
            }
            // Only x is checked: -1 keeps the centre window where it is, and y is then ignored.
            if (x != -1) {
                centerMenu.setPosition(x, y);
            }
            centerMenu.show();
            Resources res = appContext.getResources();
            // The centre window is reset to its standard square size on every show, undoing any
            // size left from a half view.
            int size = res.getDimensionPixelSize(R.dimen.durec_float_center_size);
            centerMenu.setWidth(size);
            centerMenu.setHeight(size);
            centerMenu.refresh();
            // If the window was touchable, its content stops taking clicks during the 400 ms
            // fade-in. The earlier touchable state goes to the end action.
            boolean wasTouchable = centerMenu.isTouchable();
            if (wasTouchable) {
                centerMenu.setContentClickable(false);
            }
            centerMenu.animateWindow().alpha(1.0F).setDuration(400L).withEndAction(new CenterMenuRunnable(this, wasTouchable)).start();
        }
        if (autoHider != null) {
            autoHider.start();
        }
    }

    /**
     * openShapeOn and openShapeOff differ only in the "shape" flag sent with dispatcher code 2.
     */
    final void openShapeOn() {
        Bundle params = new Bundle();
        params.putBoolean("shape", true);
        FlagDispatcher.start(2, params);
    }

    final void openShapeOff() {
        Bundle params = new Bundle();
        params.putBoolean("shape", false);
        FlagDispatcher.start(2, params);
    }

    final int getRecordState() {
        // The volatile field is read once, so the null check and the getState call use the same
        // reference even if destroy runs in between.
        RecordService service = recordService;
        return service == null ? 1 : service.getState();
    }

    final void onRecordClick() {
        // When the service is missing, isServiceMissing has already started a restart, so the
        // click is dropped.
        if (!isServiceMissing()) {
            int state = getRecordState();
            if (state == 1) {
                // Start record
                recordService.setAudioMuted(MediaRecordParams.isAudioRecordEnabled());
                int starting = recordService.startRecord();
                // A startRecord result of 5 shows the toast and skips all start bookkeeping; any
                // other result is treated as a successful start.
                if (starting == 5) {
                    ToastUtils.showShort(appContext, R.string.durec_floatbutton_record_file_null);
                } else {
                    AppSettings.setRecordStarted(true);
                    recordCommands.reportRecordStart();
                    TaskRunner.execute(new ClipboardReadTask(this));
                    SceneGuideMonitor.stopCheck(appContext);
                    setCircleVisible(true);
                    TimingReporter.reportStartRecClick();
                }
            } else if (state == 4) {
                // Pause recording
                recordService.pauseRecording();
                setCircleVisible(true);
                recordCommands.reportPsc();
                recordCommands.reportRecordPause();
            } else if (state == 5) {
                // Resume recording
                recordService.resumeRecording();
                setCircleVisible(true);
                recordCommands.reportRucClick();
                recordCommands.reportRecordContinue();
            }
        }
    }

    /**
     * With usage access, returns up to limit recent packages or class names. Without it, returns
     * one resolved path, or an empty list when the resolver gives null, and limit is not used.
     */
    List<String> loadFilePaths(int limit, boolean isPackage) {
        List<String> pathList;
        if (UsageAccessUtils.hasUsageAccess(appContext)) {
            if (isPackage) {
                pathList = UsageAccessUtils.getRecentPackages(appContext, limit);
            } else {
                pathList = UsageAccessUtils.getRecentClassNames(appContext, limit);
            }
        } else {
            String fallback = PathResolver.resolve(RecorderApplication.getAppContext());
            pathList = new ArrayList<>(1);
            if (fallback != null) {
                pathList.add(fallback);
            }
        }
        return pathList;
    }

    final void onToolsClick() {
        if (!isServiceMissing()) {
            // Any state other than 1 (recording, paused or otherwise) takes the stop branch with
            // stopRecord(0).
            if (getRecordState() == 1) {
                // not recording
                HomeActivity.openTab(appContext, "localVideos");
                setCircleVisible(true);
                recordCommands.reportLocalVideos();
                TimingReporter.reportEnterHomeClick();
            } else {
                recordService.stopRecord(0);
                setCircleVisible(true);
                recordCommands.reportRecordStop();
                StatisticsLogger.runStateCheck("window");
                TimingReporter.reportStopRecClick();
            }
        }
    }

    final void onDetailsClick() {
        // The circle is collapsed after the toolbox opens, matching the other click handlers.
        FloatingToolbox.showToolbox(appContext);
        setCircleVisible(true);
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "record_tools", "window");
        TimingReporter.reportToolboxClick();
    }

    final void onLiveClick() {
        setCircleVisible(true);
        LiveEventReporter.reportLiveWindowClick();
        LiveStarter.start(appContext);
    }

    // Flag 2 refreshes the record button and center state, flag 4 the timer view
    void updateButtonIcons(int flags) {
        // The centre time is refreshed whenever the service exists, whatever the flags say.
        int state = getRecordState();
        if (recordService != null) {
            long time = recordService.getRecordTime();
            centerMenu.updateTime(time, true);
        }
        if ((flags & 2) == 2) {
            // Under flag 2, a state other than 1, 4 or 5 leaves the record icon and the centre
            // window unchanged. Blinking is turned on only in state 5.
            if (state == 4) {
                // Recording
                recordImage.setImageResource(R.drawable.durec_float_rec_pause_selector);
                centerMenu.updatePosition();
                centerMenu.setBlinking(false);
            } else if (state == 1) {
                // Start
                recordImage.setImageResource(R.drawable.durec_float_rec_start_selector);
                centerMenu.showIcon();
                centerMenu.setBlinking(false);
            } else if (state == 5) {
                // Resume/Continue
                recordImage.setImageResource(R.drawable.durec_float_rec_continue_selector);
                centerMenu.updatePosition();
                centerMenu.setBlinking(true);
            }
        }
        if ((flags & 4) == 4) {
            // Under flag 4, any state other than 1 shows the stop icon.
            if (state == 1) {
                timerView.showRecordAnim();
            } else {
                timerView.showStopIcon();
            }
        }
        // Each refresh restarts the auto-hide timer.
        if (autoHider != null) {
            autoHider.start();
        }
    }

    final void maybeShowGuide() {
        // The shake listener is registered only when the setting is on; cancelSensor removes it by
        // the "sensor_key_recording" key.
        if (AppSettings.isShakeEnabled()) {
            ShakeDetector.register(new ShakeSensorListener(this));
        }
    }

    final void cancelSensor() {
        ShakeDetector.unregister("sensor_key_recording");
    }

    private void showMenu() {
        // Opens without the expand flag and with no callback; showMenuWithCallback is the variant
        // that passes both.
        animateMenuToggle(false, true, (Runnable) null);
    }

    void showMenuWithCallback(boolean expand, Runnable callback) {
        animateMenuToggle(expand, true, callback);
    }

    private void animateMenuToggle(final boolean expand, final boolean animate, final Runnable callback) {
        // Nothing happens while the circle is already expanded. Radius and angles are recomputed
        // first, because setCircleExpanded may have changed the item count.
        if (!isCircleVisible()) {
            updateRadius();
            updateLayoutAngles();
            // If a move away from the edge starts, MenuShowCallback finishes the opening after the
            // animation. Otherwise the expand task is posted 50 ms later and the callback runs at
            // once, before the circle opens.
            if (!snapToEdge(new MenuShowCallback(this, expand, animate, callback))) {
                centerMenu.setContentClickable(true);
                centerMenu.postDelayedTask(new ExpandMenuTask(this, expand, animate), 50);
                if (callback != null) {
                    callback.run();
                }
            }
        }
    }

    /**
     * Moves the center menu away from the screen edge if the circle layout would not fit there.
     *
     * @param listener Listener for the move animation.
     * @return true if a move was started, false otherwise.
     */
    private boolean snapToEdge(AnimationEndCallback listener) {
        Context ctx = appContext;
        int radius = circleLayout.getRadius();
        // Example: radius 200 and width 150 give center 75 and a clearance of 275. On edge 1 or 2
        // with a centre y of 100, 100 < 275, so the window animates to y 200.
        int center = (int) ((float) centerMenu.getWidth()) / 2;
        int left = radius + center;
        int x = centerMenu.getX() + center;
        int y = centerMenu.getY() + center;
        int edge = centerMenu.getEdge();
        // On edges 0 and 3 the x axis is clamped; on other edges the y axis is clamped, keeping a
        // full radius plus half the window between the centre and the screen border.
        if (edge != 0 && edge != 3) {
            if (y < left) {
                centerMenu.animateToY(left - center, listener);
                return true;
            } else if (y > FloatingWindowUtils.getScreenHeight(ctx) - left) {
                centerMenu.animateToY(FloatingWindowUtils.getScreenHeight(ctx) - left - center, listener);
                return true;
            }
        } else {
            if (x < left) {
                centerMenu.animateToX(left - center, listener);
                return true;
            } else if (x > FloatingWindowUtils.getScreenWidth(ctx) - left) {
                centerMenu.animateToX(FloatingWindowUtils.getScreenWidth(ctx) - left - center, listener);
                return true;
            }
        }
        return false;
    }

    void setCircleVisible(boolean visible) {
        circleLayout.setExpanded(visible);
    }

    final void updateLayoutAngles() {
        int count = circleLayout.getItemCount();
        int edge = centerMenu.getEdge();
        // The arc depends on which edge the centre window is on and on how many buttons are in the
        // circle.
        int[] angles = FloatingWindowUtils.getSubButtonAngles(edge, count);
        if (circleLayout != null) {
            circleLayout.setStartAngle(angles[0]);
            circleLayout.setEndAngle(angles[1]);
        }
    }

    private void updateRadius() {
        int count = circleLayout.getItemCount();
        // The radius grows or shrinks with the item count, so it must be recomputed after items
        // are removed or inserted.
        int radius = FloatingWindowUtils.getSubButtonRadius(appContext.getResources(), count);
        circleLayout.setRadius(radius);
    }

    /**
     * Saves the floating window position.
     *
     * @param x X coordinate.
     * @param y Y coordinate.
     */
    static void setAppPosition(int x, int y) {
        AppSettings.setFloatX(x);
        AppSettings.setFloatY(y);
    }

    private static Pair<Integer, Integer> getSavedPosition() {
        // Values are stored as separate X and Y settings; -1 in either one marks the position
        // unset for computeCenterPoint.
        return new Pair<>(AppSettings.getFloatX(),
                AppSettings.getFloatY());
    }

    final void setCenterTouchable(boolean enable) {
        // Does nothing unless autoHider, the centre window and the circle all exist. Enabling
        // stops auto hide and clears the dim; disabling restarts the timer.
        if (autoHider != null && centerMenu != null && circleLayout != null) {
            if (enable) {
                autoHider.stop();
                autoHider.setDimmed(false);
            } else {
                autoHider.start();
            }
        }
    }

    public boolean isServiceMissing() {
        boolean missing = false;
        // Besides returning true, a null service is logged and reported, and the recorder and
        // floating window are restarted with the "restart" source.
        if (recordService == null) {
            missing = true;
            Logger.error("FloatingWindowManager", "float window mDuRecordService is null");
            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportFlaggedEvent("record_details", "floatwindow_state_exception", null, true);
            ((RecorderApplication) RecorderApplication.getAppContext()).startRecorder();
            ((RecorderApplication) RecorderApplication.getAppContext()).showFloatWindow(true, "restart");
        }
        return missing;
    }
}
