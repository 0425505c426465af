package com.talrario.screen.recorder.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static ActivityController<HomeActivity> build(String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("key_tab", tab);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    private static HomeActivity open(String tab) {
        return build(tab).get();
    }

    private static void send(HomeActivity home, Intent intent) {
        LocalBroadcastManager.getInstance(home).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnTheTabItsCallerNames() {
        HomeActivity home = open("settings");
        assertEquals(home.viewPager.getAdapter().getCount() - 1, home.viewPager.getCurrentItem());
        assertEquals(View.GONE, home.recorderButton.getVisibility());

        home = open("localVideos");
        assertEquals(0, home.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, home.recorderButton.getVisibility());
    }

    @Test
    public void broadcastsSwitchTabAndHideRecordButtonInBatchMode() {
        HomeActivity home = open("localVideos");
        send(home, new Intent("com.talrario.screen.recorder.action.change_home_tab").putExtra("key_tab", "tools"));
        assertEquals(home.indexOfTab("tools"), home.viewPager.getCurrentItem());
        assertEquals(View.GONE, home.recorderButton.getVisibility());

        send(home, new Intent("com.talrario.rec.batch.delete.mode").putExtra("batchDeleteMode", true));
        send(home, new Intent("com.talrario.rec.homepage.rec").putExtra("rec_visible", true));
        assertEquals(View.GONE, home.recorderButton.getVisibility());
        send(home, new Intent("com.talrario.rec.batch.delete.mode"));
        send(home, new Intent("com.talrario.rec.homepage.rec").putExtra("rec_visible", true));
        assertEquals(View.VISIBLE, home.recorderButton.getVisibility());
    }

    @Test
    public void openTabStartsHomeWithTheTabKey() {
        HomeActivity.openTab(RuntimeEnvironment.getApplication(), "screenShot");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("screenShot", started.getStringExtra("key_tab"));
    }

    @Test
    public void shareResultAsksForRatingOnResumeUntilAccepted() {
        ActivityController<HomeActivity> controller = build("localVideos");
        HomeActivity home = controller.get();
        send(home, new Intent("com.talrario.screen.recorder.action.trigger_rate").putExtra("reason", "resultShare"));
        controller.pause().resume();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(com.talrario.screenrecorder.R.id.pos_btn).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(market.getAction())) {
            market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(market.getDataString().startsWith("market://details?id=" + home.getPackageName()));

        send(home, new Intent("com.talrario.screen.recorder.action.trigger_rate").putExtra("reason", "resultShare"));
        controller.pause().resume();
        assertSame(rate, ShadowDialog.getLatestDialog());
    }
}
