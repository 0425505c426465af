package com.talrario.screen.recorder.main.live.platforms.twitch;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchErrorHandler;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchJsonParser;
import com.talrario.screen.recorder.main.live.platforms.twitch.chat.ChatMessage;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchRequests;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchSettings;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.KeyValue;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Parsing of the Twitch replies and the mapping of request failures; no request leaves the machine. */
@RunWith(RobolectricTestRunner.class)
public class TwitchApiTest {

    @Test
    public void channelReplyFillsSettingsThenNotifiesListener() throws Exception {
        TwitchApi api = new TwitchApi("test");
        final List<UserInfo> loaded = new ArrayList<>();
        api.setListener(new NoopTwitchListener() {
            @Override
            public void onUserInfoLoaded(UserInfo user) {
                loaded.add(user);
            }
        });
        TwitchSettings settings = new TwitchSettings();
        new UserInfoListener(api, settings).onResponse(new JSONObject(
                "{\"_id\":\"42\",\"display_name\":\"Viewer\",\"stream_key\":\"live_42_key\",\"url\":\"https://twitch.example/viewer\"}"));

        assertEquals("42", settings.getStreamKey());
        assertEquals("live_42_key", settings.getStreamName());
        assertEquals("https://twitch.example/viewer", settings.getExtra());
        assertEquals(1, loaded.size());
        assertEquals("Viewer", loaded.get(0).displayName);
    }

    @Test
    public void ingestUrlIsFirstAvailableTemplateWithoutKeyPath() throws Exception {
        String url = TwitchJsonParser.parseIngestUrl(new JSONObject("{\"ingests\":["
                + "{\"availability\":0,\"url_template\":\"rtmp://down/app/{stream_key}\"},"
                + "{\"availability\":1,\"url_template\":\"rtmp://up/app/{stream_key}\"}]}"));
        assertEquals("rtmp://up/app", new TwitchApi("t").trimStreamKeyPath(url));
        assertNull(new TwitchApi("t").trimStreamKeyPath("rtmp://up/app"));
        assertNull(TwitchJsonParser.parseIngestUrl(new JSONObject("{\"ingests\":[]}")));
    }

    @Test
    public void chatAndGamesAreParsed() throws Exception {
        List<ChatMessage> msgs = TwitchJsonParser.parseChatMessages(new JSONObject("{\"messages\":["
                + "\"@color=;display-name=viewer1;sent-ts=1500000000000;x :viewer1!x PRIVMSG #c :hi\"]}"));
        assertEquals(1, msgs.size());
        assertEquals("viewer1", msgs.get(0).displayName);
        assertEquals("hi", msgs.get(0).message);
        assertEquals(1500000000000L, msgs.get(0).time);

        List<KeyValue> games = TwitchJsonParser.parseGames(new JSONObject("{\"games\":["
                + "{\"name\":\"Chess\",\"box\":{\"medium\":\"http://img/chess\"}},{\"name\":\"NoBox\"}]}"));
        assertEquals(1, games.size());
        assertEquals("Chess", games.get(0).key);
        assertEquals("http://img/chess", games.get(0).value);
    }

    @Test
    public void gameSearchSendsTheWholeTitle() {
        RequestQueue queue = TwitchRequests.getQueue();
        queue.stop();
        new TwitchApi("search").searchGame(new TwitchSettings(), "Tom & Jerry");
        final List<String> urls = new ArrayList<>();
        queue.cancelAll(request -> urls.add(request.getUrl()));
        queue.start();
        assertEquals("[https://api.twitch.tv/kraken/search/games?query=Tom%20%26%20Jerry]", urls.toString());
    }

    @Test
    public void requestFailuresMapToErrorTypes() {
        final List<Integer> types = new ArrayList<>();
        TwitchErrorHandler handler = new TwitchErrorHandler((type, code, e) -> types.add(type * 10 + code), 4);
        handler.handleError(new TimeoutError());
        handler.handleError(new NoConnectionError());
        handler.handleError(new AuthFailureError(response(401)));
        handler.handleError(new ServerError(response(429)));
        handler.handleError(new ServerError(response(500)));
        handler.handleError(new ServerError());
        handler.handleError(new VolleyError("other"));
        assertEquals("[14, 24, 64, 54, 44, 34]", types.toString());
    }

    private static NetworkResponse response(int status) {
        return new NetworkResponse(status, new byte[0], new HashMap<String, String>(), false);
    }
}
