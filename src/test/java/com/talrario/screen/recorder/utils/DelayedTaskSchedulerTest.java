package com.talrario.screen.recorder.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DelayedTaskSchedulerTest {

    /**
     * Reports done on its third run.
     */
    static class CountingTask extends DelayedMessageTask {
        int runs;

        CountingTask() {
            super(200, 7);
        }

        @Override
        public boolean process(Object obj) {
            runs++;
            return runs == 3;
        }
    }

    @Test
    public void taskRepeatsAfterItsDelayUntilItReportsDone() {
        DelayedTaskScheduler scheduler = new DelayedTaskScheduler();
        CountingTask task = new CountingTask();
        scheduler.schedule(task);

        ShadowLooper.idleMainLooper(199, TimeUnit.MILLISECONDS);
        assertEquals(0, task.runs);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, task.runs);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(3, task.runs);
    }

    @Test
    public void cancelDropsTheQueuedRuns() {
        DelayedTaskScheduler scheduler = new DelayedTaskScheduler();
        CountingTask task = new CountingTask();
        scheduler.schedule(task, true, false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, task.runs);

        scheduler.cancel(task, false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, task.runs);
    }
}
