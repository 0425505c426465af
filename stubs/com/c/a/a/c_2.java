// Stand-in for the RTMP client library's settings class under the shrunk name the app calls
// (com.c.a.a.c_2, an RtmpConfig), which no registry serves. It passes the client's connection
// events and stream errors to the listener (a_2) it is built with.
package com.c.a.a;

import com.rtmp.client.core.RtmpConfig;

import java.io.IOException;
import java.net.SocketException;

public class c_2 extends RtmpConfig {

    /** Connection events. */
    public interface a_2 {
        /** Connecting to this address. */
        void a(String url);

        /** Connected to this address. */
        void b(String url);

        /** Publishing started. */
        void a();

        /** Publishing stopped by the server. */
        void b();

        /** Closed. */
        void c();

        /** The server disconnected. */
        void d();

        /** Connecting failed. */
        void e();

        /** Creating the stream failed. */
        void f();

        /** Video frame rate. */
        void a(double fps);

        /** Video bitrate. */
        void b(double bps);

        /** Audio bitrate. */
        void c(double bps);

        void a(SocketException e);

        void a(IOException e);

        void a(IllegalArgumentException e);

        void a(IllegalStateException e);
    }

    private final a_2 listener;

    public c_2(a_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onError(IOException e) {
        if (listener != null) {
            listener.a(e);
        }
    }

    @Override
    protected void onConnecting(String url) {
        if (listener != null) {
            listener.a(url);
        }
    }

    @Override
    protected void onConnected(String url) {
        if (listener != null) {
            listener.b(url);
        }
    }

    @Override
    protected void onPublishing() {
        if (listener != null) {
            listener.a();
        }
    }

    @Override
    protected void onClosed() {
        if (listener != null) {
            listener.c();
        }
    }
}
