package com.talrario.screen.recorder.main.videos.edit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.talrario.screen.recorder.main.videos.edit.activities.picture.BackgroundPictureActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.rotate.RotateVideoActivity;
import com.talrario.screen.recorder.main.videos.edit.activities.trim.VideoTrimActivity;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.EditSessionManager;
import com.talrario.screen.recorder.main.videos.edit.config.TrimRange;
import com.talrario.screenrecorder.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VideoEditActivity open() throws Exception {
        String path = tmp.newFile("clip.mp4").getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class);
        intent.putExtra("extra_video_path", path);
        intent.putExtra("from", "local_video");
        return Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
    }

    @Test
    public void opensWithToolsAndStartsASessionForThePath() throws Exception {
        VideoEditActivity activity = open();

        assertEquals("Edit video", ((TextView) activity.findViewById(R.id.durec_title)).getText().toString());
        RecyclerView tools = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(R.id.edit_video_tools_panel)).getChildAt(0);
        assertEquals(ToolItemsProvider.buildToolList().size(), tools.getAdapter().getItemCount());
        EditSession session = EditSessionManager.copySession();
        assertEquals(activity.getVideoPath(), session.source);
        assertTrue(session.watermark.show);
    }

    @Test
    public void aToolOpensItsScreenWithTheVideoPath() throws Exception {
        VideoEditActivity activity = open();

        activity.onToolClick(1006, 6, null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RotateVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getVideoPath(), next.getStringExtra("extra_video_path"));
    }

    @Test
    public void backgroundPictureOpensOnlyForPortraitVideos() throws Exception {
        VideoEditActivity activity = open();
        activity.videoWidth = 1280;
        activity.videoHeight = 720;
        activity.onToolClick(1004, 4, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.videoWidth = 720;
        activity.videoHeight = 1280;
        activity.onToolClick(1004, 4, null);
        assertEquals(BackgroundPictureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trimAsksBeforeDroppingAnEditedRangeAndOpensOtherwise() throws Exception {
        VideoEditActivity activity = open();
        activity.onToolClick(1000, 0, null);
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoTrimActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(1, trim.getIntExtra("mode", -1));

        EditSession session = EditSessionManager.copySession();
        session.trim = new TrimRange();
        session.trim.start = 100;
        session.trim.end = 2000;
        EditSessionManager.applySession(session);
        activity.onToolClick(1000, 0, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aScreenWithoutVideoPathOrWithAnUnknownTrimModeCloses() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Robolectric.buildActivity(VideoEditActivity.class, new Intent(app, VideoEditActivity.class))
                .create().get().isFinishing());
        Intent intent = new Intent(app, VideoTrimActivity.class);
        intent.putExtra("extra_video_path", "/sdcard/a.mp4");
        intent.putExtra("mode", 2);
        assertTrue(Robolectric.buildActivity(VideoTrimActivity.class, intent).create().get().isFinishing());
    }
}
