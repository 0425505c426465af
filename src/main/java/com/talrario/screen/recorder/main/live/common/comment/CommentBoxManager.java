/*
 * Keeps one process-wide controller for the live chat overlay. start creates the scrolling comment
 * window and the historical panel once, shows both, and registers this manager with the platform's
 * chat poller. The poller then calls back with comment batches, totals and error-code counts:
 * batches go to the window, totals to the panel, and error-code counts to the live panel. The
 * panel's expand toggles reach the window through a forwarding listener, and orientation changes
 * switch both views between portrait and landscape layout.
 */
package com.talrario.screen.recorder.main.live.common.comment;

import android.content.Context;
import android.content.res.Configuration;

import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.platform.poll.ChannelInfo;
import com.talrario.screen.recorder.main.live.common.platform.poll.ChatListener;
import com.talrario.screen.recorder.main.live.common.floatpanel.LivePanelManager;
import com.talrario.screen.recorder.utils.Logger;

import java.util.List;

public class CommentBoxManager implements ChatListener {
    /**
     * Created lazily by getInstance; release clears it, so the next getInstance builds a fresh
     * manager with no views.
     */
    private static CommentBoxManager instance;
    /**
     * Package-visible so ForwardingExpandListener can reach it; stays null until the first start.
     */
    CommentBoxWindow window;
    private HistoricalCommentPanel chatWindow;
    private ExpandListener expandListener = new ForwardingExpandListener(this);

    /**
     * Checks again inside the class lock, so two threads racing here build only one instance.
     */
    public static CommentBoxManager getInstance() {
        if (instance == null) {
            synchronized (CommentBoxManager.class) {
                if (instance == null) {
                    instance = new CommentBoxManager();
                }
            }
        }
        return instance;
    }

    private CommentBoxManager() {
    }

    /**
     * Only drops the reference; hiding the views and stopping the poller are left to stop.
     */
    public static void release() {
        instance = null;
    }

    public void addComments(List<ChannelInfo> comments) {
        if (window != null) {
            window.addComments(comments);
        }
    }

    public void updateChatTotal(int comments){
        if (chatWindow != null){
            chatWindow.setCommentCount(comments);
        }
    }

    /**
     * Views are created on the first call and reused afterwards; every call shows them, sets the
     * expand listener again and starts the poller with this manager as its listener.
     */
    public void start(Context context) {
        if (window == null) {
            window = new CommentBoxWindow(context);
        }

        if(chatWindow == null){
            chatWindow = new HistoricalCommentPanel(context);
        }

        window.show();

        chatWindow.setListener(expandListener);
        chatWindow.show();

        PlatformManager.getChatPoller().start(this);
    }

    public void stop(Context context) {
        // Does nothing unless both views exist and at least one is showing, so a second stop has
        // no effect.
        if (window != null && chatWindow!=null && isShowing()) {
            window.hide();

            chatWindow.hide();
            // On YouTube the poller is always stopped; on other platforms it is stopped only while
            // the live panel has not been dismissed.
            if (PlatformManager.getPlatform() == PlatformType.YOUTUBE||!LivePanelManager.getInstance().isDismissed()) {
                PlatformManager.getChatPoller().stop();
            }
        }
    }

    public boolean isShowing() {
        return window != null && chatWindow !=null && (window.isShowing() || chatWindow.isShowing());
    }

    /**
     * The flag is passed on as portrait layout for the window and left alignment for the panel.
     */
    public void setExpanded(boolean expanded) {
        if (window != null) {
            window.setPortrait(expanded);
        }

        if (chatWindow != null) {
            chatWindow.setLeftAligned(expanded);
        }
    }

    /**
     * Example: rotating to portrait calls setExpanded(true), while landscape or any other
     * orientation gives false; nothing happens before getInstance has run.
     */
    public static void onConfigurationChanged(Configuration configuration) {
        if (instance != null) {
            instance.setExpanded(configuration.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    /**
     * onMessages callback
     *将评论内推送至滚动评论栏
     * */
    @Override
    public void onMessages(List<ChannelInfo> commentList) {
        addComments(commentList);
    }

    /**
     * onMessageCount callback
     * */
    @Override
    public void onMessageCount(int comments){
        Logger.info("LiveChatFloatingWindowM","chat total:"+comments);
        updateChatTotal(comments);
    }

    /**
     * onErrorCode callback
     *bind comments to live panel
     * */
    @Override
    public void onErrorCode(int comments) {
        Logger.info("LiveChatFloatingWindowM","state panel chat total:"+comments);
        // The count from onErrorCode goes to the live panel rather than to the comment panel.
        LivePanelManager.getInstance().setCommentCount(comments);
    }

}
