package com.talrario.screen.recorder.utils.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.talrario.screen.recorder.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    @Test
    public void delayedTasksRunOnTheMainLooperInOrderOfTheirDelay() {
        final List<String> ran = new ArrayList<>();
        TaskRunner.postDelayed(() -> ran.add("a"), 300);
        TaskRunner.postDelayed(() -> ran.add("b"), 100);
        TaskRunner.runDelayed(() -> ran.add("c"), 100);

        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(ran.isEmpty());

        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(List.of("b", "c", "a"), ran);
    }

    @Test
    public void executeRunsOffTheMainThread() throws InterruptedException {
        final Thread[] thread = new Thread[1];
        final CountDownLatch done = new CountDownLatch(1);
        TaskRunner.execute(() -> {
            thread[0] = Thread.currentThread();
            done.countDown();
        });
        assertTrue(done.await(Wait.SECONDS, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), thread[0]);
    }

    @Test
    public void delayedBackgroundWorkWaitsForItsDelay() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        TaskRunner.executeDelayed(done::countDown, 1000);
        ShadowLooper.idleMainLooper(Duration.ofMillis(500).toMillis(), TimeUnit.MILLISECONDS);
        assertEquals(1, done.getCount());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(done.await(Wait.SECONDS, TimeUnit.SECONDS));
    }
}
