/*
 * Mutable pair of two strings, built empty or from a key and value.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.user;

public class KeyValue {
    public String key;
    public String value;

    public KeyValue() {

    }

    public KeyValue(String k, String v) {
        key = k;
        value = v;
    }
}
