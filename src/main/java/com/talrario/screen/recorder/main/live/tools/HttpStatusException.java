/*
 * An IOException that carries the HTTP status code. The message embeds the code, so 404 gives
 * "status error: 404".
 */
package com.talrario.screen.recorder.main.live.tools;

import android.support.annotation.Keep;

import java.io.IOException;

@Keep
public class HttpStatusException extends IOException {
    private int mStatusCode;

    public HttpStatusException(int statusCode) {
        super("status error: " + statusCode);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
