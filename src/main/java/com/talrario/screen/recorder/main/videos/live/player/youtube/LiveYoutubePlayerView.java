/*
 * A YouTube player view that uses a LiveCommentController as its control layer. Most public
 * methods forward straight to that controller. The base class calls createControllerView during
 * construction, and that is the only place the controller field is set, so it exists before the
 * constructor body runs. The view also reacts to player events: an error shows the reload button,
 * and the reload button is shown exactly when the play state is IDLE. When leaving or entering
 * fullscreen, the controller is also made focusable or not.
 */
package com.talrario.screen.recorder.main.videos.live.player.youtube;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubePlayer;
import com.talrario.screen.recorder.main.videos.live.detail.chat.ChatMessage;
import com.talrario.screen.recorder.main.videos.youtube.controller.VideoControllerView;
import com.talrario.screen.recorder.main.videos.youtube.player.CustomYouTubePlayer;
import com.talrario.screen.recorder.main.videos.youtube.player.PlayState;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

public class LiveYoutubePlayerView extends CustomYouTubePlayer {
    private LiveCommentController controller;
    private boolean subscribed;

    public LiveYoutubePlayerView(Context context) {
        this(context, null);
    }

    public LiveYoutubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The input mode is resized for the keyboard and starts hidden, so the comment box only gets
     * the keyboard after a tap.
     */
    public LiveYoutubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Needs controller to be set by now, and only createControllerView assigns it.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) controller.getLayoutParams();
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
    }

    public void setCommentFuncEnabled(boolean enabled) {
        controller.setCommentFuncEnabled(enabled);
    }

    public void applyFullscreen(boolean fullscreen) {
        controller.setCommentPanelVisible(fullscreen);
    }

    public void setCommentEditViewEnabled(boolean enabled) {
        controller.setCommentEditViewEnabled(enabled);
    }

    /**
     * Despite the name, this only updates the watcher count text.
     */
    public void cueOrLoadVideo(String watcherCount) {
        controller.setWatcherCount(watcherCount);
    }

    /**
     * The argument is passed on as the controller's live flag.
     */
    public void hideControllerWindow(boolean bLiveLoading) {
        controller.setLive(bLiveLoading);
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
        controller.setSubscribed(subscribed);
    }

    public void setSubscribeVisible(boolean visible) {
        controller.setSubscribeVisible(visible);
    }

    public void setDonateVisible(boolean visible) {
        controller.setDonateVisible(visible);
    }

    public void setVideoTitle(String title) {
        controller.setTitle(title);
    }

    /**
     * Applies the same top padding to this view and to the controller's head panel, so both move
     * down together.
     */
    public void isPlayerPlaying() {
        int top = getResources().getDimensionPixelSize(R.dimen.durec_meizu_flyme_os_padding_top);
        setPadding(0, top, 0, 0);
        controller.setHeadPanelPadding(top);
    }

    @Override
    protected void onFullscreenToggled(boolean newFullscreen) {
        super.onFullscreenToggled(newFullscreen);
        setControllerFocusable(newFullscreen);
    }

    /**
     * Keeping the field here lets every forwarding method reach the controller's live-specific
     * API, which the base return type does not expose.
     */
    @Override
    protected VideoControllerView createControllerView() {
        controller = new LiveCommentController(getContext());
        return controller;
    }

    @Override
    protected void onPlayerError(YouTubePlayer.ErrorReason playerError) {
        super.onPlayerError(playerError);
        controller.setReloadButtonVisible(true);
    }

    /**
     * IDLE shows reload, and any other state hides it. Hiding reload does not change the play
     * button.
     */
    @Override
    protected void onPlayStateChanged(PlayState loading) {
        super.onPlayStateChanged(loading);
        controller.setReloadButtonVisible(loading == PlayState.IDLE);
    }

    /**
     * Comment display is switched on before the batch is queued. The list is copied into a new
     * ArrayList, so later changes to the caller's list do not affect the background loader. A null
     * list would throw at addAll.
     */
    public void addComments(List<ChatMessage> comments) {
        setCommentFuncEnabled(true);

        List<ChatMessage> msgList = new ArrayList<>();
        msgList.addAll(comments);
        controller.addComments(msgList);
    }

    public void setLiveControllerListener(LiveControllerListener listener) {
        controller.setLiveControllerListener(listener);
    }

    public Point getSubscribeBtnLocation() {
        return controller.getSubscribeBtnLocation();
    }

    /**
     * Only stops automatic hiding and releases nothing else.
     */
    public void release2() {
        autoHideHelper.stopAutoHide();
    }
}
