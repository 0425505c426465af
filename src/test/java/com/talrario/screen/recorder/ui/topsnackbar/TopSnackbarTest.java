package com.talrario.screen.recorder.ui.topsnackbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopSnackbarTest {

    @Test
    public void snackbarShowsItsTextAndTimesOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        TopSnackbar snackbar = TopSnackbar.make(content, "Recording saved", TopSnackbar.LENGTH_SHORT);
        snackbar.enqueue();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(snackbar.getView().getParent());
        assertEquals("Recording saved", snackbar.getView().getMessageView().getText().toString());

        // LENGTH_SHORT is 1500 ms; then the view slides out and is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(snackbar.getView().getParent());
        assertFalse(snackbar.isShownOrQueued());
    }

    @Test
    public void secondSnackbarWaitsUntilTheFirstIsDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        TopSnackbar first = TopSnackbar.make(content, "first", TopSnackbar.LENGTH_INDEFINITE);
        TopSnackbar second = TopSnackbar.make(content, "second", TopSnackbar.LENGTH_INDEFINITE);
        first.enqueue();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(first.getView().getParent());

        // Queuing a second one dismisses the shown one first, then shows the second.
        second.enqueue();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(first.getView().getParent());
        assertNotNull(second.getView().getParent());
        assertTrue(second.isShownOrQueued());
        second.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
