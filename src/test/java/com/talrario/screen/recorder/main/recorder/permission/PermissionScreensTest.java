package com.talrario.screen.recorder.main.recorder.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.main.HomeActivity;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the activity the code just started, with the intent it built. */
    private <T extends Activity> T openStarted(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void clickOk() {
        ((CustomDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.emoji_message)).getText().toString();
    }

    @Test
    public void failureScreenShowsTheGuideOfItsTypeAndClosesWithTheDialog() {
        PermissionFailureActivity.start(app, 2);
        PermissionFailureActivity activity = openStarted(PermissionFailureActivity.class);
        assertEquals(app.getString(R.string.durec_allow_float_window_permission_guide, app.getString(R.string.app_name)),
                dialogMessage());

        clickOk();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failureScreenWithoutAKnownTypeFinishesAtOnce() {
        Activity activity = Robolectric.buildActivity(PermissionFailureActivity.class,
                new Intent(app, PermissionFailureActivity.class).putExtra("type", 7)).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void notificationAccessShowsTheGivenTextAndFinishesOnBlankText() {
        NotificationAccessActivity.start(app, "Allow access to hide the notification", true);
        NotificationAccessActivity activity = openStarted(NotificationAccessActivity.class);
        assertEquals("Allow access to hide the notification", dialogMessage());

        NotificationAccessActivity.start(app, "  ", false);
        assertTrue(openStarted(NotificationAccessActivity.class).isFinishing());
    }

    @Test
    public void overlayScreenExplainsFirstThenOpensTheSettingsOnDismiss() {
        DrawOverlayPermissionActivity.start(app, null);
        DrawOverlayPermissionActivity activity = openStarted(DrawOverlayPermissionActivity.class);
        assertEquals(app.getString(R.string.durec_request_draw_overlay_permission_new_tip, app.getString(R.string.app_name)),
                dialogMessage());

        clickOk();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
    }

    @Test
    public void overlayRefusedFromTheGuideLandsOnLocalVideos() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "guide");
        DrawOverlayPermissionActivity.start(app, bundle);
        DrawOverlayPermissionActivity activity = openStarted(DrawOverlayPermissionActivity.class);
        // The guide source skips the dialog and asks the system at once.
        assertNull(ShadowDialog.getLatestDialog());
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12, asked.requestCode);

        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("localVideos", home.getStringExtra("key_tab"));
    }

    @Test
    public void floatWindowGuideOkAsksForTheOverlayPermissionFromTheGuide() {
        FloatWindowGuideActivity.start(app);
        FloatWindowGuideActivity activity = openStarted(FloatWindowGuideActivity.class);
        assertEquals(app.getString(R.string.durec_turn_on_pop_window_prompt, app.getString(R.string.app_name)),
                ((TextView) activity.findViewById(R.id.durec_miui_prompt)).getText().toString());

        activity.findViewById(R.id.durec_miui_ok_btn).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawOverlayPermissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("guide", next.getBundleExtra("bundle").getString("from"));
    }

    @Test
    public void miuiGuidanceShowsItsHintAndClosesOnClose() {
        MiuiGuidanceActivity.start(app);
        MiuiGuidanceActivity activity = openStarted(MiuiGuidanceActivity.class);
        assertEquals(app.getString(R.string.durec_guide_open_popup_window_permission_text),
                ((TextView) activity.findViewById(R.id.hint)).getText().toString());
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void audioErrorAndNotificationPermissionScreensShowTheirPrompts() {
        Activity audio = Robolectric.buildActivity(AudioErrorActivity.class).setup().get();
        assertEquals(app.getString(R.string.durec_systemui_crashed_when_start_recording, app.getString(R.string.app_name)),
                dialogMessage());
        clickOk();
        assertTrue(audio.isFinishing());

        NotificationPermissionActivity notif = Robolectric.buildActivity(NotificationPermissionActivity.class).setup().get();
        assertEquals(app.getString(R.string.durec_allow_notification_permission_prompt, app.getString(R.string.app_name)),
                dialogMessage());
        clickOk();
        ShadowActivity.IntentForResult settings = shadowOf(notif).getNextStartedActivityForResult();
        assertEquals(13, settings.requestCode);
        shadowOf(notif).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(notif.isFinishing());
    }

    @Test
    public void dialogHostShowsTheHandedOverDialogOnce() {
        PermissionHelper.showDialog(app, new DialogBuilder(app).setView(new View(app)).setTitle("Microphone busy"),
                true, true, null, "audio");
        Intent intent = shadowOf(app).getNextStartedActivity();
        PermissionHelper host = Robolectric.buildActivity(PermissionHelper.class, intent).setup().get();
        assertTrue(host.dialog.isShowing());
        // The entry was taken: a second host for the same key shows nothing.
        assertNull(Robolectric.buildActivity(PermissionHelper.class, intent).setup().get().dialog);
    }

    @Test
    public void recordPermissionShowsTheGuideOnceThenAsksTheSystem() {
        ScreenRecordPermissionActivity first = Robolectric.buildActivity(ScreenRecordPermissionActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(first).getNextStartedActivityForResult());

        ScreenRecordPermissionActivity second = Robolectric.buildActivity(ScreenRecordPermissionActivity.class).setup().get();
        assertEquals(1, shadowOf(second).getNextStartedActivityForResult().requestCode);
        assertFalse(second.isFinishing());
    }

    @Test
    public void aLiveOpensTheMicrophoneAtOneOfTheSampleRatesFlvCarries() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);

        com.talrario.screen.recorder.media.util.PcmRecorder recorder = RecordAudioPermission.createAudioRecorder(
                com.talrario.screen.recorder.main.live.common.publish.FlvMuxer.SAMPLE_RATES);

        assertTrue(recorder != null);
        recorder.release();
    }
}
