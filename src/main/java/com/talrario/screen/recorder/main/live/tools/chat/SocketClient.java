package com.talrario.screen.recorder.main.live.tools.chat;

import android.text.TextUtils;

import g.x;

import io.a.b.b_2;
import io.a.b.e_2;
import io.a.c.a_2;
import io.a.d.a.d_2;

import java.net.HttpCookie;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Wraps one socket built from the given url and keeps the cookies gathered for it; `cookies` is a
 * plain HashMap with no locking.
 */
class SocketClient {

    d_2 emitter;
    private Map<String, String> cookies = new HashMap<>();
    private e_2 socket;

    public SocketClient(String url) {
        try {
            // 初始化socket配置
            b_2.a_2 socketConfig = new b_2.a_2();
            socketConfig.k = new String[]{"polling"};
            socketConfig.e = 100L;
            socketConfig.f = 2000L;
            socketConfig.A = new x.a_2()
                    .a(5L, TimeUnit.SECONDS)
                    .b(30L, TimeUnit.SECONDS)
                    .a();
            socketConfig.a = true;

            // A malformed url only prints the stack trace. The socket then stays null, and every
            // later method throws NullPointerException.
            socket = b_2.a(url, socketConfig);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public void listenTransport() {
        socket.e().a("transport", new SocketHeaderSetup(this));
    }

    /**
     * Builds "name=value; name=value". Order follows HashMap iteration, not insertion. No cookies
     * gives "".
     */
    public String getCookieHeader() {
        List<String> cookieList = new ArrayList<String>();
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            cookieList.add(cookie.getKey() + "=" + cookie.getValue());
        }
        return TextUtils.join("; ", cookieList);
    }

    /**
     * A later cookie with the same name replaces the stored value.
     */
    public void addCookies(List<String> newCookies) {
        for (String cookie : newCookies) {
            // only the first cookie of each header is stored
            List<HttpCookie> httpCookies = HttpCookie.parse("Set-Cookie:" + cookie);
            cookies.put(httpCookies.get(0).getName(), httpCookies.get(0).getValue());
        }
    }

    public void connect() {
        socket.b();
    }

    public void on(String event, a_2.a_3 fn) {
        socket.a(event, fn);
    }

    public void off(String event, a_2.a_3 fn) {
        socket.c(event, fn);
    }

    public void emit(String event, Object[] args, io.a.b.a_2 callback) {
        socket.a(event, args, callback);
    }

    public void disconnect() {
        socket.d();
    }
}
