package com.talrario.screen.recorder.main.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void plainDeviceOpensTheAppDetailsWhenNoPermissionManagerAnswers() {
        PermissionChecker checker = PermissionHelper.getChecker();
        assertTrue(checker instanceof DefaultPermissionChecker);
        assertTrue(checker.checkPermission(app, "any"));
        // Nothing resolves either screen: nothing is started.
        assertFalse(checker.openPermissionSettings(app));
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", app.getPackageName(), null));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "AppDetails";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, info);

        assertTrue(checker.openPermissionSettings(app));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals(app.getPackageName(), started.getStringExtra(Intent.EXTRA_PACKAGE_NAME));
    }
}
