package com.talrario.screen.recorder.main.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.videos.edit.activities.VideoEditActivity;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private static PlayerActivity open(String path) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PlayerActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("from", "localVideo");
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // the intent is parsed off the UI thread, then playback is prepared on it
        Wait.idlingUntil(() -> activity.isFinishing()
                || activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        return activity;
    }

    private static File clip() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[16]);
        }
        return video;
    }

    @Test
    public void playsTheGivenVideoAndClosesWhenItIsDeleted() throws Exception {
        File video = clip();
        PlayerActivity activity = open(video.getAbsolutePath());
        assertEquals(video.getAbsolutePath(), activity.videoPath);
        assertEquals("localVideo", activity.from);
        assertFalse(activity.isFinishing());

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
        Intent deleted = new Intent("com.talrario.screen.recorder.action.DELETE_VIDEO");
        deleted.putExtra("key_video_path", video.getAbsolutePath());
        lbm.sendBroadcastSync(deleted);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editButtonOpensTheEditorOnTheVideo() throws Exception {
        String path = clip().getAbsolutePath();
        PlayerActivity activity = open(path);
        assertEquals(View.GONE, activity.findViewById(R.id.media_controller_info).getVisibility());
        activity.findViewById(R.id.media_controller_cut).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(path, editor.getStringExtra("extra_video_path"));
        assertEquals("player", editor.getStringExtra("from"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPathThePlayerCloses() throws Exception {
        assertTrue(open(null).isFinishing());
    }
}
