/*
 * Holds one font URL and a byte-array listener; start builds a GET ByteArrayRequest and queues it
 * through RequestQueueHolder, and FontDownloadErrorListener only logs failures. Each call to start
 * queues a new request.
 */
package com.talrario.screen.recorder.main.picture.picker.callback;

import com.android.volley.Response;
import com.talrario.screen.recorder.net.RequestQueueHolder;

public class FontDownloadTask {

    private String url;
    private Response.Listener<byte[]> listener;

    private Response.ErrorListener errorListener = new FontDownloadErrorListener(this);

    public FontDownloadTask(String url, Response.Listener<byte[]> listener) {
        this.url = url;
        this.listener = listener;
    }
    
    public void start() {
        RequestQueueHolder.add(new ByteArrayRequest(this.url, this.listener, this.errorListener));
    }
}
