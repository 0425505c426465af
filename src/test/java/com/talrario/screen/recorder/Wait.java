package com.talrario.screen.recorder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The tests' one wait for the app's other threads: it ends as soon as its condition holds and
 * fails only after a bound generous enough for a shared machine under load.
 */
public final class Wait {
    /** The bound of every wait for another thread. */
    public static final long SECONDS = 60;

    private Wait() {
    }

    /** Waits while other threads work, running nothing on this one. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        idlingUntil(null, condition);
    }

    /** Waits, running what other threads posted to the main looper between checks. */
    public static void idlingUntil(BooleanSupplier condition) throws InterruptedException {
        idlingUntil(Duration.ZERO, condition);
    }

    /**
     * Waits, moving the main looper's clock by step between checks; each task that falls due runs
     * on its own and the condition is checked after it, so a state that a later task undoes (a
     * window shown for a few seconds) is still seen.
     */
    public static void idlingUntil(Duration step, BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(SECONDS).toNanos();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() - end > 0) {
                throw new AssertionError("the awaited condition did not hold within " + SECONDS + " s");
            }
            if (step != null && !main.isIdle()) {
                main.runOneTask();
            } else {
                Thread.sleep(50);
                if (step != null) {
                    ShadowSystemClock.advanceBy(step);
                }
            }
        }
    }
}
