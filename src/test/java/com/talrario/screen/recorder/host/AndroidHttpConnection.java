package com.talrario.screen.recorder.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * The start's HttpURLConnection for https and http, behaving as Android's does where the JDK's
 * differs: a request set to chunked streaming that writes no body (a GET; the Facebook SDK sets
 * chunked streaming on every request) is sent without one. The JDK's would try to write a body
 * and fail with "cannot write to a URLConnection if doOutput=false". Everything else is the JDK's.
 */
final class AndroidHttpConnection extends HttpsURLConnection {
    private static final String[] PROTOCOLS = {"https", "http"};

    /** Makes every http and https URL opened in this JVM use this connection. */
    static void install() {
        // URLs made before the factory keep the JDK's handlers; a URL made in their context uses them.
        final URL[] jdk = new URL[2];
        for (int i = 0; i < 2; i++) {
            try {
                jdk[i] = new URL(PROTOCOLS[i] + "://localhost/");
            } catch (java.net.MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }
        URL.setURLStreamHandlerFactory(protocol -> {
            int i = java.util.Arrays.asList(PROTOCOLS).indexOf(protocol);
            return i < 0 ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new AndroidHttpConnection(url,
                            (java.net.HttpURLConnection) new URL(jdk[i], url.toString()).openConnection());
                }
            };
        });
    }

    private final java.net.HttpURLConnection d;
    private int chunk = -1;

    private AndroidHttpConnection(URL url, java.net.HttpURLConnection delegate) {
        super(url);
        d = delegate;
    }

    // Chunked streaming takes effect only once the request writes a body.
    @Override public void setChunkedStreamingMode(int size) { chunk = size; }
    @Override public void setDoOutput(boolean on) { d.setDoOutput(on); if (on && chunk >= 0) d.setChunkedStreamingMode(chunk); }

    @Override public void connect() throws IOException { d.connect(); }
    @Override public void disconnect() { d.disconnect(); }
    @Override public boolean usingProxy() { return d.usingProxy(); }
    @Override public void setRequestMethod(String method) throws java.net.ProtocolException { d.setRequestMethod(method); }
    @Override public String getRequestMethod() { return d.getRequestMethod(); }
    @Override public void setFixedLengthStreamingMode(int length) { d.setFixedLengthStreamingMode(length); }
    @Override public void setFixedLengthStreamingMode(long length) { d.setFixedLengthStreamingMode(length); }
    @Override public void setInstanceFollowRedirects(boolean follow) { d.setInstanceFollowRedirects(follow); }
    @Override public boolean getInstanceFollowRedirects() { return d.getInstanceFollowRedirects(); }
    @Override public void setRequestProperty(String key, String value) { d.setRequestProperty(key, value); }
    @Override public void addRequestProperty(String key, String value) { d.addRequestProperty(key, value); }
    @Override public String getRequestProperty(String key) { return d.getRequestProperty(key); }
    @Override public Map<String, List<String>> getRequestProperties() { return d.getRequestProperties(); }
    @Override public void setConnectTimeout(int ms) { d.setConnectTimeout(ms); }
    @Override public int getConnectTimeout() { return d.getConnectTimeout(); }
    @Override public void setReadTimeout(int ms) { d.setReadTimeout(ms); }
    @Override public int getReadTimeout() { return d.getReadTimeout(); }
    @Override public void setDoInput(boolean on) { d.setDoInput(on); }
    @Override public boolean getDoInput() { return d.getDoInput(); }
    @Override public boolean getDoOutput() { return d.getDoOutput(); }
    @Override public void setUseCaches(boolean on) { d.setUseCaches(on); }
    @Override public boolean getUseCaches() { return d.getUseCaches(); }
    @Override public void setIfModifiedSince(long since) { d.setIfModifiedSince(since); }
    @Override public OutputStream getOutputStream() throws IOException { return d.getOutputStream(); }
    @Override public InputStream getInputStream() throws IOException { return d.getInputStream(); }
    @Override public InputStream getErrorStream() { return d.getErrorStream(); }
    @Override public int getResponseCode() throws IOException { return d.getResponseCode(); }
    @Override public String getResponseMessage() throws IOException { return d.getResponseMessage(); }
    @Override public String getHeaderField(String name) { return d.getHeaderField(name); }
    @Override public String getHeaderField(int n) { return d.getHeaderField(n); }
    @Override public String getHeaderFieldKey(int n) { return d.getHeaderFieldKey(n); }
    @Override public Map<String, List<String>> getHeaderFields() { return d.getHeaderFields(); }
    @Override public String getContentType() { return d.getContentType(); }
    @Override public int getContentLength() { return d.getContentLength(); }
    @Override public long getContentLengthLong() { return d.getContentLengthLong(); }
    @Override public String getContentEncoding() { return d.getContentEncoding(); }
    @Override public long getDate() { return d.getDate(); }
    @Override public long getLastModified() { return d.getLastModified(); }
    @Override public URL getURL() { return d.getURL(); }
    @Override public String getCipherSuite() { return ((HttpsURLConnection) d).getCipherSuite(); }
    @Override public java.security.cert.Certificate[] getLocalCertificates() { return ((HttpsURLConnection) d).getLocalCertificates(); }
    @Override public java.security.cert.Certificate[] getServerCertificates() throws javax.net.ssl.SSLPeerUnverifiedException { return ((HttpsURLConnection) d).getServerCertificates(); }
}
