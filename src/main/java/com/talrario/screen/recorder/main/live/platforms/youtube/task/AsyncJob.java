/*
 * Runs doWork on a new worker thread and reports the outcome to a TaskCallback through a
 * JobMessageHandler bound to the main looper. execute queues a prepare message, starts the worker
 * (a JobRunnable), and schedules an execute-timeout message. The worker and the handler share the
 * atomic state. Whichever side still sees WORKING decides the outcome, so only one of result,
 * timeout or cancel is reported.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import android.os.Handler;
import android.os.Looper;

import com.talrario.screen.recorder.utils.Logger;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 异步任务
 */
public abstract class AsyncJob<PARAM, RESULT> {

    // 消息队列类型
    static final int MSG_PREPARE_JOB = 0;
    static final int MSG_JOB_RESULT = 2;
    static final int MSG_JOB_CANCEL = 3;
    static final int MSG_JOB_TIMEOUT = 4;
    static final int MSG_EXECUTE_TIMEOUT = 5;
    static final int MSG_EXECUTE_CANCEL = 6;

    /**
     * Shared by every job. Its current value is appended to the worker thread's name, then
     * incremented.
     */
    private static int jobCount;

    public String name;
    Handler handler;
    TaskCallback callback;
    PARAM[] params;
    private Thread worker;
    /**
     * Delay in milliseconds before the execute-timeout message fires. It is 20000 unless
     * setTimeout is called before execute.
     */
    private long timeoutMillis = 20000;
    private Runnable workRunnable = new JobRunnable(this);
    /**
     * Holds null until the worker thread starts and sets WORKING, so a cancel call made before
     * then does nothing.
     */
    AtomicReference<TaskState> state;

    public AsyncJob(String name) {
        this.name = name;
        state = new AtomicReference<>();
        handler = new JobMessageHandler(this, Looper.getMainLooper());
    }

    public void setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    // 投递到主线程执行
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void execute(TaskCallback callback, PARAM... params) {
        Logger.info("RequestJob", "execute :" + name);
        this.params = params;
        this.callback = callback;
        // The prepare message is queued before the worker starts, and both messages go through the
        // same handler. So onPrepared always arrives on the main thread ahead of the result.
        handler.sendMessage(handler.obtainMessage(MSG_PREPARE_JOB));
        String jobName = name + "_" + jobCount;
        worker = new Thread(workRunnable, jobName);
        jobCount++;
        worker.start();
        // If the worker is still WORKING after timeoutMillis, this message moves the job to
        // TIMEOUT. A worker that finishes removes it.
        boolean sent = handler.sendMessageDelayed(handler.obtainMessage(MSG_EXECUTE_TIMEOUT), timeoutMillis);
        Logger.info("RequestJob", "schedule timeout : " + sent);
    }

    public void cancel() {
        // The cancel itself runs on the main thread, where the handler checks WORKING again before
        // acting.
        if (state.get() == TaskState.WORKING) {
            handler.sendMessage(handler.obtainMessage(MSG_EXECUTE_CANCEL));
        }
    }

    final void cancelJob() {
        Logger.info("RequestJob", "cancel job thread.");
        state.set(TaskState.CANCELLED);
    }

    protected void onError(Exception ex) {
        if (callback != null) {
            callback.onError(ex);
        }
    }

    protected abstract RESULT doWork(PARAM... params);
}
