/*
 * Wraps a socket.io client that is built once per instance with polling-only transport and its own
 * OkHttp client. Cookies gathered through addCookies are kept in one map and rendered by
 * getCookieHeader. listenTransport hands this client to SocketHeaderSetup on the manager's
 * "transport" event. Callers should call listenTransport and register handlers with on before
 * connect, so the first transport and events reach them.
 */
package com.talrario.screen.recorder.main.live.tools.chat;

import android.text.TextUtils;

import okhttp3.OkHttpClient;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.net.HttpCookie;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class SocketClient {

    Transport emitter;
    /**
     * Keyed by cookie name, so a later cookie with the same name replaces the earlier value.
     */
    private Map<String, String> cookies = new HashMap<>();
    private Socket socket;

    public SocketClient(String url) {
        try {
            // 初始化socket配置
            IO.Options socketConfig = new IO.Options();
            // Only HTTP long-polling is used. Retries start 100 ms after a drop and back off to at
            // most 2000 ms.
            socketConfig.transports = new String[]{"polling"};
            socketConfig.reconnectionDelay = 100L;
            socketConfig.reconnectionDelayMax = 2000L;
            // Connecting gives up after 5 s, and each read waits up to 30 s.
            socketConfig.callFactory = new OkHttpClient.Builder()
                    .connectTimeout(5L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .build();
            // forceNew gives this socket its own manager, so two clients to the same URL do not
            // share a connection.
            socketConfig.forceNew = true;

            socket = IO.socket(url, socketConfig);

        } catch (URISyntaxException e) {
            // If the URL cannot be parsed, the exception is only printed and socket stays null.
            e.printStackTrace();
        }
    }

    public void listenTransport() {
        socket.io().on("transport", new SocketHeaderSetup(this));
    }

    /**
     * Builds "name=value" pairs joined by "; ". For example, {a=1, b=2} gives "a=1; b=2", in
     * HashMap order. An empty map gives an empty string.
     */
    public String getCookieHeader() {
        List<String> cookieList = new ArrayList<String>();
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            cookieList.add(cookie.getKey() + "=" + cookie.getValue());
        }
        return TextUtils.join("; ", cookieList);
    }

    public void addCookies(List<String> newCookies) {
        for (String cookie : newCookies) {
            // only the first cookie of each header is stored
            List<HttpCookie> httpCookies = HttpCookie.parse("Set-Cookie:" + cookie);
            cookies.put(httpCookies.get(0).getName(), httpCookies.get(0).getValue());
        }
    }

    public void connect() {
        socket.connect();
    }

    public void on(String event, Emitter.Listener fn) {
        socket.on(event, fn);
    }

    public void off(String event, Emitter.Listener fn) {
        socket.off(event, fn);
    }

    public void emit(String event, Object[] args, io.socket.client.Ack callback) {
        socket.emit(event, args, callback);
    }

    public void disconnect() {
        socket.disconnect();
    }
}
