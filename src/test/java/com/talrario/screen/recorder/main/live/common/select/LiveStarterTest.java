package com.talrario.screen.recorder.main.live.common.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.live.common.guide.LiveGuide;
import com.talrario.screen.recorder.main.recorder.permission.PermissionHelper;
import com.talrario.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveStarterTest {

    @After
    public void tearDown() {
        RecordingState.active = false;
        LiveStarter.dialog = null;
    }

    @Test
    public void firstStartShowsTheGuideThenThePlatformPicker() {
        Application app = RuntimeEnvironment.getApplication();
        LiveStarter.start(app);
        assertEquals(LiveGuide.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(LiveStarter.dialog);

        AppSettings.setLiveGuidanceShown();
        LiveStarter.start(app);
        assertNotNull(LiveStarter.dialog);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionHelper.class.getName(), picker.getComponent().getClassName());

        LiveStarter.start(app);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noLiveWhileRecording() {
        Application app = RuntimeEnvironment.getApplication();
        RecordingState.active = true;
        LiveStarter.start(app);
        assertNull(shadowOf(app).getNextStartedActivity());
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.durec_toast_msg);
        assertEquals(app.getString(R.string.durec_can_not_start_live_while_record), message.getText().toString());
    }
}
