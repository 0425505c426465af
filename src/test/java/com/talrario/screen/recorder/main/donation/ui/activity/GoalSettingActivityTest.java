package com.talrario.screen.recorder.main.donation.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrario.screen.recorder.main.live.platforms.youtube.activity.LiveRewardInfoDisplayActivity;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screenrecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoalSettingActivityTest {

    /** The live tool settings are held for the whole process. */
    @Before
    public void defaults() {
        LiveToolSettings.setDonationGoalAmount(10f);
        LiveToolSettings.setDonationGoalEnabled(false);
        LiveToolSettings.setSubGoalEnabled(false);
    }

    private static GoalSettingActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoalSettingActivity.class);
        intent.putExtra("goal_type", type);
        return Robolectric.buildActivity(GoalSettingActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Dialog enterGoal(GoalSettingActivity a, String value) {
        a.findViewById(R.id.goal_target_area).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_editor)).setText(value);
        dialog.findViewById(R.id.send_btn).performClick();
        return dialog;
    }

    @Test
    public void donationGoalShowsStoredAmountAndSavesNewOneRoundedToCents() {
        GoalSettingActivity a = open(0);
        assertEquals(a.getString(R.string.donation_goal), text(a, R.id.durec_title));
        assertEquals("$10", text(a, R.id.goal_target_area_summary));
        assertEquals(View.GONE, a.findViewById(R.id.goal_target_area).getVisibility());

        assertTrue(enterGoal(a, "0.5").isShowing()); // below 1: refused, dialog stays
        assertEquals(10f, LiveToolSettings.getDonationGoalAmount(), 0f);
        assertTrue(enterGoal(a, "abc").isShowing());
        Dialog dialog = enterGoal(a, "12.3456");
        assertFalse(dialog.isShowing());
        assertEquals(12.35f, LiveToolSettings.getDonationGoalAmount(), 0.0001f);
        assertEquals("$12.35", text(a, R.id.goal_target_area_summary));
    }

    @Test
    public void enableRowStoresSettingForItsGoalTypeAndShowsOptions() {
        GoalSettingActivity a = open(1);
        assertEquals(a.getString(R.string.subscrption_goal), text(a, R.id.durec_title));
        a.findViewById(R.id.enable_switch_area).performClick();
        assertTrue(LiveToolSettings.isSubGoalEnabled());
        assertFalse(LiveToolSettings.isDonationGoalEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.portrait_display_setting).getVisibility());
        a.findViewById(R.id.enable_switch_area).performClick();
        assertFalse(LiveToolSettings.isSubGoalEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.goal_target_area).getVisibility());
    }

    @Test
    public void positionScreenResultIsStoredForItsOrientation() {
        GoalSettingActivity a = open(0);
        a.findViewById(R.id.portrait_display_setting).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveRewardInfoDisplayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("donate_goal_position_", started.getStringExtra("key_report_prefix"));
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("key_location", new PointF(0.3f, 0.4f)));
        assertEquals(new PointF(0.3f, 0.4f), LiveToolSettings.getGoalPortraitPosition());
        assertEquals(new PointF(0.1f, 0.1f), LiveToolSettings.getGoalLandscapePosition());
    }
}
