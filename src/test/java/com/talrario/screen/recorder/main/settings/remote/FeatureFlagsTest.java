package com.talrario.screen.recorder.main.settings.remote;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.config.SdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureFlagsTest {

    @Test
    public void anEnabledConfigTurnsTheFeatureOnOnceAndLeavesTheLaterChoiceOnTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.init(app);
        SharedPreferences prefs = app.getSharedPreferences("sp_app_settings", Context.MODE_PRIVATE);
        String config = "{\"enabled\": true, \"openForced\": false}";

        FeatureFlags.apply(config);
        assertTrue(prefs.getBoolean("remote_feature", false));

        AppSettings.setRemoteFeatureEnabled(false);
        // The next app start applies the same config again.
        FeatureFlags.apply(config);
        assertFalse(prefs.getBoolean("remote_feature", true));
    }
}
