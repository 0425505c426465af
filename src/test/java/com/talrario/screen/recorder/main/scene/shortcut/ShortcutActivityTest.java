package com.talrario.screen.recorder.main.scene.shortcut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShortcutActivityTest {

    @Test
    public void shortcutEntryClosesAtOnce() {
        assertTrue(Robolectric.buildActivity(ShortcutActivity.class).setup().get().isFinishing());
    }
}
