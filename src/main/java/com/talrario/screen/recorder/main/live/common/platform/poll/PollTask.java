/*
 * Runs periodic polling on its own background thread. start creates a HandlerThread and handler
 * and posts an immediate poll, after which the handler repeatedly calls fetchData then processData
 * and waits interval milliseconds. Subclasses supply those two steps and may hook onStateChanged
 * and onStop. stop ends the loop and quits the thread, so a later start builds a fresh one;
 * release also drops the context.
 */
package com.talrario.screen.recorder.main.live.common.platform.poll;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.talrario.screen.recorder.RecorderApplication;

public abstract class PollTask<T> {

    /**
     * 30000 ms, the starting interval for every instance; subclasses can change interval on each
     * instance.
     */
    protected static long DEFAULT_INTERVAL = 30 * 1000;

    protected long interval = DEFAULT_INTERVAL;

    boolean running;

    Handler handler;

    private HandlerThread thread;

    public T data;

    private boolean firstRun = true;

    protected Context context = RecorderApplication.getAppContext();

    public void start(T data) {
        if (!running) {
            running = true;
            this.data = data;
            thread = new HandlerThread("PollData");
            thread.start();
            handler = createHandler(thread.getLooper());
            handler.sendMessage(handler.obtainMessage(PollHandler.MSG_POLL));
            // Receives true only for the first start of this object; later starts after a stop
            // pass false.
            onStateChanged(firstRun);
        }
        // Cleared even when the task was already running, so a start call made while running still
        // uses up the first-run flag without calling onStateChanged.
        if (firstRun) {
            firstRun = false;
        }
    }

    protected Handler createHandler(Looper looper) {
        return new PollHandler(this, looper);
    }

    protected void onStateChanged(boolean firstRun) {
    }

    protected abstract void fetchData();

    protected abstract void processData();

    protected void onStop() {
    }

    public void restart() {
        if (running && handler != null) {
            // Dropping queued messages before posting a fresh one keeps a single poll chain alive
            // and restarts the interval from now.
            handler.removeCallbacksAndMessages(null);
            handler.sendMessage(handler.obtainMessage(PollHandler.MSG_POLL));
        }
    }

    public void stop() {
        if (running) {
            running = false;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (thread != null) {
                thread.quit();
            }
            onStop();
            // data is cleared after onStop, so the hook can still read it.
            data = null;
        }
    }

    public void release() {
        stop();
        // After release, context stays null even if start runs again.
        context = null;
    }
}
