package com.talrario.screen.recorder.main.live.common.platform.poll;

import static org.junit.Assert.assertEquals;

import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchLiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PollIntervalParserTest {

    @Test
    public void positiveIntervalsAreStoredOthersKeptAndMissingViewerKeysFallBackToTen() {
        LiveSettings youtube = LiveSettings.getInstance();
        long video = youtube.getVideoInterval();
        long twitch = TwitchLiveSettings.getInstance().getCheckInterval();

        PollIntervalParser.parseIntervals("{\"YouTube\":{\"MinInterval\":7,\"VMinInterval\":0,"
                + "\"OtherLiveChatInterval\":25},\"Twitch\":{\"MinInterval\":-1}}");
        assertEquals(7, youtube.getLiveCheckInterval());
        assertEquals(video, youtube.getVideoInterval());
        assertEquals(10, youtube.getOnlineVideoPollInterval());
        assertEquals(25, youtube.getOnlineChatPollInterval());
        assertEquals(twitch, TwitchLiveSettings.getInstance().getCheckInterval());
    }
}
