package com.talrario.screen.recorder.main.live.platforms.youtube.chat;

import android.os.Looper;

import com.talrario.screen.recorder.main.live.common.platform.poll.ChannelInfo;
import com.talrario.screen.recorder.main.live.common.platform.poll.ChatListener;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YouTubeLiveSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class YoutubeChatPollerTest {

    @Test
    public void signedOutPollsCountAsEmptyAndTheCountIsToldOnlyWhenItChanges() {
        List<String> events = new ArrayList<>();
        YouTubeLiveSettings live = new YouTubeLiveSettings();
        LiveStreamManager.getInstance(RuntimeEnvironment.getApplication()).setLiveInfo(live);
        YoutubeChatPoller poller = new YoutubeChatPoller();
        poller.data = new ChatListener() {
            public void onMessageCount(int count) { events.add("count" + count); }
            public void onMessages(List<ChannelInfo> records) { events.add("messages" + records.size()); }
            public void onErrorCode(int errorCode) { events.add("error" + errorCode); }
        };
        Runnable poll = () -> {
            poller.fetchData();
            poller.processData();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        };
        poll.run(); // no chat id yet: nothing fetched, no count
        assertEquals("[messages0]", events.toString());
        live.setChatId("chat-1");
        poll.run(); // no client without sign-in: an empty page, count 0
        poll.run(); // unchanged count is not told again
        assertEquals("[messages0, messages0, count0, messages0]", events.toString());
    }
}
