/*
 * Singleton that owns one floating live panel and feeds it viewer and chat data from the platform
 * pollers. show creates the window on its first call, shows it, starts the viewer poller, and
 * starts the chat poller only when the panel's comment section is visible, recording that in
 * chatPollerStarted so hide knows whether to stop it. Chat messages and totals go on to the
 * comment box, while viewer counts and the value from onErrorCode update the panel's own labels.
 * Setter calls made before the first show do nothing because the panel is still null.
 */
package com.talrario.screen.recorder.main.live.common.floatpanel;

import android.content.Context;

import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.platform.poll.ChatListener;
import com.talrario.screen.recorder.main.live.common.platform.poll.ChannelInfo;
import com.talrario.screen.recorder.main.live.common.platform.poll.ViewerCountListener;
import com.talrario.screen.recorder.main.live.common.comment.CommentBoxManager;
import com.talrario.screen.recorder.utils.Logger;

import java.util.List;

public class LivePanelManager implements ChatListener, ViewerCountListener {

    /**
     * Created lazily by show and reused afterwards; while it is null every setter and hide returns
     * without effect.
     */
    private LivePanelWindow panel;
    /**
     * True only from a show that started the chat poller until the hide that stops it.
     */
    private boolean chatPollerStarted;
    private static LivePanelManager instance;

    /**
     * Locks only when no instance exists yet; the second null check inside the lock stops a thread
     * that waited from creating another manager.
     */
    public static LivePanelManager getInstance() {
        if (instance == null) {
            synchronized (LivePanelManager.class) {
                if (instance == null) {
                    instance = new LivePanelManager();
                }
            }
        }
        return instance;
    }


    private LivePanelManager() {
    }

    public void setViewCount(int count) {
        if (panel != null) {
            panel.setAudienceCount(count);
        }
    }

    public void setCommentCount(int count) {
        if (panel != null) {
            panel.setCommentCount(count);
        }
    }

    public void setPanelVisibility(int visibility) {
        if (panel != null) {
            panel.setCommentLayoutVisibility(visibility);
        }
    }

    /**
     * The context is used only when the window is first created; later calls reuse the existing
     * window whatever context they pass.
     */
    public void show(Context context) {
        if (panel == null) {
            panel = new LivePanelWindow(context);
        }
        panel.show();
        PlatformManager.getViewerPoller().start(this);
        // Whether chat is polled depends on the comment section's visibility at this moment;
        // changing it later with setPanelVisibility neither starts nor stops the chat poller.
        if (panel.isCommentVisible()) {
            PlatformManager.getChatPoller().start(this);
            chatPollerStarted = true;
        }
    }

    public void hide(Context context) {
        if (panel != null) {
            // isDismissed is true when the panel is showing, so a panel that is already hidden
            // returns here without touching either poller.
            if (!isDismissed())
                return;
            panel.hide();
            PlatformManager.getViewerPoller().stop();
            // the chat poller is shared with the comment box, so keep it while that box is showing
            if (chatPollerStarted && !CommentBoxManager.getInstance().isShowing()) {
                PlatformManager.getChatPoller().stop();
                chatPollerStarted = false;
            }
        }
    }

    public boolean isDismissed() {
        return panel == null || panel.isShowing();
    }

    /**
     * Only drops the static reference: the next getInstance builds a new manager with no panel and
     * chatPollerStarted false, and the old window is not hidden here.
     */
    public static void reset() {
        instance = null;
    }

    @Override
    public void onMessages(List<ChannelInfo> messages) {
        Logger.info("lspfwmanager", "live panel onChatMessageList");
        CommentBoxManager.getInstance().addComments(messages);
    }

    @Override
    public void onMessageCount(int totalCount) {
        Logger.info("lspfwmanager", "live panel onTotalChatMessages " + totalCount);
        CommentBoxManager.getInstance().updateChatTotal(totalCount);
    }

    @Override
    public void onErrorCode(int totalCount) {
        Logger.info("lspfwmanager", "live panel onStatePanelTotalChatMessage " + totalCount);
        // This value goes to the panel's comment count label, not to the comment box; the window
        // ignores negative values.
        setCommentCount(totalCount);
    }

    @Override
    public void onViewerCountChanged(int viewerCount) {
        Logger.info("lspfwmanager", "live panel onViewCount " + viewerCount);
        setViewCount(viewerCount);
    }
}
