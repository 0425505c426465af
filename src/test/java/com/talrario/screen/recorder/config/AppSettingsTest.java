package com.talrario.screen.recorder.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppSettingsTest {

    @Before
    public void setUp() {
        SdkInitializer.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void defaultsBeforeAnythingIsStored() {
        assertTrue(AppSettings.isNewUser());
        assertTrue(AppSettings.isWelcomeNeeded());
        assertEquals(-1, AppSettings.getFloatX());
        assertEquals(0.5f, AppSettings.getShakeSensitivity(), 0f);
        assertEquals(null, AppSettings.getLocaleTag(null));
    }

    @Test
    public void settersAreReadBackByTheirGetters() {
        AppSettings.setNewUser(false);
        AppSettings.setFloatX(42);
        AppSettings.setShakeSensitivity(0.8f);
        AppSettings.saveLanguage("de");
        AppSettings.markWelcomeShown();
        AppSettings.setGuideShown("game", true);

        assertFalse(AppSettings.isNewUser());
        assertEquals(42, AppSettings.getFloatX());
        assertEquals(0.8f, AppSettings.getShakeSensitivity(), 0f);
        assertEquals("de", AppSettings.getLocaleTag(null));
        assertFalse(AppSettings.isWelcomeNeeded());
        assertTrue(AppSettings.isGuideShown("game"));
        assertFalse(AppSettings.isGuideShown("live"));
    }

    @Test
    public void valuesWrittenUnderOneNameAreReadUnderTheOther() {
        // The settings screen stores the inverted switch; the home screen reads the same value.
        AppSettings.setHideOnHomeRecord(false);
        assertFalse(AppSettings.isHomeRecordButtonEnabled());
        // An upgrade stores the running version; the next check compares against it.
        AppSettings.setSavedVersionCode(7);
        assertEquals(7, AppSettings.getLatestVersionCode());
        AppSettings.setMissingFileCleanTime(1234L);
        assertEquals(1234L, AppSettings.getLastCleanupTime());
    }
}
