package com.talrario.screen.recorder.main.live.common.comment;

import static org.junit.Assert.assertEquals;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.AnsweredHttp;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A Facebook live's comments, as Graph lists them for the live video, appear in the comment box. */
@RunWith(RobolectricTestRunner.class)
public class FacebookCommentsTest {

    @Test
    public void commentsOfTheLiveVideoAreShownInTheCommentBox() throws Exception {
        AnsweredHttp.install();
        AnsweredHttp.ANSWERS.put("GET /1001/comments", "{\"data\":[{\"id\":\"1001_1\",\"message\":\"play e4!\","
                + "\"from\":{\"id\":\"9\",\"name\":\"knightfork\"}}],\"paging\":{\"cursors\":{\"after\":\"1\"}}}");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        AccessToken.setCurrentAccessToken(new AccessToken("tok", "app", "5501", null, null, null, null, null, null));
        PlatformManager.setPlatform(PlatformType.FACEBOOK);
        FacebookLiveInfo live = new FacebookLiveInfo();
        live.setLiveVideoId("1001");
        LiveStreamManager.getInstance(RuntimeEnvironment.getApplication()).setLiveInfo(live);

        CommentBoxManager box = CommentBoxManager.getInstance();
        box.start(RuntimeEnvironment.getApplication());
        Wait.idlingUntil(Duration.ofMillis(100), () -> !box.window.historyComments.isEmpty());
        PlatformManager.getChatPoller().stop();

        assertEquals(AnsweredHttp.SENT.toString(), 1, box.window.historyComments.size());
        assertEquals("knightfork : play e4!", box.window.buildCommentText(box.window.historyComments.get(0)).toString());
    }
}
