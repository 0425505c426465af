package com.talrario.screen.recorder.main.videos.live.detail.comment;

import static org.junit.Assert.assertTrue;

import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.testing.http.MockHttpTransport;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;
import com.google.api.services.youtube.YouTube;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class InsertCommentTaskTest {

    @Test
    public void aCommentOnAPastVideoIsPostedUnderThatVideo() throws Exception {
        final StringBuilder body = new StringBuilder();
        MockHttpTransport transport = new MockHttpTransport() {
            @Override
            public LowLevelHttpRequest buildRequest(String method, String url) {
                return new MockLowLevelHttpRequest() {
                    @Override
                    public LowLevelHttpResponse execute() throws java.io.IOException {
                        body.append(getContentAsString());
                        return new MockLowLevelHttpResponse().setContentType("application/json").setContent("{}");
                    }
                };
            }
        };
        Field service = YouTubeApi2.class.getDeclaredField("service");
        service.setAccessible(true);
        service.set(null, new YouTube.Builder(transport, JacksonFactory.getDefaultInstance(), null)
                .setApplicationName("t").build());
        try {
            new InsertCommentTask("vid1", "Nice run", new CommentCallback() {
                public void onEmpty() { }
                public void onCommentSelected(CommentItem comment) { }
            }).run();
        } finally {
            service.set(null, null);
        }
        assertTrue(body.toString(), body.toString().contains("\"videoId\":\"vid1\""));
    }
}
