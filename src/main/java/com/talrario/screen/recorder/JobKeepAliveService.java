/*
 * Keeps a periodic system job registered. startJobService launches the service, and onStartCommand
 * schedules the job and logs the result. When the job stops, onStopJob schedules it again. Each
 * run only logs its id.
 */
package com.talrario.screen.recorder;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.talrario.screen.recorder.utils.Logger;

public class JobKeepAliveService extends JobService {

    public static void startJobService(Context context) {
        context.startService(new Intent(context, JobKeepAliveService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("DuJobService", "finish to schedule job,return value:" + scheduleJob(buildJobInfo()));
        // START_NOT_STICKY means the system does not restart the service after killing it; the
        // job, once scheduled, survives on its own.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (params != null) {
            Logger.info("DuJobService", "Wake up app ,jobId:" + params.getJobId());
        }
        // Returning false tells the scheduler that no work continues after this call.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (params != null) {
            Logger.info("DuJobService", "stop job, id:" + params.getJobId());
        }
        // Rescheduling with the same job id replaces any pending job rather than adding a second
        // one.
        scheduleJob(buildJobInfo());
        return false;
    }

    private JobInfo buildJobInfo() {
        ComponentName componentName = new ComponentName(
                getPackageName(),
                JobKeepAliveService.class.getName());
        // Job id 1 is fixed, so every schedule call targets the same job. The period is 60 * 60 *
        // 1000 = 3,600,000 ms, one hour. Persisted keeps the job across reboots.
        JobInfo.Builder builder = new JobInfo.Builder(1, componentName);
        builder.setPersisted(true)
                .setPeriodic(60 * 60 * 1000L);
        return builder.build();
    }

    private int scheduleJob(JobInfo info) {
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        return jobScheduler.schedule(info);
    }
}
