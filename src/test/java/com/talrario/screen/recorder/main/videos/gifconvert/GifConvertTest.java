package com.talrario.screen.recorder.main.videos.gifconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Pair;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.ui.ShareCuttingView;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * Turning a video into a GIF: the range screen, its hand-over to the preview, and a missing source.
 */
@RunWith(RobolectricTestRunner.class)
public class GifConvertTest {

    private static GifConvertActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifConvertActivity.class)
                .putExtra("extra_video_path", path);
        return Robolectric.buildActivity(GifConvertActivity.class, intent).setup().get();
    }

    @Test
    public void rangeScreenOpensAndSaveHandsTheRangeToThePreview() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        GifConvertActivity activity = open(video.getPath());
        assertEquals(activity.getString(R.string.durec_video_to_gif),
                ((TextView) activity.findViewById(R.id.durec_title)).getText().toString());
        // Preview waits until the frames are read.
        assertFalse(activity.findViewById(R.id.gif_convert_preview_btn).isEnabled());

        activity.onSaveClicked();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GifConvertPreviewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(279, started.requestCode);
        assertEquals(video.getPath(), GifConvertPreviewActivity.editInfo.source);
        GifConvertPreviewActivity preview = Robolectric.buildActivity(GifConvertPreviewActivity.class, started.intent).setup().get();
        assertFalse(preview.isFinishing());
        assertNotNull(preview.videoPlayer);

        // The preview saving the GIF closes the range screen too.
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noPathClosesAndAMissingSourceNeverShowsProgress() {
        assertTrue(open("").isFinishing());

        final boolean[] hidden = new boolean[1];
        ShareCuttingView progress = new ShareCuttingView(RuntimeEnvironment.getApplication());
        progress.hide();
        GifConverterHelper.convert(RuntimeEnvironment.getApplication(), "/no/such/clip.mp4",
                new Pair<>(0L, 1000L), new GifConverter(), progress, new GifConvertCallback() {
                    public void onSaveDone() { }
                    public void onDismiss() { }
                    public void onHide() { hidden[0] = true; }
                });
        assertTrue(hidden[0]);
        assertFalse(progress.isVisibleNow());
    }
}
