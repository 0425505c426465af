/*
 * Runs the floating control shown during a live stream: a draggable center view that expands into
 * a radial menu of four sub-buttons. One lazily created instance builds the center view, buttons
 * and menu on the first show(). It then starts the session: it subscribes to platform messages,
 * queues message 69 on an ElapsedTimeHandler, and matches the comment box and panel to the live
 * settings. suspend() hides the views but keeps them for the next show(). destroy() tears
 * everything down and clears the singleton, so the next getInstance() builds a fresh manager.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.LiveSettings;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.analytics.controller.ConnectionStatus;
import com.talrario.screen.recorder.main.live.common.comment.CommentBoxManager;
import com.talrario.screen.recorder.main.live.common.floatpanel.LivePanelManager;
import com.talrario.screen.recorder.main.live.common.platform.listener.ListenerHub;
import com.talrario.screen.recorder.main.live.common.platform.listener.MessageListener;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.common.publish.MuxerListener;
import com.talrario.screen.recorder.main.live.tools.chat.ChatServiceManager;
import com.talrario.screen.recorder.main.recorder.floatingwindow.AnimationEndCallback;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatDragListener;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.main.recorder.floatingwindow.core.CenterAnchor;
import com.talrario.screen.recorder.main.recorder.floatingwindow.core.FloatingActionMenu;
import com.talrario.screen.recorder.main.recorder.floatingwindow.core.FloatingActionMenuBuilder;
import com.talrario.screen.recorder.main.recorder.floatingwindow.layout.FloatingLayout;
import com.talrario.screen.recorder.main.recorder.floatingwindow.layout.FloatingViewBuilder;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ActionCallback;
import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.ScreenshotManager;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

public class LiveFloatWindowManager {
    /**
     * Cleared by destroy(), so a later getInstance() creates a new manager with no views.
     */
    private static LiveFloatWindowManager sInstance;
    /**
     * Set and given sListener on a show() that is not resuming from suspend; destroy() removes the
     * listener and nulls it.
     */
    private static ScreenshotManager sFloatWindowHelper;
    Context context;

    private ImageView commentIconView;

    private ImageView pauseIconView;

    LiveFloatCenterView controllerView;
    FloatingActionMenu floatLayout;
    FloatingLayout stopButton;
    FloatingLayout commentButton;
    FloatingLayout toolsButton;
    FloatingLayout pauseButton;

    private FloatDragListener controllerListener;
    private View.OnClickListener clickListener;
    /**
     * A single Point reused and overwritten by every getPosition() call.
     */
    private Point position;
    private AutoHideTimer timer;
    /**
     * True after the first show(); later shows then pass -1 so the center view keeps its current
     * place.
     */
    private boolean started = false;
    Handler handler;
    boolean paused = false;
    /**
     * Set by suspend() and consumed by the next show(), which then skips the position lookup and
     * the listener registration.
     */
    private boolean suspended = false;

    /**
     * Static, so every manager instance registers and removes the same callback object.
     */
    private static ActionCallback sListener = new ImmersiveModeSwitcher();

    private View.OnClickListener buttonClickListener = new ControlClickListener(this);
    MessageListener liveStateListener = new AvatarLoadListener(this);

    /**
     * liveStartTime and pauseStartTime hold SystemClock.elapsedRealtime() readings; pausedDuration
     * sums the milliseconds spent paused.
     */
    long liveStartTime = 0;
    long unusedTime;
    long pausedDuration = 0;
    private long pauseStartTime = 0;
    private MuxerListener networkListener = new LiveStreamCallback(this);

    private LiveFloatWindowManager(Context context) {
        // The singleton outlives any caller's context, so only the application context is kept.
        this.context = context.getApplicationContext();
    }

    public static LiveFloatWindowManager getInstance(Context context) {
        // Double-checked creation: only the first caller's context is used, and later context
        // arguments are ignored.
        if (sInstance == null) {
            synchronized (LiveFloatWindowManager.class) {
                if (sInstance == null) {
                    sInstance = new LiveFloatWindowManager(context);
                }
            }
        }
        return sInstance;
    }

    public void register() {
        LiveStreamManager.getInstance(context).addListener(networkListener);
    }

    public void unregister() {
        LiveStreamManager.getInstance(context).removeListener(networkListener);
    }

    public void show() {
        // Builds the views only when none exist yet, so a show() after suspend() reuses them.
        ensureInitialized();
        if (timer == null) {
            timer = new AutoHideTimer(this);
        }

        // -1 makes showWindow skip controllerView.setPosition, leaving the view where it was last
        // dragged.
        if (suspended || started) {
            showWindow(-1, -1);
        } else {
            Point p = getPosition();
            showWindow(p.x, p.y);
        }
        started = true;

        // A resumed show only clears the flag; the screenshot listener is still registered from
        // the earlier show.
        if (suspended) {
            suspended = false;
        } else {
            sFloatWindowHelper = ScreenshotManager.getInstance(context);
            sFloatWindowHelper.addListener(sListener);
        }
    }

    /**
     * Hides without releasing anything: timer, handler, listeners and views all survive for the
     * next show().
     */
    public void suspend() {
        suspended = true;
        if (controllerView != null) {
            controllerView.hide();
        }
        if (floatLayout != null) {
            floatLayout.setExpanded(false);
            floatLayout.hide();
        }
    }

    public void destroy() {
        if (controllerView != null) {
            controllerView.hide();
        }
        if (floatLayout != null) {
            // The menu is collapsed before hiding so it is not expanded when shown again.
            floatLayout.setExpanded(false);
            floatLayout.hide();
        }
        if (timer != null) {
            timer.cancelTimer();
            timer = null;
        }
        if (handler != null) {
            // Stops the queued elapsed-time message so the handler no longer fires after teardown.
            handler.removeMessages(69);
        }

        if (sFloatWindowHelper != null) {
            sFloatWindowHelper.removeListener(sListener);
            sFloatWindowHelper = null;
        }

        unregister();
        started = false;
        suspended = false;
        // Dropping the instance means the next getInstance() rebuilds from scratch.
        sInstance = null;
    }

    public boolean isShowing() {
        return started;
    }

    /**
     * Requires show() to have run; floatLayout is null until createFloatLayout.
     */
    public boolean isMenuOpen() {
        return floatLayout.isExpanded();
    }

    /**
     * Saves the center position into LiveSettings, where getPosition reads it back on a later
     * first show.
     */
    static void applySizeParams(int centerPositionX, int centerPositionY) {
        LiveSettings.setPositionX(centerPositionX);
        LiveSettings.setPositionY(centerPositionY);
    }

    // return center x, y position;
    private static Pair<Integer, Integer> getDisplaySize() {
        // A negative value in either coordinate is treated by getPosition as no saved position.
        int x = LiveSettings.getPositionX();
        int y = LiveSettings.getPositionY();

        return new Pair<Integer, Integer>(x, y);
    }

    private void ensureInitialized() {
        // A null controllerView marks the first build. createController must come first because
        // createFloatLayout anchors the menu on controllerView's root view. createButtons must run
        // before startLiveSession sets commentIconView's image.
        if (controllerView == null) {
            createController();
            createViews();
            startLiveSession();
        }
    }

    private void createController() {
        controllerView = new LiveFloatCenterView(context);
        if (controllerListener == null) {
            controllerListener = new WindowEventListener(this);
        }
        if (clickListener == null) {
            clickListener = new StartClickListener(this);
        }
        controllerView.setStateListener(controllerListener);
        controllerView.setClickListener(clickListener);
    }

    private void showWindow(int x, int y) {
        if (controllerView != null) {
            // The menu is moved only while the center view is hidden, so a visible menu is not
            // moved under the user.
            if (!controllerView.isShowing()) {
                floatLayout.setPosition(x, y);
            }
            if (x != -1) {
                controllerView.setPosition(x, y);
            }
            controllerView.show();
            // Forces the center view back to a square of durec_float_center_size on every show.
            int edgeSize = context.getResources().getDimensionPixelSize(R.dimen.durec_float_center_size);
            controllerView.setWidth(edgeSize);
            controllerView.setHeight(edgeSize);
            controllerView.refresh();
            // The center view starts unclickable; startLive and LiveStartRunnable enable it again
            // after expanding.
            if (controllerView.isViewClickable()) {
                controllerView.setViewClickable(false);
            }
            controllerView.showCenter();
        }
        if (timer != null) {
            // Each show restarts the auto-hide countdown.
            timer.resetTimer();
        }
    }

    private Point getPosition() {
        if (position == null) {
            position = new Point();
        }
        Pair<Integer, Integer> point = getDisplaySize();
        // Both saved coordinates must be non-negative to be used. Otherwise the view goes to the
        // left edge, slightly below mid-screen: for a 1920-pixel-high screen, x = 0 and y = 960 +
        // 30 = 990.
        boolean loaded = point.first >= 0 && point.second >= 0;
        if (loaded) {
            this.position.x = point.first;
            this.position.y = point.second;
        } else {
            position.x = 0;
            position.y = FloatingWindowUtils.getScreenHeight(context) / 2 + 30;
        }
        return position;
    }

    private void createViews() {
        createButtons();
        createFloatLayout();
    }

    /**
     * One builder is reused for all four buttons: each build() keeps the shared background and
     * size params, and setContent swaps in the icon, inset by contentMargin on every side. Only
     * the comment and pause icons are kept in fields, because their images are swapped later.
     */
    private void createButtons() {
        Resources res = context.getResources();
        int buttonSize = res.getDimensionPixelSize(R.dimen.durec_sub_action_button_size);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        FloatingViewBuilder builder = new FloatingViewBuilder(context);
        builder.setBackground(res.getDrawable(R.drawable.durec_float_sub_button_bg_selector)).setLayoutParams(params);
        FrameLayout.LayoutParams margin = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int contentMargin = res.getDimensionPixelSize(R.dimen.durec_sub_action_button_content_margin);
        margin.setMargins(contentMargin, contentMargin, contentMargin, contentMargin);

        ImageView camera = new ImageView(context);
        commentIconView = new ImageView(context);
        ImageView record = new ImageView(context);
        pauseIconView = new ImageView(context);

        camera.setImageResource(R.drawable.durec_livefloat_stoplive_selector);
        commentIconView.setImageResource(R.drawable.durec_livefloat_comment_selector);
        record.setImageResource(R.drawable.durec_livefloat_tools_selector);
        pauseIconView.setImageResource(R.drawable.durec_livefloat_pause_selector);

        stopButton = builder.setContent(camera, margin).build();
        // Replaces the builder's selector background on each built button.
        stopButton.setBackgroundResource(R.drawable.durec_livefloat_item_bg);
        stopButton.setOnClickListener(buttonClickListener);

        commentButton = builder.setContent(commentIconView, margin).build();
        commentButton.setBackgroundResource(R.drawable.durec_livefloat_item_bg);
        commentButton.setOnClickListener(buttonClickListener);

        toolsButton = builder.setContent(record, margin).build();
        toolsButton.setBackgroundResource(R.drawable.durec_livefloat_item_bg);
        toolsButton.setOnClickListener(buttonClickListener);

        pauseButton = builder.setContent(pauseIconView, margin).build();
        pauseButton.setBackgroundResource(R.drawable.durec_livefloat_item_bg);
        pauseButton.setOnClickListener(buttonClickListener);
    }

    private void createFloatLayout() {
        // Edge 1 angles are only a starting value; updateAngles recomputes them from the real edge
        // before each expansion.
        int angles[] = FloatingWindowUtils.getSubButtonAngles(1);
        // The order of addItem sets the order of the buttons along the arc: stop, pause, comment,
        // tools.
        floatLayout = new FloatingActionMenuBuilder(context)
                .addItem(stopButton, stopButton.getLayoutParams()).addItem(pauseButton, pauseButton.getLayoutParams()).addItem(commentButton, commentButton.getLayoutParams()).addItem(toolsButton, toolsButton.getLayoutParams())
                .setStartAngle(angles[0]).setEndAngle(angles[1])
                .setMenuListener(new PanelListener(this))
                .setCenter(new CenterAnchor(controllerView.getRootView())).build();
    }

    private void startLive(final boolean fromCenter, Runnable runnable) {
        // Does nothing while the menu is already open.
        if (!isMenuOpen()) {
            updateRadius();
            updateAngles();

            // When the center has to slide back on screen, ShowCenterCallback receives fromCenter
            // and runnable, and the remaining steps wait until the animation ends.
            boolean animated = keepOnScreen(new ShowCenterCallback(this, fromCenter, runnable));
            // No animation needed: report the position, re-enable clicks, schedule
            // DelayedShowRunnable 50 ms later, and run the caller's runnable right away.
            if (!animated) {
                controllerView.reportMove();
                controllerView.setViewClickable(true);
                controllerView.postDelayedRun(new DelayedShowRunnable(this, fromCenter), 50);
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }

    void switchToFloatLayout(boolean expand) {
        if (floatLayout != null) {
            // setExpanded is only applied when the menu is open or animating, so
            // switchToFloatLayout(true) on a closed, idle menu does not expand it; the center
            // position is refreshed either way.
            if (floatLayout.isExpanded() || floatLayout.isAnimating()) {
                floatLayout.setExpanded(expand);
            }
            if (controllerView != null) {
                controllerView.updatePosition();
            }
        }
    }

    private void updateRadius() {
        int itemCount = floatLayout.getItemCount();
        // The radius is derived from the item count, which is four here.
        int radius = FloatingWindowUtils.getSubButtonRadius(context.getResources(), itemCount);
        floatLayout.setRadius(radius);
    }

    private void updateAngles() {
        int edge = controllerView.getEdge();
        int angles[] = FloatingWindowUtils.getSubButtonAngles(edge);
        if (floatLayout != null) {
            floatLayout.setStartAngle(angles[0]);
            floatLayout.setEndAngle(angles[1]);
        }
    }

    // Moves the center view so the expanded menu fits on screen; returns true if an animation was started
    private boolean keepOnScreen(AnimationEndCallback endCallback) {
        Context context = this.context;
        int radius = floatLayout.getRadius();
        int centerSize = controllerView.getWidth();
        // The menu reaches radius plus half the center width from the center. For example, radius
        // 200 and center width 60 give radiusSize 230.
        int radiusSize = radius + (int) ((float) centerSize / 2);
        int localCenterX = controllerView.getX() + centerSize / 2;
        int localCenterY = controllerView.getY() + centerSize / 2;

        int edge = controllerView.getEdge();
        // Edges 0 and 3 are corrected horizontally and the other edges vertically. Example: edge
        // 0, view x 10, width 60 gives a center x of 40, which is below 230, so the view animates
        // to x = 230 - 30 = 200 and its center ends at 230.
        if (edge == 0 || edge == 3) {
            if (localCenterX < radiusSize) {
                controllerView.animateToX(radiusSize - centerSize / 2, endCallback);
                return true;
            } else if (localCenterX > FloatingWindowUtils.getScreenWidth(context) - radiusSize) {
                controllerView.animateToX(FloatingWindowUtils.getScreenWidth(context) - radiusSize - centerSize / 2, endCallback);
                return true;
            }
        } else {
            if (localCenterY < radiusSize) {
                controllerView.animateToY(radiusSize - centerSize / 2, endCallback);
                return true;
            } else if (localCenterY > FloatingWindowUtils.getScreenHeight(context) - radiusSize) {
                controllerView.animateToY(FloatingWindowUtils.getScreenHeight(context) - radiusSize - centerSize / 2, endCallback);
                return true;
            }
        }

        // Already fits, so the caller must finish the expansion itself.
        return false;
    }

    final void adjustLayout() {
        int edge = controllerView.getEdge();
        // Edge 0 restores the full view; any other edge shows half mode.
        if (edge == 0) {
            controllerView.restore();
        } else {
            controllerView.showHalfMode();
        }
    }

    /**
     * Does nothing until the timer and both views exist. true stops auto-hide and calls
     * animateAlpha(false); false restarts the countdown.
     */
    void updateControls(boolean show) {
        if (timer != null && controllerView != null && floatLayout != null) {
            if (show) {
                timer.cancelTimer();
                timer.animateAlpha(false);
            } else {
                timer.resetTimer();
            }
        }
    }

    private void startLiveSession() {
        ListenerHub listeners = PlatformManager.getPlatformListeners();
        listeners.addListener(liveStateListener);
        listeners.attachSource(LiveStreamManager.getInstance(context).getLiveInfo());
        // The indicator starts as GOOD until the stream listener reports otherwise.
        applyNetworkStatus(ConnectionStatus.GOOD);
        controllerView.resetTimeText();
        controllerView.updatePosition();
        liveStartTime = SystemClock.elapsedRealtime();
        if (handler == null) {
            handler = new ElapsedTimeHandler(this);
        }
        // Removing first keeps at most one message 69 queued, even if the session is started
        // again.
        handler.removeMessages(69);
        handler.sendEmptyMessage(69);

        LiveSettings settings = PlatformManager.getLiveSettings();
        // The comment box and its icon follow the saved streaming flag rather than the box's
        // current state.
        if (settings.isStreaming()) {
            commentIconView.setImageResource(R.drawable.durec_livefloat_comment_selector);
            CommentBoxManager.getInstance().start(RecorderApplication.getAppContext());
        } else {
            commentIconView.setImageResource(R.drawable.durec_livefloat_comment_close_selector);
            CommentBoxManager.getInstance().stop(RecorderApplication.getAppContext());
        }

        if (settings.isConnected()) {
            LivePanelManager panelManager = LivePanelManager.getInstance();
            panelManager.show(RecorderApplication.getAppContext());
            // The panel is shown whenever connected, but on YouTube its view is set to GONE.
            if (PlatformManager.getPlatform() == PlatformType.YOUTUBE) {
                panelManager.setPanelVisibility(View.GONE);
            } else {
                panelManager.setPanelVisibility(View.VISIBLE);
            }
        } else {
            LivePanelManager.getInstance().hide(RecorderApplication.getAppContext());
        }
    }

    final boolean isLiveConnected() {
        return LiveStreamManager.getInstance(context).isStarted();
    }

    final boolean isRecordingActive() {
        return PlatformManager.getStatusController(context).isActive();
    }

    final void onLiveToggle() {
        // An open menu is only collapsed. A closed menu is expanded only when the stream has
        // started, with LiveStartRunnable re-enabling clicks afterwards.
        if (isMenuOpen()) {
            switchToFloatLayout(false);
        } else {
            if (controllerView.isHalfVisible()) { // half
                controllerView.restore();
            }
            if (isLiveConnected()) {
                Logger.info("LiveFloatWindowManager", "livein");

                controllerView.setViewClickable(false);
                startLive(true, new LiveStartRunnable(this));
            }
        }
        // Every tap restarts the auto-hide countdown and restores the center view from half mode.
        updateControls(false);

        controllerView.restore();
    }

    final void onStopLive() {
        // Releases the stream and disconnects chat before the stop event is reported; platforms
        // other than the three named report no event.
        LiveStreamManager.getInstance(context).release();
        ChatServiceManager.getInstance().disconnectInBackground();
        if (PlatformManager.getPlatform() == PlatformType.YOUTUBE) {
            LiveEventReporter.reportLiveStop("YouTube");
        } else if (PlatformManager.getPlatform() == PlatformType.FACEBOOK) {
            LiveEventReporter.reportLiveStop("Facebook");
        } else if (PlatformManager.getPlatform() == PlatformType.TWITCH) {
            LiveEventReporter.reportLiveStop("Twitch");
        }
    }

    final void onCommentToggle() {
        LiveSettings mgr = PlatformManager.getLiveSettings();
        // Decides from the comment box's actual visibility, then stores the new choice with
        // setEnabled so startLiveSession matches it next time.
        if (CommentBoxManager.getInstance().isShowing()) {
            CommentBoxManager.getInstance().stop(RecorderApplication.getAppContext());
            commentIconView.setImageResource(R.drawable.durec_livefloat_comment_close_selector);
            mgr.setEnabled(false);
            if (PlatformManager.getPlatform() == PlatformType.YOUTUBE) {
                LiveEventReporter.reportLiveCommentClose("YouTube");
            } else if (PlatformManager.getPlatform() == PlatformType.FACEBOOK) {
                LiveEventReporter.reportLiveCommentClose("Facebook");
            } else if (PlatformManager.getPlatform() == PlatformType.TWITCH) {
                LiveEventReporter.reportLiveCommentClose("Twitch");
            }
        } else {
            CommentBoxManager.getInstance().start(RecorderApplication.getAppContext());
            commentIconView.setImageResource(R.drawable.durec_livefloat_comment_selector);
            mgr.setEnabled(true);
            if (PlatformManager.getPlatform() == PlatformType.YOUTUBE) {
                LiveEventReporter.reportLiveCommentOpen("YouTube");
            }else if (PlatformManager.getPlatform() == PlatformType.FACEBOOK) {
                LiveEventReporter.reportLiveCommentOpen("Facebook");
            } else if (PlatformManager.getPlatform() == PlatformType.TWITCH) {
                LiveEventReporter.reportLiveCommentOpen("Twitch");
            }
        }
    }

    final void onPauseToggle() {
        // Toggles first, so paused holds the new state in both branches.
        paused = !paused;
        if (paused) {
            pauseStartTime = SystemClock.elapsedRealtime();
            LiveStreamManager.getInstance(context).pause();
            pauseIconView.setImageResource(R.drawable.durec_livefloat_resume_selector);
            controllerView.setBlinking(true);
            ToastUtils.showShort(R.string.durec_live_pause_prompt);
            LiveEventReporter.reportLivePause();
        } else {
            // pauseStartTime is 0 when no pause was recorded; the guard keeps the whole uptime
            // from being added. Example: paused at 10000 ms and resumed at 13500 ms adds 3500 to
            // pausedDuration.
            if (pauseStartTime > 0) {
                pausedDuration += SystemClock.elapsedRealtime() - pauseStartTime;
            }
            pauseStartTime = 0;
            controllerView.setBlinking(false);
            LiveStreamManager.getInstance(context).resume();
            pauseIconView.setImageResource(R.drawable.durec_livefloat_pause_selector);
            LiveEventReporter.reportLiveContinue();
        }
    }

    final void onToolsClick() {
        // The live platform's release is called before the tools event is reported.
        PlatformManager.getLivePlatform().release(context);
        if (PlatformManager.getPlatform() == PlatformType.YOUTUBE) {
            LiveEventReporter.reportLiveTools("YouTube");
        } else if (PlatformManager.getPlatform() == PlatformType.FACEBOOK) {
            LiveEventReporter.reportLiveTools("Facebook");
        } else if (PlatformManager.getPlatform() == PlatformType.TWITCH) {
            LiveEventReporter.reportLiveTools("Twitch");
        }
    }

    private void applyNetworkStatus(ConnectionStatus status) {
        if (controllerView != null) {
            // GOOD, BAD and NODATA map to statuses 1, 2 and 3. BAD and NODATA also show the
            // poor-network toast, and any other value changes nothing.
            if (status == ConnectionStatus.GOOD) {
                controllerView.setStatus(1);
            } else if (status == ConnectionStatus.BAD) {
                controllerView.setStatus(2);
                ToastUtils.showShort(R.string.durec_network_status_poor);
            } else if (status == ConnectionStatus.NODATA) {
                controllerView.setStatus(3);
                ToastUtils.showShort(R.string.durec_network_status_poor);
            }
        }
    }


    public static void onConfigurationChanged(Configuration newConfig) {
        // Static entry point that does nothing when no manager exists.
        if (sInstance != null) {
            sInstance.handleConfigurationChange(newConfig);
        }
    }

    private void handleConfigurationChange(Configuration newConfig) {
        Logger.info("LiveFloatWindowManager", "onOrientationChanged:");
        if (controllerView != null) {
            controllerView.onOrientationChanged(newConfig);
        }
        // Collapses the menu after a configuration change and refreshes the center position.
        switchToFloatLayout(false);
    }

    public void refreshLiveIcon() {
        // Does nothing before the views are built.
        if (controllerView != null){
            controllerView.showIcon(R.drawable.durec_livefloat_live_selector);
        }
    }

}
