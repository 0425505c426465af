// Stand-in for the RTMP client library's stream address (com.rtmp.client.core.RtmpUrl), which no
// registry serves. The parsed address the app builds is com.c.a.a.d_2, the library's shrunk name
// for it; this is the type the client takes.
package com.rtmp.client.core;

public abstract class RtmpUrl {
}
