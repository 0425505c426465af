// Stand-in for the RTMP client library's stream address under the shrunk name the app calls
// (com.c.a.a.d_2, an RtmpUrl), which no registry serves: the address (a) as given, such as
// "rtmp://host/app/stream", and the stream name (g) after its last '/'.
package com.c.a.a;

import com.rtmp.client.core.RtmpUrl;

public class d_2 extends RtmpUrl {

    /** The address. */
    public String a;
    /** The stream name. */
    public String g;

    /** Parses an address. */
    public static d_2 parse(String url) {
        d_2 parsed = new d_2();
        parsed.a = url;
        int slash = url.lastIndexOf('/');
        parsed.g = slash < 0 ? url : url.substring(slash + 1);
        return parsed;
    }

    @Override
    public String toString() {
        return a;
    }
}
