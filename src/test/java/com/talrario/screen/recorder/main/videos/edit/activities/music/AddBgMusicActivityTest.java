package com.talrario.screen.recorder.main.videos.edit.activities.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.edit.config.AudioTrack2;
import com.talrario.screenrecorder.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddBgMusicActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AddBgMusicActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBgMusicActivity.class);
        intent.putExtra("extra_video_path", tmp.newFile("clip.mp4").getPath());
        return Robolectric.buildActivity(AddBgMusicActivity.class, intent).setup().get();
    }

    @Test
    public void opensWithTheMusicTimeline() throws Exception {
        AddBgMusicActivity activity = open();

        assertEquals("Add music", ((TextView) activity.findViewById(R.id.durec_title)).getText().toString());
        assertNotNull(activity.findViewById(R.id.durec_music_snippetbar_container));
        assertNotNull(activity.findViewById(R.id.durec_music_snippetbar_time));
    }

    @Test
    public void tracksAreCollectedByTheirStartOnTheVideoEvenAcrossHugeGaps() throws Exception {
        AddBgMusicActivity activity = open();
        long[] starts = {5000L, Long.MAX_VALUE - 1, 0L, 1L << 40};
        for (int i = 0; i < starts.length; i++) {
            AudioTrack2 track = new AudioTrack2();
            track.positionLeft = starts[i];
            activity.musicMap.put(i, track);
        }

        List<AudioTrack2> tracks = activity.collectTracks();

        long[] order = new long[tracks.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = tracks.get(i).positionLeft;
        }
        assertArrayEquals(new long[] {0L, 5000L, 1L << 40, Long.MAX_VALUE - 1}, order);
    }

    @Test
    public void theMusicRangePanelDrawsItsBarThatHasNoCursorDrawable() throws Exception {
        BgmRangePanel panel = new BgmRangePanel(open());
        panel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 480, 120);

        panel.draw(new Canvas(Bitmap.createBitmap(480, 120, Bitmap.Config.ARGB_8888)));
    }
}
