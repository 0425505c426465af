package com.talrario.screen.recorder.main.live.platforms.facebook;

import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbResponseParser;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.AccountInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;

import com.facebook.FacebookSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Graph replies as the Facebook screens read them, and the requests' path when nobody is logged in. */
@RunWith(RobolectricTestRunner.class)
public class FacebookApiTest {

    @Before
    public void startSdk() {
        FacebookSdk.setExecutor(command -> { });
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withoutLoginRequestsEndAtOnce() {
        final int[] done = {0};
        FacebookApi api = new FacebookApi();
        api.setListener(new FacebookListenerAdapter() {
            @Override
            public void onAccessTokenInvalid() {
                done[0]++;
            }
        });
        FacebookLiveInfo info = new FacebookLiveInfo();
        api.fetchPageList(info);
        api.searchGroupByName("friends");
        assertEquals(2, done[0]);
    }

    @Test
    public void liveVideoReplyGivesServerKeyAndVideoId() throws Exception {
        FbResponseParser parser = new FbResponseParser(new JSONObject(
                "{\"id\":\"77\",\"stream_url\":\"rtmps://live-api.example:443/rtmp/77?s_key=abc\"}"));
        assertEquals("77", parser.getId());
        assertEquals("rtmps://live-api.example:443/rtmp", parser.getStreamBaseUrl());
        assertEquals("77?s_key=abc", parser.getStreamKey());
        assertEquals("456", new FacebookApi().extractVideoId("/123/videos/456/"));
        assertNull(new FacebookApi().extractVideoId("/videos/x"));
    }

    @Test
    public void pagesAndGroupsListsAreParsed() throws Exception {
        List<AccountInfo> pages = new FbResponseParser(new JSONObject("{\"data\":[{\"id\":\"1\",\"name\":\"My Page\","
                + "\"access_token\":\"pt\",\"picture\":{\"data\":{\"url\":\"http://p/1\"}},\"perms\":[\"CREATE_CONTENT\"]}]}"))
                .getAccounts();
        assertEquals(1, pages.size());
        assertEquals("My Page", pages.get(0).name);
        assertEquals("pt", pages.get(0).accessToken);
        assertEquals("http://p/1", pages.get(0).avatarUrl);
        assertEquals("[CREATE_CONTENT]", pages.get(0).perms.toString());

        StringBuilder many = new StringBuilder("{\"data\":[");
        for (int i = 0; i < 25; i++) {
            many.append(i > 0 ? "," : "").append("{\"id\":\"g").append(i).append("\",\"name\":\"Group ").append(i).append("\",\"privacy\":\"OPEN\"}");
        }
        List<FacebookGroup> groups = new FbResponseParser(new JSONObject(many.append("]}").toString())).getPages();
        assertEquals(20, groups.size());
        assertEquals("Group 0", groups.get(0).name);
        assertEquals("OPEN", groups.get(0).privacy);
    }
}
