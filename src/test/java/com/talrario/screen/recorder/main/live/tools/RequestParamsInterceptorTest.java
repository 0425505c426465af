package com.talrario.screen.recorder.main.live.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import fi.iki.elonen.NanoHTTPD;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsInterceptorTest {

    static class LocalServer extends NanoHTTPD {
        final List<Map<String, String>> params = new ArrayList<>();
        final List<String> bduss = new ArrayList<>();

        LocalServer() {
            super("127.0.0.1", 0);
        }

        @Override
        public Response serve(IHTTPSession session) {
            params.add(session.getParms());
            bduss.add(session.getHeaders().get("bduss"));
            return newFixedLengthResponse("{}");
        }
    }

    @Test
    public void everyRequestCarriesTheDeviceParamsAndTheSessionOnceSet() throws Exception {
        LocalServer server = new LocalServer();
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RequestParamsInterceptor()).build();
            String url = "http://127.0.0.1:" + server.getListeningPort() + "/live/status?id=5";
            LiveToolSettings.setSessionSecret(null);
            client.newCall(new Request.Builder().url(url).build()).execute().close();
            LiveToolSettings.setSessionSecret("secret");
            client.newCall(new Request.Builder().url(url).build()).execute().close();

            Map<String, String> first = server.params.get(0);
            assertEquals("5", first.get("id"));
            assertEquals("com.talrario.screenrecorder", first.get("pkg"));
            assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), first.get("sdk"));
            assertNull(server.bduss.get(0));
            assertEquals("secret", server.bduss.get(1));
        } finally {
            LiveToolSettings.setSessionSecret(null);
            server.stop();
        }
    }
}
