// Stand-in for the DianXin data-pipe (remote config) SDK: no config ever arrives.
package com.dianxinos.c.c;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote config by pipe id. Listeners are kept, but with no service no content arrives, so
 * none is called and every read gives null.
 */
public class c_2 {
    private static final Map<String, b_2> listeners = new HashMap<>();

    public static synchronized void a(String pipeId, b_2 listener) {
        listeners.put(pipeId, listener);
    }

    public static String c(String pipeId) {
        Log.d("DataPipe", "no content for " + pipeId);
        return null;
    }

    /**
     * Told of the content that arrives for a pipe id.
     */
    public interface b_2 {
        void a(String pipeId, String content);
    }

    /**
     * Set-up options: a the context, b debug, d the environment.
     */
    public static class d_2 {
        public Context a;
        public boolean b;
        public String d;
    }
}
