/*
 * Lazily builds and starts a dedicated Volley queue for file downloads. It uses
 * AudioDownloadNetwork over HurlStack, four dispatcher threads, and a disk cache under
 * "downloadCache", with results delivered on the main thread.
 */
package com.talrario.screen.recorder.net.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.talrario.screen.recorder.config.BuildFlags;

import java.io.File;

public class DownloadQueueHolder {
    private static RequestQueue queue;

    private static void initQueue(Context context) {
        VolleyLog.DEBUG = BuildFlags.DEBUG;
        File cacheDir = new File(context.getCacheDir(), "downloadCache");
        HurlStack stack = new HurlStack();

        // The same delivery object goes to both the network and the queue, so both post onto the
        // main looper.
        ExecutorDelivery delivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));

        final AudioDownloadNetwork network = new AudioDownloadNetwork(stack, delivery);

        queue = new RequestQueue(new DiskBasedCache(cacheDir), network, 4, delivery);
        queue.start();
    }

    /**
     * context is used only on the first call; later calls return the existing queue whatever
     * context they pass.
     */
    public static RequestQueue getInstance(Context context) {
        if (queue == null) {
            synchronized (DownloadQueueHolder.class) {
                if (queue == null) {
                    initQueue(context);
                }
            }
        }

        return queue;
    }
}
