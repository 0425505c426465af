// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the media source, a Uri (with request headers) or a file path, handed on to MediaPlayer.
package com.google.android.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public final class FrameworkSampleSource {

    private final Context context;
    private final Uri uri;
    private final Map<String, String> headers;
    private final String path;

    public FrameworkSampleSource(Context context, Uri uri, Map<String, String> headers) {
        this.context = context;
        this.uri = uri;
        this.headers = headers;
        this.path = null;
    }

    public FrameworkSampleSource(String path) {
        this.context = null;
        this.uri = null;
        this.headers = null;
        this.path = path;
    }

    void setDataSource(MediaPlayer mediaPlayer) throws IOException {
        if (uri != null) {
            mediaPlayer.setDataSource(context, uri, headers);
        } else {
            mediaPlayer.setDataSource(path);
        }
    }

    /** A file or content source is fully buffered from the start. */
    boolean isLocal() {
        if (uri == null) {
            return true;
        }
        String scheme = uri.getScheme();
        return scheme == null || "file".equals(scheme) || "content".equals(scheme)
                || "android.resource".equals(scheme);
    }
}
