package com.talrario.screen.recorder.main.scene.share;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogActivityTest {

    private ShareDialogActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ShareDialogActivity.class);
        intent.putExtra("form", "setting");
        return Robolectric.buildActivity(ShareDialogActivity.class, intent).setup().get();
    }

    @Test
    public void withoutShareAppsOnlyTheShareButtonShows() {
        ShareDialogActivity activity = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String msg = ((TextView) dialog.findViewById(R.id.durec_scene_share_msg)).getText().toString();
        assertTrue(msg, msg.contains(activity.getString(R.string.app_name)));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.durec_scene_share_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.durec_scene_share_more_app_layout).getVisibility());

        dialog.findViewById(R.id.durec_scene_share_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installedAppIconSendsTheShareTextToIt() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        ShareDialogActivity activity = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.durec_scene_share_more_app_layout).getVisibility());
        View icon = dialog.findViewById(R.id.durec_scene_share_whatsapp);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.durec_scene_share_facebook).getVisibility());

        icon.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.talrario.screenrecorder"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideOpensAfterTheThirdRecordingOnce() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.setRecordCount(2);
        ShareManager.checkShareGuide(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareDialogActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("dialog", guide.getStringExtra("form"));
        assertEquals(3, AppSettings.getRecordCount());

        ShareManager.checkShareGuide(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(3, AppSettings.getRecordCount());
    }
}
