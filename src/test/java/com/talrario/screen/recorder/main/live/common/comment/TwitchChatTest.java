package com.talrario.screen.recorder.main.live.common.comment;

import static org.junit.Assert.assertEquals;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.AnsweredHttp;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchLiveSettings;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A Twitch channel's chat, as the chat server lists its recent messages, reaches the comment box. */
@RunWith(RobolectricTestRunner.class)
public class TwitchChatTest {
    private static final String ROOM = "GET /api/rooms/42/recent_messages";

    @Test
    public void messagesAfterTheFirstPollAreShownInTheCommentBox() throws Exception {
        AnsweredHttp.install();
        AnsweredHttp.ANSWERS.put(ROOM, "{\"messages\":[\"@color=;display-name=early;sent-ts=1000;x :early!x PRIVMSG #c :before\"]}");
        PlatformManager.setPlatform(PlatformType.TWITCH);
        TwitchSettings live = new TwitchSettings();
        live.setStreamKey("42");
        LiveStreamManager.getInstance(RuntimeEnvironment.getApplication()).setLiveInfo(live);
        TwitchLiveSettings.getInstance().setCheckInterval(1);

        CommentBoxManager box = CommentBoxManager.getInstance();
        box.start(RuntimeEnvironment.getApplication());
        Wait.idlingUntil(Duration.ofMillis(100), () -> AnsweredHttp.SENT.size() >= 1);
        AnsweredHttp.ANSWERS.put(ROOM, "{\"messages\":[\"@color=;display-name=early;sent-ts=1000;x :early!x PRIVMSG #c :before\","
                + "\"@color=;display-name=ChessFan;sent-ts=2000;x :chessfan!x PRIVMSG #c :Nice opening!\"]}");
        Wait.idlingUntil(Duration.ofMillis(100), () -> !box.window.historyComments.isEmpty());
        PlatformManager.getChatPoller().stop();

        assertEquals(AnsweredHttp.SENT.toString(), 1, box.window.historyComments.size());
        assertEquals("ChessFan : Nice opening!", box.window.buildCommentText(box.window.historyComments.get(0)).toString());
    }
}
