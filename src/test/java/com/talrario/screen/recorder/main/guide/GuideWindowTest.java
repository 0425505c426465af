package com.talrario.screen.recorder.main.guide;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideWindowTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private View showGuide() {
        GuideWindow window = new GuideWindow(activity);
        TextView hint = new TextView(activity);
        window.addContent(hint);
        window.show();
        shadowOf(Looper.getMainLooper()).idle();
        View container = (View) hint.getParent();
        assertTrue(container.isAttachedToWindow());
        return container;
    }

    @Test
    public void guideClosesOnTapOrByItselfAfterFiveSeconds() {
        View tapped = showGuide();
        tapped.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tapped.isAttachedToWindow());

        View container = showGuide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(container.isAttachedToWindow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(container.isAttachedToWindow());
    }
}
