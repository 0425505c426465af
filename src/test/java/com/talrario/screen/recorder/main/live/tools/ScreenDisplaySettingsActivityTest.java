package com.talrario.screen.recorder.main.live.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.view.View;

import com.talrario.screen.recorder.main.live.platforms.youtube.activity.LiveRewardInfoDisplayActivity;
import com.talrario.screen.recorder.ui.SwitchButton;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreenDisplaySettingsActivityTest {

    private ScreenDisplaySettingsActivity open() {
        LiveToolSettings.setShowDonationToUser(true);
        LiveToolSettings.setTopMaxDonation(true);
        return Robolectric.buildActivity(ScreenDisplaySettingsActivity.class).setup().get();
    }

    @Test
    public void rowsToggleTheStoredSettingsAndTheirSwitches() {
        ScreenDisplaySettingsActivity activity = open();
        SwitchButton showSwitch = activity.findViewById(R.id.show_donation_to_user_switch);
        SwitchButton topSwitch = activity.findViewById(R.id.show_top_donation_switch);
        View others = activity.findViewById(R.id.other_display_settings);
        assertTrue(showSwitch.getCheckStatus());
        assertEquals(View.VISIBLE, others.getVisibility());

        activity.findViewById(R.id.show_top_donation).performClick();
        assertFalse(LiveToolSettings.isTopMaxDonation());
        assertFalse(topSwitch.getCheckStatus());

        activity.findViewById(R.id.show_donation_to_user).performClick();
        assertFalse(LiveToolSettings.isShowDonationToUser());
        assertFalse(showSwitch.getCheckStatus());
        assertEquals(View.GONE, others.getVisibility());

    }

    @Test
    public void pickedLandscapePositionIsStored() {
        ScreenDisplaySettingsActivity activity = open();
        activity.findViewById(R.id.landscape_display_setting).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LiveRewardInfoDisplayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1001, started.requestCode);

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_location", new PointF(0.25f, 0.75f)));
        assertEquals(new PointF(0.25f, 0.75f), LiveToolSettings.getPrimaryLandscapePosition());
    }
}
