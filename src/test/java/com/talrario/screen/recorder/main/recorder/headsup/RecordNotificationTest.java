package com.talrario.screen.recorder.main.recorder.headsup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talrario.screen.recorder.EventReceiver;
import com.talrario.screen.recorder.main.HomeActivity;
import com.talrario.screen.recorder.main.recorder.RecordService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() {
        RecordNotification.getInstance(app).dismiss();
        RecordService.getInstance(app).release();
    }

    private String tapAction() {
        Notification posted = shadowOf(manager).getNotification(201);
        Intent intent = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(EventReceiver.class.getName(), intent.getComponent().getClassName());
        return intent.getAction();
    }

    @Test
    public void notificationFollowsTheRecorderState() {
        RecordNotification notification = RecordNotification.getInstance(app);
        notification.show();
        assertTrue(notification.isShowing());
        assertEquals("com.talrario.screen.recorder.notification.START_RECORD", tapAction());

        RecordService service = RecordService.getInstance(app);
        service.onStarted();
        assertEquals("com.talrario.screen.recorder.notification.STOP_RECORD", tapAction());
        service.onFinished();
        assertEquals("com.talrario.screen.recorder.notification.RESUME_RECORD", tapAction());
        assertEquals(201, notification.getNotificationPair().first.intValue());

        notification.dismiss();
        assertNull(shadowOf(manager).getNotification(201));
    }

    @Test
    public void homeActionOpensTheLocalVideosTab() {
        RecordNotification notification = RecordNotification.getInstance(app);
        notification.show();
        notification.handleAction(app, "com.talrario.screen.recorder.notification.ENTER_HOME", null);

        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("localVideos", home.getStringExtra("key_tab"));
    }
}
