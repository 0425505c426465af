package com.talrario.screen.recorder.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DelayedTaskSchedulerTest {

    /**
     * Reports done on its third run.
     */
    static class CountingTask extends DelayedMessageTask {
        int runs;
        Thread thread;

        CountingTask() {
            super(200, 7);
        }

        @Override
        public boolean process(Object obj) {
            runs++;
            thread = Thread.currentThread();
            return runs == 3;
        }
    }

    @Test
    public void taskRepeatsAfterItsDelayUntilItReportsDone() {
        DelayedTaskScheduler scheduler = new DelayedTaskScheduler();
        CountingTask task = new CountingTask();
        scheduler.schedule(task);

        shadowOf(DelayedTaskScheduler.looper()).idleFor(199, TimeUnit.MILLISECONDS);
        assertEquals(0, task.runs);
        shadowOf(DelayedTaskScheduler.looper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertEquals(1, task.runs);
        // off the main thread: the live chat and live status tasks call the network
        assertNotSame(Looper.getMainLooper().getThread(), task.thread);
        shadowOf(DelayedTaskScheduler.looper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(3, task.runs);
    }

    @Test
    public void cancelDropsTheQueuedRuns() {
        DelayedTaskScheduler scheduler = new DelayedTaskScheduler();
        CountingTask task = new CountingTask();
        scheduler.schedule(task, true, false);
        shadowOf(DelayedTaskScheduler.looper()).idle();
        assertEquals(1, task.runs);

        scheduler.cancel(task, false);
        shadowOf(DelayedTaskScheduler.looper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(1, task.runs);
    }
}
