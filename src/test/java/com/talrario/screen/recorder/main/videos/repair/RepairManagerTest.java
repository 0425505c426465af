package com.talrario.screen.recorder.main.videos.repair;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.gallery.StoragePaths;
import com.talrario.screen.recorder.main.gallery.VideoEditPaths;
import com.talrario.screen.recorder.media.parser.MediaParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Repairing a broken recording: what the caller hears for a missing file and for one that cannot
 * be read as a video, and that the broken file stays when nothing was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairManagerTest {

    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private String saved;

    private final RepairCallback callback = new RepairCallback() {
        public void onStart() { events.add("start"); }
        public void onProgress(int progress) { }
        public void onError(Exception e) { events.add("error"); }
        public void onSuccess(String savePath) { saved = savePath; events.add("saved"); }
        public void onFinish() { events.add("finish"); }
    };

    @After
    public void tearDown() {
        RepairManager.release();
    }

    private static byte[] csd(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    private void waitForEnd() throws InterruptedException {
        Wait.idlingUntil(() -> events.contains("error") || events.contains("saved"));
    }

    @Test
    public void recordingCutBeforeItsMoovComesBackWithAllItsFrames() throws Exception {
        // recording.mp4: 1.5 s of 144x96 H.264 at 15 fps (no B-frames, as the recorder's encoder)
        // and 44.1 kHz mono AAC, video track first, moov at the end (byte 14290). Cut there, it is
        // what the recorder leaves in .recording.
        byte[] mp4 = Files.readAllBytes(new File(getClass().getResource("recording.mp4").toURI()).toPath());
        File dir = new File(VideoEditPaths.getRecordDirs()[0]);
        File recorded = new File(dir, "recorded.mp4");
        File broken = new File(dir, ".recording/rec_vi_144_96_15_au_44100_1.rec");
        broken.getParentFile().mkdirs();
        Files.write(recorded.toPath(), mp4);
        Files.write(broken.toPath(), Arrays.copyOf(mp4, 14290));
        // What the device's extractor reads from the finished recording beside it.
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 144, 96);
        video.setByteBuffer("csd-0", ByteBuffer.wrap(csd("000000016764000aacb2049b60220000030002000003003c1e244c90")));
        video.setByteBuffer("csd-1", ByteBuffer.wrap(csd("0000000168ebc3cb22c0")));
        MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
        audio.setByteBuffer("csd-0", ByteBuffer.wrap(csd("120856e500")));
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(recorded.getPath()), video, new byte[0]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(recorded.getPath()), audio, new byte[0]);

        RepairManager.getInstance(RuntimeEnvironment.getApplication()).repair(broken.getPath(), false, Orientation.Horizontal, callback);
        waitForEnd();

        assertEquals("[start, saved]", events.subList(0, 2).toString());
        MediaParser original = new MediaParser();
        original.parse(recorded.getPath());
        MediaParser repaired = new MediaParser();
        repaired.parse(saved);
        assertArrayEquals(original.getVideoInfo().samples.sizes, repaired.getVideoInfo().samples.sizes);
        assertArrayEquals(original.getAudioInfo().samples.sizes, repaired.getAudioInfo().samples.sizes);
    }

    @Test
    public void unreadableRecordingEndsInAnErrorAndIsKept() throws Exception {
        RepairManager manager = RepairManager.getInstance(RuntimeEnvironment.getApplication());
        manager.repair("/no/such/video.mp4", false, null, callback);
        assertEquals("[error]", events.toString());
        events.clear();

        File broken = File.createTempFile("broken", ".mp4");
        FileOutputStream out = new FileOutputStream(broken);
        out.write(new byte[]{0, 0, 0, 8, 'j', 'u', 'n', 'k', 1, 2, 3});
        out.close();
        manager.repair(broken.getPath(), false, null, callback);
        Wait.idlingUntil(() -> events.contains("error"));
        assertTrue(events.contains("start"));
        assertTrue(events.contains("error"));
        assertFalse(events.contains("saved"));
        assertFalse(manager.isQueued(broken.getPath()));
        assertTrue(broken.exists());
    }

    @Test
    public void repairStartsAgainAfterTheRepairedFolderCouldNotBeMade() throws Exception {
        File broken = File.createTempFile("broken", ".mp4");
        Files.write(broken.toPath(), new byte[]{0, 0, 0, 8, 'j', 'u', 'n', 'k'});
        // a file where the folder of repaired videos should be
        File blocker = new File(StoragePaths.getRecordPath("/recordmaster/Repaired"));
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile());
        RepairManager manager = RepairManager.getInstance(RuntimeEnvironment.getApplication());
        manager.repair(broken.getPath(), false, null, callback);
        Wait.idlingUntil(() -> events.contains("error"));
        blocker.delete();
        events.clear();

        manager.repair(broken.getPath(), false, null, callback);
        Wait.idlingUntil(() -> events.contains("error"));
        assertTrue(events.contains("start"));
    }
}
