// Stand-in for the RTMP client library's RtmpConfig (com.rtmp.client.core), which no registry
// serves: the settings a client is built with, which hear its connection events. The app builds
// it as com.c.a.a.c_2, the library's shrunk name, with a listener.
package com.rtmp.client.core;

import java.io.IOException;

public class RtmpConfig {

    /** A stream failed; the connection's owner is told. */
    public void onError(IOException e) {
    }

    /** The client is connecting to the address. */
    protected void onConnecting(String url) {
    }

    /** The client is connected to the address. */
    protected void onConnected(String url) {
    }

    /** The stream is being published. */
    protected void onPublishing() {
    }

    /** The connection was closed. */
    protected void onClosed() {
    }
}
