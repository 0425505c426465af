package com.talrario.screen.recorder.main.live.platforms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * The tests' side of the platforms' HTTP calls: once installed, every http(s) URL opened in the
 * test's JVM (each test class has its own) is answered here from ANSWERS, keyed "METHOD /path"
 * (the Graph version and doubled slashes dropped), and each request is kept in SENT as
 * "METHOD /path?query body", its body decoded.
 */
public final class AnsweredHttp extends HttpURLConnection {
    public static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
    public static final List<String> SENT = new CopyOnWriteArrayList<>();
    private static boolean installed;

    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private String answer;
    private boolean asked;

    public static synchronized void install() {
        if (!installed) {
            installed = true;
            URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) {
                    return new AnsweredHttp(url);
                }
            } : null);
        }
    }

    private AnsweredHttp(URL url) {
        super(url);
    }

    @Override public void connect() { }
    @Override public void disconnect() { }
    @Override public boolean usingProxy() { return false; }
    @Override public OutputStream getOutputStream() { return body; }

    @Override
    public int getResponseCode() throws IOException {
        ask();
        return answer == null ? 404 : 200;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        ask();
        if (answer == null) {
            throw new FileNotFoundException(url.toString());
        }
        return new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public InputStream getErrorStream() {
        return new ByteArrayInputStream("{\"error\":{\"message\":\"not answered\",\"code\":100}}".getBytes(StandardCharsets.UTF_8));
    }

    private void ask() throws IOException {
        if (asked) {
            return;
        }
        asked = true;
        String path = url.getPath().replaceFirst("^/v\\d+\\.\\d+", "").replaceAll("/+", "/");
        byte[] sent = body.toByteArray();
        if (sent.length > 0 && "gzip".equals(getRequestProperty("Content-Encoding"))) {
            sent = new GZIPInputStream(new ByteArrayInputStream(sent)).readAllBytes();
        }
        SENT.add(method + " " + path + (url.getQuery() != null ? "?" + url.getQuery() : "") + " "
                + URLDecoder.decode(new String(sent, StandardCharsets.UTF_8), "UTF-8"));
        answer = ANSWERS.get(method + " " + path);
    }
}
