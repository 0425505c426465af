/*
 * Handles job messages on the looper given at construction and turns them into TaskCallback calls.
 * AsyncJob passes the main looper. Timeout and cancel requests act only while the job is WORKING,
 * so a finished job ignores them.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrario.screen.recorder.utils.Logger;

/**
 * Job 消息处理者
 */
class JobMessageHandler extends Handler {
    final AsyncJob job;
    JobMessageHandler(AsyncJob job, Looper looper) {
        super(looper);
        this.job = job;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AsyncJob.MSG_PREPARE_JOB:
                Logger.info("RequestJob", "Job[" + job.name + "] prepared.");
                if (job.callback != null) {
                    job.callback.onPrepared();
                }
                break;
            case AsyncJob.MSG_JOB_RESULT:
                Logger.info("RequestJob", "Job[" + job.name + "] result.");
                if (job.callback != null) {
                    job.callback.onResult(msg.obj);
                }
                // After the result is delivered, every pending message and runnable is cleared,
                // including the scheduled execute-timeout.
                removeCallbacksAndMessages(null);
                break;
            case AsyncJob.MSG_JOB_CANCEL:
                Logger.info("RequestJob", "Job[" + job.name + "] cancelled.");
                if (job.callback != null) {
                    job.callback.onCancelled();
                }
                // Clearing the callback silences later callback-guarded messages, including
                // onError from AsyncJob.
                job.callback = null;
                break;
            case AsyncJob.MSG_JOB_TIMEOUT:
                Logger.info("RequestJob", "Job[" + job.name + "] timeout.");
                if (job.callback != null) {
                    job.callback.onTimeout();
                }
                job.callback = null;
                break;
            case AsyncJob.MSG_EXECUTE_TIMEOUT:
                Logger.info("RequestJob", "Job[" + job.name + "] excute timeout." + job.state.get());
                if (job.state.get() == TaskState.WORKING) {
                    // Leaving WORKING here makes the worker discard its result when doWork
                    // returns.
                    job.state.set(TaskState.TIMEOUT);
                    // Pending messages are cleared before the timeout notice is queued. Clearing
                    // them afterwards would delete the notice.
                    removeCallbacksAndMessages(null);
                    job.handler.sendMessage(job.handler.obtainMessage(AsyncJob.MSG_JOB_TIMEOUT));
                    // cancelJob overwrites TIMEOUT with CANCELLED, so the final state reads
                    // CANCELLED. The worker thread is not interrupted, and doWork keeps running.
                    job.cancelJob();
                }
                break;
            case AsyncJob.MSG_EXECUTE_CANCEL:
                Logger.info("RequestJob", "Job[" + job.name + "] excute cancel." + job.state.get());
                if (job.state.get() == TaskState.WORKING) {
                    job.state.set(TaskState.CANCELLED);
                    removeCallbacksAndMessages(null);
                    job.handler.sendMessage(job.handler.obtainMessage(AsyncJob.MSG_JOB_CANCEL));
                    job.cancelJob();
                }
                break;
        }
    }
}
