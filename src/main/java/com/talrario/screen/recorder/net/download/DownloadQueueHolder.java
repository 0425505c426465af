package com.talrario.screen.recorder.net.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.a.a.c_2;
import com.android.a.a.g_2;
import com.android.a.e_2;
import com.android.a.m;
import com.android.a.t;
import com.talrario.screen.recorder.analytics.BuildFlags;

import java.io.File;

public class DownloadQueueHolder {
    private static m queue;

    private static void initQueue(Context context) {
        t.b = BuildFlags.DEBUG;
        // Uses its own "downloadCache" directory under the app cache.
        File cacheDir = new File(context.getCacheDir(), "downloadCache");
        g_2 stack = new g_2();

        // The same main-looper delivery object is shared by the network and the queue.
        e_2 delivery = new e_2(new Handler(Looper.getMainLooper()));

        final AudioDownloadNetwork network = new AudioDownloadNetwork(stack, delivery);

        queue = new m(new c_2(cacheDir), network, 4, delivery);
        queue.a();
    }

    public static m getInstance(Context context) {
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
