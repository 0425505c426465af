/*
 * Puts the player's controls in a separate WindowManager window that floats over the view, not
 * inside the view hierarchy. createController builds that controller, applies the stored listeners
 * and adds its window. showControllerWindow and hideControllerWindow switch its touchability and
 * height through updateViewLayout. onPlayStateChanged decides, from the previous and current
 * state, whether the play button shows and whether autoHideHelper may hide the controls on its
 * own. Most public setters use controllerView directly, so they depend on createController having
 * run; onDetachedFromWindow removes the window again.
 */
package com.talrario.screen.recorder.main.videos.youtube.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.talrario.screen.recorder.main.videos.youtube.controller.PlayerControls;
import com.talrario.screen.recorder.main.videos.youtube.controller.VideoControllerView;
import com.talrario.screen.recorder.main.videos.youtube.controller.VideoSwitchListener;
import com.talrario.screen.recorder.main.videos.youtube.network.AutoHideHelper;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

public class CustomYouTubePlayer extends CustomYouTubePlayerView {

    VideoControllerView controllerView;
    WindowManager.LayoutParams controllerParams;
    /**
     * Set when the object is built; createController fetches the same system service again before
     * it adds the window.
     */
    WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    boolean fullscreen;
    /**
     * Driven through setAutoHide, reset, toggle, stopAutoHide and removeCallbacksAndMessages from
     * the lifecycle and state callbacks below.
     */
    protected AutoHideHelper autoHideHelper = new ButtonStateProvider(this);
    private View.OnClickListener onBackClickListener;
    private View.OnClickListener onPlayClickListener;
    private View.OnClickListener onFullscreenClickListener;
    private VisibilityListener visibilityListener;
    /**
     * Remembered so a controller created while buffering starts with its play button hidden.
     */
    private boolean buffering;
    /**
     * Previous state passed to onPlayStateChanged, null before the first call; several transition
     * checks compare against it.
     */
    private PlayState lastState;

    public CustomYouTubePlayer(Context context) {
        this(context, null);
    }

