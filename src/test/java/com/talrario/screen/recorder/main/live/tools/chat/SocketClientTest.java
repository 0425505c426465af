package com.talrario.screen.recorder.main.live.tools.chat;

import static org.junit.Assert.assertEquals;

import io.socket.engineio.client.Transport;
import io.socket.engineio.client.transports.PollingXHR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocketClientTest {

    @Test
    public void cookiesFromResponsesGoBackOnLaterRequests() {
        SocketClient client = new SocketClient("http://127.0.0.1:9");
        Transport transport = new PollingXHR(new Transport.Options());
        new SocketHeaderSetup(client).call(transport);

        Map<String, List<String>> response = new HashMap<>();
        response.put("Set-Cookie", Arrays.asList("io=abc; Path=/; HttpOnly", "room=7"));
        transport.emit(Transport.EVENT_RESPONSE_HEADERS, response);
        response.put("Set-Cookie", Collections.singletonList("io=def"));
        transport.emit(Transport.EVENT_RESPONSE_HEADERS, response);

        Map<String, List<String>> request = new HashMap<>();
        transport.emit(Transport.EVENT_REQUEST_HEADERS, request);
        List<String> cookie = request.get("Cookie");
        assertEquals(1, cookie.size());
        List<String> pairs = Arrays.asList(cookie.get(0).split("; "));
        Collections.sort(pairs);
        assertEquals(Arrays.asList("io=def", "room=7"), pairs);
    }
}
