// Stand-in for the DianXin data-pipe (remote config) SDK: the content comes from the stand-in server.
package com.dianxinos.c.c;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Remote config by pipe id, fetched from the stand-in server's data pipe (stubs/servers, its
 * store's pipes.json) by the host name datapipe.example, which the start's hosts file maps to it.
 * A listener is told of its pipe's content once it arrives; a read fetches it (off the caller's
 * thread) and gives null when the pipe has none or the server can't be reached.
 */
public class c_2 {
    private static final String SERVER = "http://datapipe.example/pipe/";
    private static final Map<String, b_2> listeners = new HashMap<>();
    private static final ExecutorService worker = Executors.newCachedThreadPool();

    public static synchronized void a(final String pipeId, final b_2 listener) {
        listeners.put(pipeId, listener);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String content = fetch(pipeId);
                if (content != null) {
                    listener.a(pipeId, content);
                }
            }
        });
    }

    public static String c(final String pipeId) {
        Future<String> content = worker.submit(() -> fetch(pipeId));
        try {
            return content.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            content.cancel(true);
            return null;
        }
    }

    private static String fetch(String pipeId) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + pipeId).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                if (connection.getResponseCode() != 200) {
                    Log.d("DataPipe", "no content for " + pipeId);
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.d("DataPipe", "no content for " + pipeId + ": " + e);
            return null;
        }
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
