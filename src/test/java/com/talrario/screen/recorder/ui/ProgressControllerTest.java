package com.talrario.screen.recorder.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressControllerTest {

    @Test
    public void barStopsAtEachTargetAndTheCallbackFiresOnlyAtMax() {
        ProgressBar bar = new ProgressBar(RuntimeEnvironment.getApplication(), null,
                android.R.attr.progressBarStyleHorizontal);
        ProgressController controller = new ProgressController(bar);
        final int[] calls = new int[1];
        controller.setMax(100, new ProgressCallback() {
            @Override
            public void onAction() {
                calls[0]++;
            }
        });

        controller.animateTo(30, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(30, bar.getProgress());
        assertEquals(0, calls[0]);

        controller.animateTo(100, 700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(100, bar.getProgress());
        assertEquals(1, calls[0]);
    }
}
