package com.talrario.screen.recorder.main.live.tools.chat;

import android.text.TextUtils;

import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Runs on each new transport of the socket: every request carries the cookies gathered so far,
 * and every Set-Cookie of a response is kept, so the polling requests stay on one server session.
 */
class SocketHeaderSetup implements Emitter.Listener {

    final SocketClient client;

    SocketHeaderSetup(SocketClient client) {
        this.client = client;
    }

    @Override
    public void call(Object... args) {
        client.emitter = (Transport) args[0];
        client.emitter.on(Transport.EVENT_REQUEST_HEADERS, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                @SuppressWarnings("unchecked")
                Map<String, List<String>> headers = (Map<String, List<String>>) args[0];
                String cookie = client.getCookieHeader();
                if (!TextUtils.isEmpty(cookie)) {
                    headers.put("Cookie", Collections.singletonList(cookie));
                }
            }
        });
        client.emitter.on(Transport.EVENT_RESPONSE_HEADERS, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                @SuppressWarnings("unchecked")
                Map<String, List<String>> headers = (Map<String, List<String>>) args[0];
                List<String> cookies = headers.get("Set-Cookie");
                if (cookies != null) {
                    client.addCookies(cookies);
                }
            }
        });
    }
}