    public CustomYouTubePlayer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomYouTubePlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        autoHideHelper.setAutoHide(false);
        autoHideHelper.toggle();
        // Registered in the constructor, so height tracking covers every layout from the first one
        // on.
        addOnLayoutChangeListener(new ControllerLayoutListener(this));
    }

    /**
     * Factory that subclasses may override to supply another controller; createController still
     * does all the wiring and window setup around it.
     */
    protected VideoControllerView createControllerView() {
        VideoControllerView controller = new VideoControllerView(getContext());
        controller.setContentLayout(R.layout.durec_youtube_player_controller_layout);
        return controller;
    }

    @Override
    protected final PlayerControls createController(Context context) {
        fullscreen = false;
        VideoControllerView controller = createControllerView();
        controller.setOnClickListener(new ExtraControlClickListener(this));
        controller.setOnBackClickListener(onBackClickListener);
        // Matches the current buffering state; otherwise a controller created mid-buffer would
        // show a play button until the next state change.
        if (buffering) {
            controller.setPlayButtonVisible(false);
        } else {
            controller.setPlayButtonVisible(true);
        }
        controller.setPlayClickListener(onPlayClickListener);
        controller.setOnSeekBarChangeListener(seekBarListener);
        controller.setFullscreenClickListener(onFullscreenClickListener);
        controller.setInteractListener(new PlayClickListener(this));
        // The params are assigned before controllerView, so the layout listener never sees a
        // controller without params.
        controllerParams = createLayoutParams();
        this.controllerView = controller;
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The window is added straight to the WindowManager, so it must be removed explicitly in
        // onDetachedFromWindow.
        windowManager.addView(controller, controllerParams);
        return controller;
    }

    @Override
    protected void onFullscreenToggled(boolean toggle) {
        hideControllerWindow(!toggle);
        controllerView.setFullScreenIcon(toggle);
        fullscreen = toggle;
        autoHideHelper.reset();
    }


    @Override
    protected void onPlayerTapped() {
        autoHideHelper.toggle();
    }

    private WindowManager.LayoutParams createLayoutParams() {
        // The window is full-size, application type, not touch modal so touches outside it reach
        // the window below, and not focusable so it takes no key input.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Replaces the TRANSLUCENT format passed to the constructor just above.
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.windowAnimations = 0;
        return params;
    }

    /**
     * Only edits the flags; no updateViewLayout is called, so the change takes effect on the next
     * show, hide or layout update. Does nothing before any controller exists.
     */
    protected void setControllerFocusable(boolean focusable) {
        if (controllerParams != null) {
            if (focusable) {
                controllerParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            } else {
                controllerParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }
        }
    }

    /**
     * Only when controllerView.show() reports true does it clear NOT_TOUCHABLE and set the height,
     * MATCH_PARENT in fullscreen or the player height otherwise. The listener hears only
     * fullscreen shows. Any exception, such as a null controllerView, gives false.
     */
    boolean showControllerWindow(boolean fullscreen) {
        try {
            if (controllerView.show()) {
                controllerParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                controllerParams.height = fullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : getHeight();
                windowManager.updateViewLayout(controllerView, controllerParams);
                if (fullscreen) {
                    if (visibilityListener != null) {
                        visibilityListener.onVisibilityChanged(true);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            // The controller window may not be created yet.
        }
        return false;
    }

    /**
     * Sets NOT_TOUCHABLE so the hidden full-size window lets touches through to the player. The
     * listener is told only when fromUser is true; returns false if nothing was hidden or an
     * exception occurred.
     */
    boolean hideControllerWindow(boolean fromUser) {
        try {
            if (controllerView.hide()) {
                controllerParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                windowManager.updateViewLayout(controllerView, controllerParams);
                if (fromUser) {
                    if (visibilityListener != null) {
                        visibilityListener.onVisibilityChanged(false);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            // The controller window may not be created yet.
        }
        return false;
    }

    /**
     * These setters dereference controllerView, so they apply only after createController has run.
     * The stored listener is reused by any later controller.
     */
    public void setOnBackClickListener(View.OnClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
        controllerView.setOnBackClickListener(this.onBackClickListener);
    }

    public void setOnPlayClickListener(View.OnClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
        controllerView.setPlayClickListener(this.onPlayClickListener);
    }

    public void setOnFullscreenClickListener(View.OnClickListener onFullscreenClickListener) {
        this.onFullscreenClickListener = onFullscreenClickListener;
        controllerView.setFullscreenClickListener(this.onFullscreenClickListener);
    }

    /**
     * Unlike the other setters this one does not touch controllerView, so it can be called at any
     * time.
     */
    public void setOnControllerVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void setOnVideoSwitchListener(VideoSwitchListener videoSwitchListener) {
        controllerView.setOnVideoSwitchListener(videoSwitchListener);
    }

    public void setOnAutoNextCancelClickListener(View.OnClickListener l) {
        controllerView.setOnAutoNextCancelClickListener(l);
    }

    public void setControllerMode(boolean preNextVisible, boolean nextVisible) {
        controllerView.setNavigationVisible(preNextVisible, nextVisible);
    }

    public void setTitles(String title, String nextTitle) {
        controllerView.showAutoNext(title, nextTitle);
    }

    @Override
    public void loadVideoUrl(String url) {
        super.loadVideoUrl(url);
        // The play button stays hidden while the new video loads, until a later state change shows
        // it.
        controllerView.setPlayButtonVisible(false);
    }

    @Override
    public void loadVideoId(String id) {
        super.loadVideoId(id);
        controllerView.setPlayButtonVisible(false);
    }

    @Override
    public void initialize() {
        super.initialize();
        controllerView.setPlayButtonVisible(false);
    }

    @Override
    public void a(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        super.a(provider, errorReason);
        // Runs after the superclass handling of a and puts the play button back.
        controllerView.setPlayButtonVisible(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The controller window is added to the WindowManager separately,
        // so it has to be removed here or it stays on screen.
        hideControllerWindow(fullscreen);
        // Pending auto-hide callbacks are cleared so that none runs against the window being
        // removed.
        autoHideHelper.removeCallbacksAndMessages(null);
        // Removes the window synchronously, before the view finishes detaching.
        windowManager.removeViewImmediate(controllerView);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onPlayerError(YouTubePlayer.ErrorReason reason) {
        super.onPlayerError(reason);
        // After an error the play button shows and auto-hide is turned off, so the controls stay
        // on screen.
        controllerView.setPlayButtonVisible(true);
        autoHideHelper.setAutoHide(false);
        autoHideHelper.reset();
    }

    @Override
    protected void onPlayStateChanged(PlayState state) {
        Logger.info("CustomYouTubePlayer", "lastState:" + lastState + " ,currentState:" + state);

        // Example: lastState PAUSED, state PLAYING. Auto-hide is enabled and its timer reset here,
        // buffering becomes false, and the play button shows because PLAYING is not in the hide
        // list below.
        if ((lastState == PlayState.STOP && state == PlayState.BUFFERING)
                || (lastState == PlayState.PAUSED && state == PlayState.PLAYING)
                || PlayState.LOADED == state) {
            autoHideHelper.setAutoHide(true);
            autoHideHelper.reset();
        }

        // In these states auto-hide is turned off, so the controller stays visible while nothing
        // is playing.
        if (PlayState.PAUSED == state || PlayState.STOP == state || PlayState.IDLE == state) {
            autoHideHelper.setAutoHide(false);
            autoHideHelper.reset();
        }

        if (PlayState.BUFFERING == state) {
            buffering = true;
        } else {
            buffering = false;
        }
        // The play button is hidden while seeking, buffering, loading or in error, when LOADED
        // with auto play on, and on a LOADING to STOP transition. In every other case it is shown.
        if (PlayState.SEEKING == state || PlayState.BUFFERING == state || PlayState.LOADING == state || PlayState.ERROR == state
                || (PlayState.LOADED == state && isAutoPlay()) || (lastState == PlayState.LOADING && state == PlayState.STOP)) {
            controllerView.setPlayButtonVisible(false);
        } else {
            controllerView.setPlayButtonVisible(true);
        }

        // seeking的时候要保持controller一直显示
        if (state == PlayState.SEEKING) {
            autoHideHelper.setAutoHide(false);
            autoHideHelper.reset();
        } else {
            // When a seek ends in buffering, auto-hide is turned back on because seeking had
            // turned it off.
            if (lastState == PlayState.SEEKING && state == PlayState.BUFFERING) {
                autoHideHelper.setAutoHide(true);
                autoHideHelper.reset();
            }
        }

        // 错误的状态下不需要自动隐藏切换UI
        if (state == PlayState.ERROR) {
            autoHideHelper.stopAutoHide();
        }

        // Updated last so that every check above compares against the previous state.
        lastState = state;
    }
}
