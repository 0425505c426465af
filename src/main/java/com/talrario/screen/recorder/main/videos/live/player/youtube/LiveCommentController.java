/*
 * Player controls for a YouTube live stream, drawn over the video, with a danmaku layer for chat.
 * Three flags drive what is shown: live, fullscreen and the comment toggles. Each setter stores
 * its value, and updateLayout or an inline check applies it, so a value set while not fullscreen
 * takes effect later. Incoming chat is scrolled by CommentListLoader through addDanmaku, but only
 * while canComment holds. Taps on the comment box go through a login check, and the send action
 * hands the edit text to a LiveControllerListener. Keyboard show and hide events from the
 * LayoutChangeWatcher set commentEditFocused, which stops hide() from removing the controls while
 * typing.
 */
package com.talrario.screen.recorder.main.videos.live.player.youtube;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.main.live.platforms.youtube.auth.YouTubeAccountManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YouTubeChannelLoader;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.main.videos.live.LayoutChangeWatcher;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.main.videos.live.detail.chat.ChatMessage;
import com.talrario.screen.recorder.main.videos.youtube.controller.VideoControllerView;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.AppExecutors;
import com.talrario.screenrecorder.R;

import java.util.List;

import master.flame.danmaku.b.a.a.d_2;
import master.flame.danmaku.b.b.a_2;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Clicks from every wired button come back through onClick, because each one registers this
 * controller as its listener.
 */
public class LiveCommentController extends VideoControllerView {
    private LiveControllerListener listener;
    private ImageView commentToggleButton;
    View commentSendButton;
    EditText commentEditText;
    private TextView watcherCountText;
    private View liveIndicator;
    private View timeControlBar;
    private View commentControlBar;
    private View commentEditPanel;
    private ImageView fullscreenButton;
    private LayoutChangeWatcher liveTimeControl;
    private TextView titleText;
    private View subscribeButton;
    private ImageView subscribeIcon;
    private TextView subscribeText;
    private View donateButton;
    DanmakuView danmakuView;
    private d_2 danmakuConfig;
    private boolean live = false;
    private boolean fullscreen = false;
    private View controlPanel;
    private boolean subscribed;
    private boolean donated;
    private View headPanel;
    /**
     * This is the user's danmaku on/off choice. It is set to true during construction through
     * setCommentToggled(true).
     */
    private boolean danmakuEnabled = false;
    /**
     * When false, the comment bar and danmaku stay hidden regardless of the user's toggle.
     */
    private boolean commentFuncEnabled = true;

    /**
     * Built at field initialisation, so it already exists when bindViews passes it to the danmaku
     * view.
     */
    private a_2 danmakuContext = new DanmakuDrawTaskFactory(this);
    private View reloadButton;
    boolean danmakuReady = false;
    boolean commentEditFocused = false;

    // Entry points for CommentListLoader to the private danmaku helpers.
    static void addDanmakuBridge(LiveCommentController controller, boolean self, String comment) {
        controller.addDanmaku(self, comment);
    }

    static boolean isFromCurrentUserBridge(LiveCommentController controller, ChatMessage msg) {
        return controller.isFromCurrentUser(msg);
    }

    /**
     * The content layout must be set before bindViews, because every findViewById there depends on
     * it. initLiveControls runs last and needs no views.
     */
    public LiveCommentController(Context context) {
        super(context);
        setContentLayout(R.layout.durec_youtube_live_player_controller_layout);
        bindViews();
        initLiveControls();
    }

