/*
 * Thread that deletes one chat message by id through YouTubeApi2 and reports the outcome through
 * notifyLoadFinished. It reports true once the delete call returns, and false when the call throws
 * an IOException, which is also sent to AnalyticsReporter.
 */
package com.talrario.screen.recorder.main.videos.live.detail.chat;

import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;
import com.talrario.screen.recorder.report.AnalyticsReporter;

import java.io.IOException;

class UnsubscribeThread extends Thread
{

    final String messageId;
    final LiveChatPresenter presenter;

    UnsubscribeThread(LiveChatPresenter livechatpresenter, String id)
    {
        super();
        presenter = livechatpresenter;
        messageId = id;
    }

    @Override
    public void run()
    {
        try
        {
            YouTubeApi2.deleteChatMessage(messageId);
            presenter.notifyLoadFinished(true);
        } catch (IOException ioexception)
        {
            AnalyticsReporter.getInstance().reportThrowable(ioexception);
            presenter.notifyLoadFinished(false);
        }
    }
}
