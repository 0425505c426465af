/*
 * Lazily builds one default Gson on the first call and returns that cached instance from later
 * calls.
 */
package com.talrario.screen.recorder.main.live.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {

    private static com.google.gson.Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }
        return gson;
    }
}
