package com.talrario.screen.recorder.main.videos.edit;

import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.media.util.UnsupportedMediaException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aFileThatIsNotAVideoCannotBeEdited() throws Exception {
        File notVideo = tmp.newFile("clip.mp4");
        try (FileOutputStream out = new FileOutputStream(notVideo)) {
            out.write("not a video".getBytes("UTF-8"));
        }
        try {
            new VideoEditor(notVideo.getPath(), "edit");
            throw new AssertionError("a text file was accepted as a video");
        } catch (UnsupportedMediaException | IOException expected) {
        }
    }

    @Test
    public void aRecordingWithItsVideoTrackFirstCanBeEdited() throws Exception {
        File clip = tmp.newFile("recording.mp4");
        // What the device reads from an ordinary recording: its length, then the video track
        // before the audio track.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        DataSource source = DataSource.toDataSource(clip.getPath());
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 1280, 720), new byte[0]);
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), new byte[0]);

        new VideoEditor(clip.getPath(), "edit").release();
    }

    @Test
    public void savingIsRefusedOffTheMainThread() throws Exception {
        final Throwable[] thrown = new Throwable[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TrimTaskLauncher.startTrim(RuntimeEnvironment.getApplication(), "/sdcard/clip.mp4",
                            new EditSession(), null, null, null);
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            }
        });
        worker.start();
        worker.join();
        assertTrue(String.valueOf(thrown[0]), thrown[0] instanceof IllegalThreadStateException);
    }
}
