/*
 * Body of the worker thread: it runs doWork and hands the outcome to the job's main-thread
 * handler.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import com.talrario.screen.recorder.utils.Logger;

/**
 * Job 实际执行线程
 * */
class JobRunnable implements Runnable {
    final AsyncJob job;
    JobRunnable(AsyncJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        Logger.info("RequestJob", "Job[" + job.name + "] working.");
        job.state.set(TaskState.WORKING);
        Logger.info("RequestJob", "parmas is " + job.params);
        try {
           Object res = job.doWork(job.params);
           // The result is sent only if no timeout or cancel changed the state while doWork ran.
           // Otherwise it is dropped.
           if (job.state.get() == TaskState.WORKING) {
               Logger.info("RequestJob", "finish working:" + job.name);
               job.state.set(TaskState.COMPLETED);
               job.handler.sendMessage(job.handler.obtainMessage(AsyncJob.MSG_JOB_RESULT, res));
           } else {
               Logger.info("RequestJob", "work has been cancelled or timeout.");
           }
        } catch (Exception ex) {
            // Errors are posted to the main looper even when the job was already cancelled or
            // timed out.
            job.post(new ErrorDispatcher(this, ex));
        }
        // Whether doWork succeeded or failed, pending timeout and cancel requests are removed so
        // they cannot act on a finished job.
        job.handler.removeMessages(AsyncJob.MSG_EXECUTE_TIMEOUT);
        job.handler.removeMessages(AsyncJob.MSG_EXECUTE_CANCEL);
    }
}
