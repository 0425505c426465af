package com.talrario.screen.recorder.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work off the main thread (execute, runInBackground, runAsync, runOnBackground) or on the
 * main looper (post, executeAsync, runOnMain, runOnUiThread, executeOnUi, ...).
 * The delayed forms wait the given milliseconds on the main looper first; delayed background
 * work is then handed to the background threads.
 */
public class TaskRunner {
    private static Handler mainHandler;
    private static ExecutorService executor;

    protected TaskRunner() {
    }

    /**
     * Sets up the main-looper handler and the background threads. Called by the application at
     * start; the first use also sets them up.
     */
    public static synchronized void init() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        if (executor == null) {
            final AtomicInteger count = new AtomicInteger();
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "TaskRunner-" + count.incrementAndGet());
                    thread.setPriority(Thread.NORM_PRIORITY - 1);
                    return thread;
                }
            });
        }
    }

    private static Handler main() {
        if (mainHandler == null) {
            init();
        }
        return mainHandler;
    }

    private static ExecutorService background() {
        if (executor == null) {
            init();
        }
        return executor;
    }

    // Background threads.

    /**
     * Off the main thread, as most callers need: they hand it network, file or waiting work
     * (MessageRefreshTask's send, ReportClient, VideoSaveTask, CameraOpenTask, PictureLoadTask).
     */
    public static void execute(Runnable task) {
        background().execute(task);
    }

    public static void execute(final Runnable task, long delayMillis) {
        main().postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(task);
            }
        }, delayMillis);
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        execute(task, delayMillis);
    }

    /**
     * On the main looper despite its name: its only callers, LiveChatPresenter's list, error and
     * load-state callbacks, hand it work that touches views.
     */
    public static void executeAsync(Runnable task) {
        post(task);
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }

    public static void runAsync(Runnable task) {
        execute(task);
    }

    public static void runOnBackground(Runnable task) {
        execute(task);
    }

    // The main looper.

    public static void post(Runnable task) {
        main().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        main().postDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        main().removeCallbacks(task);
    }

    /**
     * Runs the task at once when called on the main thread, else posts it to the main looper.
     */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        runOnMainThread(task);
    }

    public static void runOnMain(Runnable task) {
        post(task);
    }

    public static void postToMain(Runnable task) {
        post(task);
    }

    public static void postToMainThread(Runnable task) {
        post(task);
    }

    public static void executeOnUi(Runnable task) {
        runOnMainThread(task);
    }

    public static void executeOnMain(Runnable task) {
        post(task);
    }
}
