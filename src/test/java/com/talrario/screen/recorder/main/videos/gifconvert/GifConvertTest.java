package com.talrario.screen.recorder.main.videos.gifconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.ui.ShareCuttingView;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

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

    @Test
    public void afterLeavingAndComingBackThePlayButtonPlaysTheVideo() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifConvertActivity.class)
                .putExtra("extra_video_path", video.getPath());
        ActivityController<GifConvertActivity> controller = Robolectric.buildActivity(GifConvertActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        GifConvertActivity activity = controller.get();
        assertTrue(activity.playerPrepared);

        // The user opens another screen and comes back.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.exo_gl_controller_play_btn).performClick();
        assertTrue(activity.playerView.isPlaying());
        assertEquals(5000, activity.playerView.getDuration());
    }

    @Test
    public void draggingOnlyTheEndCursorCountsAsAChangedRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GifConvertView view = new GifConvertView(activity);
        view.setMax(10000);
        view.setVideoInfo(10000);
        // 12 px cursors on each side leave a 1000 px track: one pixel is 10 ms.
        view.rangeSeekBar.layout(0, 0, 1024, 56);
        assertFalse(view.canSave());

        view.rangeSeekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1018, 20, 0));
        view.rangeSeekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 512, 20, 0));
        view.rangeSeekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 512, 20, 0));
        assertEquals(new Pair<>(0L, 5000L), view.getRange());
        assertTrue(view.canSave());
    }

    @Test
    public void theSavingOverlayDrawsTheProgressItIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareCuttingView overlay = new ShareCuttingView(activity);
        overlay.setVisibility(View.VISIBLE);
        overlay.setProgress(40);
        overlay.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        overlay.layout(0, 0, 400, 400);
        overlay.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));

        ViewGroup circle = (ViewGroup) overlay.findViewById(R.id.share_cutting_progress);
        assertEquals("40%", ((TextView) circle.getChildAt(0)).getText().toString());
    }
}