    private void bindViews() {
        titleText = findViewById(R.id.media_controller_title);
        subscribeButton = findViewById(R.id.media_controller_subscribe_btn);
        subscribeText = findViewById(R.id.media_controller_subscribe_text);
        subscribeIcon = findViewById(R.id.media_controller_subscribe_icon);
        donateButton = findViewById(R.id.media_controller_donate_btn);
        timeControlBar = findViewById(R.id.media_controller_time_control_bar);
        commentControlBar = findViewById(R.id.media_controller_comment_control_bar);
        watcherCountText = findViewById(R.id.media_controller_watcher_number);
        commentEditPanel = findViewById(R.id.media_controller_comment_edit_panel);
        commentEditText = findViewById(R.id.media_controller_comment_edit);
        commentSendButton = findViewById(R.id.media_controller_comment_send);
        commentToggleButton = findViewById(R.id.media_controller_comment_toggle);
        liveIndicator = findViewById(R.id.media_controller_live_indicator);
        fullscreenButton = findViewById(R.id.media_controller_full_screen);
        danmakuView = findViewById(R.id.media_controller_comment_panel);
        controlPanel = findViewById(R.id.media_controller_control_panel);
        headPanel = findViewById(R.id.media_controller_head_panel);
        reloadButton = findViewById(R.id.media_controller_reload);

        // The same danmakuConfig is kept and used again in addDanmaku to obtain each new danmaku
        // item.
        danmakuView.a(true);
        danmakuView.setCallback(new DanmakuCallback(this));
        danmakuConfig = d_2.a();
        danmakuConfig.a(2, 3f)
                .a(1.2f)
                .a(false);
        danmakuView.a(danmakuContext, danmakuConfig);

        reloadButton.setOnClickListener(this);
        commentToggleButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        donateButton.setOnClickListener(this);
        commentSendButton.setOnClickListener(this);
        commentEditText.addTextChangedListener(new CommentTextWatcher(this));
        commentEditText.setOnEditorActionListener(new CommentEditorActionListener(this));

        // Without a login the box takes no typed input, so a tap reaches onClick and
        // checkLoginForComment instead of opening the keyboard.
        if (!YouTubeAccountManager.getInstance(getContext()).isLoggedIn()) {
            commentEditText.setInputType(InputType.TYPE_NULL);
        }
        commentEditText.setOnClickListener(this);
        commentEditText.setCursorVisible(false);

        // Initial state is live with a watcher count of 0 and danmaku toggled on. fullscreen is
        // still false here, so updateLayout hides the comment bar and the danmaku for now.
        setLive(true);
        setWatcherCount("0");
        setCommentToggled(true);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * The views are touched only in live fullscreen. Otherwise the value is just stored, and the
     * next updateLayout applies it.
     */
    public void setCommentFuncEnabled(boolean enabled) {
        commentFuncEnabled = enabled;

        if (live && fullscreen) {
            commentControlBar.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
            setDanmakuVisible(enabled && danmakuEnabled);
        }
    }

    public void setCommentPanelVisible(boolean visible) {
        commentEditPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCommentEditViewEnabled(boolean enabled) {
        commentEditText.setInputType(enabled ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
    }

    public void setLive(boolean live) {
        this.live = live;
        updateLayout();
    }

    public void setWatcherCount(String watcherCount) {
        watcherCountText.setText(getContext().getString(R.string.durec_number_watcher, watcherCount));
    }

    /**
     * Re-enables the button that onClick disabled on tap, so the next tap is accepted only after a
     * result arrives here.
     */
    public void setSubscribed(boolean subscribed) {
        subscribeButton.setEnabled(true);
        if (subscribed) {
            subscribeButton.setBackgroundResource(
                    R.drawable.durec_youtube_live_player_subscribed_bg_selector);
            subscribeIcon.setImageResource(
                    R.drawable.durec_youtube_live_player_subscribed_icon_selector);
            subscribeText.setTextColor(
                    getResources().getColorStateList(
                            R.color.durec_youtube_live_player_common_textbtn_text_color_reverse));
            subscribeText.setText(R.string.durec_common_subscribed);
        } else {
            subscribeButton.setBackgroundResource(
                    R.drawable.durec_youtube_live_player_common_textbtn_bg_selector);
            subscribeIcon.setImageResource(
                    R.drawable.durec_youtube_live_player_subscribe_icon_selector);
            subscribeText.setTextColor(
                    getResources().getColorStateList(
                            R.color.durec_youtube_live_player_common_textbtn_text_color));
            subscribeText.setText(R.string.durec_common_subscribe);

        }
    }

    /**
     * The value is kept in `subscribed` even when not fullscreen, so updateLayout can show the
     * button on entering fullscreen.
     */
    public void setSubscribeVisible(boolean visible) {
        subscribed = visible;
        if (fullscreen) {
            subscribeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setDonateVisible(boolean visible) {
        donated = visible;
        if (fullscreen) {
            donateButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public Point getSubscribeBtnLocation() {
        return FloatingWindowUtils.getLocation(subscribeButton);
    }

    public void setHeadPanelPadding(int top) {
        headPanel.setPadding(0, top, 0, 0);
    }

    /**
     * Entering fullscreen starts the keyboard watcher with 2, and leaving stops it, so keyboard
     * callbacks only arrive in fullscreen.
     */
    @Override
    public void setFullScreenIcon(boolean fullscreen) {
        this.fullscreen = fullscreen;

        if (fullscreen) {
            liveTimeControl.start(2);
        } else {
            liveTimeControl.stop();
        }

        updateLayout();
    }

    /**
     * An empty or null list returns without starting a background task.
     */
    public void addComments(List<ChatMessage> comments) {
        if (comments == null || comments.size() == 0) {
            return;
        }

        AppExecutors.execute(new CommentListLoader(this, comments));
    }

    private boolean isFromCurrentUser(ChatMessage msg) {
        Logger.info("yctouollbeou", "msg = " + msg.content + " msg.userid = " + msg.content
                + " curUserId = " + LiveSettings.getInstance().getChatId());
        // TextUtils.equals also returns true when both sides are null.
        return TextUtils.equals(msg.content, LiveSettings.getInstance().getChatId());
    }

    /**
     * Focus is moved to the comment box whenever the controls are shown. Returning true reports
     * the show as done.
     */
    @Override
    public boolean show() {
        controlPanel.setVisibility(View.VISIBLE);
        commentEditText.requestFocus();
        return true;
    }

    /**
     * Returning false tells the caller the controls stayed visible.
     */
    @Override
    public boolean hide() {
        // Keep the controls while the comment keyboard is open on a live stream.
        if (live && commentEditFocused) {
            return false;
        }

        controlPanel.setVisibility(View.GONE);
        return true;
    }

    /**
     * In live mode a request to show the play button is ignored, while a request to hide it always
     * passes. The two methods cannot loop: showing play calls setReloadButtonVisible(false), and
     * showing reload calls this method with false, which never calls back.
     */
    @Override
    public void setPlayButtonVisible(boolean visible) {
        if (!live || !visible) {
            super.setPlayButtonVisible(visible);
            if (visible) {
                setReloadButtonVisible(false);
            }
        }
    }

    public void setReloadButtonVisible(boolean visible) {
        reloadButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            setPlayButtonVisible(false);
        }
    }

    /**
     * The fields are copied into locals once, so every visibility in one pass is computed from the
     * same values. Example: live, fullscreen, comments enabled and toggled on gives a visible
     * comment bar and watcher count, a hidden live indicator and a shown danmaku layer. The same
     * state outside fullscreen hides all four except the live indicator.
     */
    private void updateLayout() {
        final boolean fullscreen = this.fullscreen;
        final boolean live = this.live;
        final boolean danmakuEnabled = this.danmakuEnabled;
        final boolean commentFuncEnabled = this.commentFuncEnabled;

        fullscreenButton.setImageResource(
                fullscreen ? R.drawable.durec_live_player_fullscreen_reverse_selector
                        : R.drawable.durec_live_player_fullscreen_selector);

        titleText.setVisibility(fullscreen ? View.VISIBLE : View.GONE);

        subscribeButton.setVisibility(subscribed && fullscreen ? View.VISIBLE : View.GONE);
        donateButton.setVisibility(donated && fullscreen ? View.VISIBLE : View.GONE);

        if (live) {
            timeControlBar.setVisibility(View.GONE);
            watcherCountText.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
            commentControlBar.setVisibility(commentFuncEnabled && fullscreen ? View.VISIBLE : View.GONE);
            liveIndicator.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            setDanmakuVisible(commentFuncEnabled && danmakuEnabled && fullscreen);

            setPlayButtonVisible(false);
        } else {
            timeControlBar.setVisibility(View.VISIBLE);
            watcherCountText.setVisibility(View.GONE);
            commentControlBar.setVisibility(View.GONE);
            liveIndicator.setVisibility(View.GONE);
            setDanmakuVisible(false);

            // Leaving live mode also closes the keyboard and clears commentEditFocused, so hide()
            // works again.
            hideKeyboard();
        }
    }

    /**
     * The visible branch calls g() on the view and the hidden branch calls h(), with no other
     * state kept here.
     */
    private void setDanmakuVisible(boolean visible) {
        if (visible) {
            danmakuView.g();
        } else {
            danmakuView.h();
        }
    }

    public void setLiveControllerListener(LiveControllerListener listener) {
        this.listener = listener;
    }

    /**
     * The toggle is always recorded and its icon updated, but the layer only changes now in live
     * fullscreen with comments enabled. Otherwise updateLayout applies it later.
     */
    private void setCommentToggled(boolean toggled) {
        danmakuEnabled = toggled;
        commentToggleButton.setImageResource(toggled ? R.drawable.durec_live_comment_on_selector
                : R.drawable.durec_live_comment_off_selector);

        if (live && fullscreen && commentFuncEnabled) {
            setDanmakuVisible(toggled);
        }
    }

    /**
     * Gets a new item from the config with a(1) and gives up if that returns nullor the text is
     * empty. It is stamped with the view's current time so it appears from the present position.
     */
    private void addDanmaku(boolean self, String comment) {
        master.flame.danmaku.b.a.d_2 danmaku = danmakuConfig.t.a(1);
        if (danmaku == null || danmakuView == null || TextUtils.isEmpty(comment)) {
            return;
        }

        danmaku.b = comment;
        danmaku.l = 5;
        danmaku.w = true;
        danmaku.d(danmakuView.getCurrentTime());
        // This value scales with what f() returns, offset by 0.6. For example, a return of 1.6
        // gives 25 * 1.0 = 25.
        danmaku.j = 25 * (danmakuContext.b().f() - 0.6f);
        danmaku.e = -1;

        // The user's own messages get m = 1 and a fixed k value. Other messages get m = 0 and keep
        // k as obtained.
        if (self){
            danmaku.m = 1;
            danmaku.k = 0xFF00FF00;
        } else {
            danmaku.m = 0;
        }
        danmakuView.a(danmaku);
    }

    /**
     * All three must hold. danmakuReady is false until DanmakuCallback reports ready, so comments
     * that arrive earlier are dropped.
     */
    final boolean canComment() {
        return live && fullscreen && danmakuReady;
    }

    /**
     * The controller does not read or clear the text itself; it only passes the edit text to the
     * listener.
     */
    final void hideCommentSend() {
        commentSendButton.setVisibility(View.GONE);
        if (listener != null) {
            listener.onCommentEdit(commentEditText);
        }
    }

    /**
     * When the user is not logged in, login is started with the Activity if the context is one, or
     * null otherwise. LoginResultHandler later enables typing. When already logged in, typing is
     * enabled at once.
     */
    private void checkLoginForComment() {
        if (!YouTubeAccountManager.getInstance(getContext()).isLoggedIn()) {
            Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
            YouTubeAccountManager.getInstance(getContext())
                    .setCallback(new LoginResultHandler(this))
                    .login(activity);
        } else {
            commentEditText.setInputType(InputType.TYPE_CLASS_TEXT);

            // The chat id is only fetched when it is empty, so later taps do not repeat the
            // request.
            if (TextUtils.isEmpty(LiveSettings.getInstance().getChatId())) {
                fetchChannelInfo();
            }
        }
    }

    final void fetchChannelInfo() {
        YouTubeChannelLoader.requestChannelInfo(new ChannelInfoHandler(this));
    }

    /**
     * SoftKeyboardHandler updates commentEditFocused and the cursor whenever the watcher reports
     * the keyboard opening or closing.
     */
    private void initLiveControls() {
        liveTimeControl = new LayoutChangeWatcher(this);
        liveTimeControl.setListener(new SoftKeyboardHandler(this));
    }

    /**
     * Clearing commentEditFocused here matters, because hide() refuses to hide while it is true.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        commentEditFocused = false;
        commentEditText.setCursorVisible(false);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, so the base controller still sees clicks that
        // the switch below also handles.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.media_controller_comment_toggle:
                setCommentToggled(!danmakuEnabled);
                // The label is chosen from the state after the toggle, not before it.
                LiveAnalytics.logCommentShow(danmakuEnabled ? "hide_show" : "show_hide");
                break;
            case R.id.media_controller_subscribe_btn:
                // The button stays disabled until setSubscribed is called, which blocks repeated
                // taps while the request is pending.
                subscribeButton.setEnabled(false);
                if (listener != null) {
                    listener.onSubscribeClick(v);
                }
                break;
            case R.id.media_controller_donate_btn:
                if (listener != null) {
                    listener.onDonate(v);
                }
                break;
            case R.id.media_controller_comment_edit:
                checkLoginForComment();
                break;
            case R.id.media_controller_comment_send:
                // The keyboard is closed before the listener gets the edit text, so
                // commentEditFocused is already false during the callback.
                hideKeyboard();
                hideCommentSend();
                break;
            case R.id.media_controller_reload:
                // The button hides itself before the listener reloads. setReloadButtonVisible or
                // onPlayStateChanged can show it again.
                reloadButton.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onReload(v);
                }
                break;
            default:
                break;
        }
    }
}
