package com.talrario.screen.recorder.main.videos.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.gallery.VideoEditPaths;
import com.talrario.screen.recorder.main.provider.VideoRecord;
import com.talrario.screen.recorder.main.videos.adapter.card.CardItem;
import com.talrario.screen.recorder.main.videos.adapter.card.LocalVideoInfo;
import com.talrario.screen.recorder.main.videos.adapter.card.LocalVideoLoader;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The local video list: recordings on disk fill the list with repair cards first, a tap plays one, a repair card hears
 * its repair on the main thread, and where a file lies decides its source.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideosFragmentTest {

    @Test
    public void recordingsOnDiskFillTheListAndATapPlaysOne() throws Exception {
        File dir = new File(VideoEditPaths.getRecordDirs()[0]);
        dir.mkdirs();
        File clip = new File(dir, "clip.mp4");
        FileOutputStream clipOut = new FileOutputStream(clip);
        clipOut.write(new byte[1572864]);
        clipOut.close();
        File unfinished = new File(dir, ".recording/rec_01.mp4");
        unfinished.getParentFile().mkdirs();
        new FileOutputStream(unfinished).close();

        LocalVideosFragment fragment = openList();
        assertNotNull(fragment.adapter);
        // Row 0 is the status row; a recording left unfinished comes before the saved ones.
        assertEquals(3, fragment.displayItems.size());
        assertEquals(CardItem.TYPE_REPAIR_VIDEO, ((CardItem) fragment.displayItems.get(1)).getType());
        assertEquals(clip.getAbsolutePath(), ((LocalVideoInfo) ((CardItem) fragment.displayItems.get(2)).getData()).path);
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
        // The row shows the file's size: 1.5 MB.
        assertEquals("Size: 1.50 MB", ((TextView) fragment.recyclerView.getChildAt(2).findViewById(R.id.durec_video_size)).getText().toString());
        fragment.recyclerView.getChildAt(2).findViewById(R.id.durec_video_container).performClick();
        Intent play = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertNotNull(play);
        assertTrue(play.getExtras().toString().contains(clip.getAbsolutePath()));
    }

    @Test
    public void aRepairCardHearsItsRepairOnTheMainThreadAndShowsItsFailure() throws Exception {
        File broken = new File(VideoEditPaths.getRecordDirs()[0], ".recording/rec_02.mp4");
        broken.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(broken);
        out.write(new byte[]{0, 0, 0, 8, 'j', 'u', 'n', 'k', 1, 2, 3});
        out.close();
        LocalVideosFragment fragment = openList();
        View card = fragment.recyclerView.getChildAt(1);
        card.findViewById(R.id.repair_video_btn).performClick();
        Dialog orientation = ShadowDialog.getLatestDialog();
        if (orientation != null && orientation.isShowing()) {
            orientation.findViewById(R.id.vertical_layout).performClick();
        }
        Wait.idlingUntil(() -> ShadowToast.getLatestToast() != null);
        // the card is bound again on the list's next layout pass
        shadowOf(Looper.getMainLooper()).idle();
        broken.delete();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.durec_toast_msg);
        assertEquals("The video could not be repaired", toast.getText().toString());
        assertEquals(View.GONE, fragment.recyclerView.getChildAt(1).findViewById(R.id.repair_progress_layout).getVisibility());
    }

    @Test
    public void theFolderGivesTheSourceAndRepairedFilesCountAsRepaired() {
        VideoRecord record = new VideoRecord();
        record.setPath("/sdcard/recordmaster/VideoEdit/a.mp4");
        assertEquals(2, LocalVideoLoader.toLocalVideoInfo(record).source);
        record.setPath("/sdcard/recordmaster/Repaired/a.mp4");
        LocalVideoInfo repaired = LocalVideoLoader.toLocalVideoInfo(record);
        assertEquals(1, repaired.source);
        assertTrue(repaired.isRepaired);
        record.setPath("/sdcard/Movies/a.mp4");
        assertEquals(0, LocalVideoLoader.toLocalVideoInfo(record).source);
    }

    /** Opens the list in a screen, waits for its first load and lays it out on a 1080x1920 screen. */
    private static LocalVideosFragment openList() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocalVideosFragment fragment = LocalVideosFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Wait.idlingUntil(() -> fragment.adapter != null);
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 1080, 1920);
        return fragment;
    }
}
