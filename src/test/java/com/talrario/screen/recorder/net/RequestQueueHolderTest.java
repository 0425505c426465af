package com.talrario.screen.recorder.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.utils.PackageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestQueueHolderTest {

    private NanoHTTPD server;

    @Before
    public void setUp() throws Exception {
        // The app's own onCreate starts every SDK; these tests need only the context it keeps.
        Field field = RecorderApplication.class.getDeclaredField("appContext");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse("hello " + session.getUri());
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void queueFetchesFromTheServer() throws Exception {
        final String[] body = new String[1];
        String url = "http://127.0.0.1:" + server.getListeningPort() + "/ping";
        RequestQueueHolder.add(new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                body[0] = response;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                body[0] = "error " + error;
            }
        }));

        Wait.idlingUntil(() -> body[0] != null);
        assertEquals("hello /ping", body[0]);
    }

    @Test
    public void urlCarriesPathActionVersionAndEncodedValues() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "a b&c");
        String url = UrlBuilder.buildUrl("/music", "/list", params, false);
        String version = PackageUtils.getVersionName(RuntimeEnvironment.getApplication());
        assertEquals("http://api.service.example/music/list?vn=" + version + "&q=a+b%26c", url);
        try {
            UrlBuilder.buildUrl("/music", "", null, false);
            fail("an empty action is refused");
        } catch (IllegalArgumentException expected) {
        }
    }
}
