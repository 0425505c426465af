package com.talrario.screen.recorder.main.videos.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talrario.screen.recorder.main.picture.picker.data.VideoItem;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screen.recorder.main.videos.VideoEditResultActivity;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Merging picked videos: the size warning, a failed merge going back to the picker, and a saved
 * merge opening the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeActivityTest {

    private static VideoItem item(String path, int width, int height) {
        MediaEntity entity = new MediaEntity();
        entity.setPath(path);
        return new VideoItem(entity, new File(path).getName(), 1000, width, height);
    }

    private static MergeActivity open(VideoItem... items) {
        ArrayList<VideoItem> list = new ArrayList<>(Arrays.asList(items));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MergeActivity.class)
                .putParcelableArrayListExtra("extra_video_paths", list);
        return Robolectric.buildActivity(MergeActivity.class, intent).setup().get();
    }

    @Test
    public void differentSizesAskFirstAndMissingFilesGoBackToThePicker() {
        MergeActivity activity = open(item("/no/a.mp4", 1280, 720), item("/no/b.mp4", 720, 1280));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        activity.mergeVideos(activity.selectedItems);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.durec_video_not_found), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.durec_toast_msg)).getText().toString());
        assertEquals(4, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void savedMergeOpensTheResultAndNoVideosCloses() throws Exception {
        File out = File.createTempFile("merged", ".mp4");
        MergeActivity activity = open(item("/no/a.mp4", 1280, 720), item("/no/b.mp4", 1280, 720));
        new MergeTaskCallback(activity).onFileSaved(out.getPath(), out.length());

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getNextStartedActivity();
        while (result != null && !VideoEditResultActivity.class.getName().equals(result.getComponent().getClassName())) {
            result = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(result);
        assertEquals(out.getPath(), result.getStringExtra("extra_video_path"));
        assertEquals(0, result.getIntExtra("type", -1));

        assertTrue(open().isFinishing());
    }
}
