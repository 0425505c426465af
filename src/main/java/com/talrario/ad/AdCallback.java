package com.talrario.ad;

/**
 * Error of an ad load or display: a code and its message.
 */
public class AdCallback {
    public static final AdCallback ERROR = new AdCallback(2001, "Internal Error");

    private final int code;
    private final String message;

    public AdCallback(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
