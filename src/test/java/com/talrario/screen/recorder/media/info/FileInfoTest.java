package com.talrario.screen.recorder.media.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileInfoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void infoSavedForARecordingFollowsItToATrimmedCopy() throws Exception {
        File recording = tmp.newFile("rec.mp4");
        File trimmed = tmp.newFile("rec_trim.mp4");
        FileInfo info = new FileInfo();
        info.setRecordMode(2);
        info.setFrameRate(30);
        info.setFirstSize(1280, 720);
        FileInfo.save(recording, info, false);

        FileInfo.update(recording.getPath(), trimmed.getPath());

        FileInfo copy = FileInfo.load(trimmed);
        assertEquals("rec_trim.mp4", copy.getName());
        assertEquals(2, copy.getMode());
        assertEquals(30, copy.getFrameRate());
        assertEquals(720, copy.getFirstSize().getHeight());
        assertNull(copy.getLastSize());
    }

    @Test
    public void mergingKeepsStoredValuesAndReplacingDropsThem() throws Exception {
        File video = tmp.newFile("v.mp4");
        FileInfo first = new FileInfo();
        first.setRecordMode(1);
        FileInfo.save(video, first, false);
        FileInfo second = new FileInfo();
        second.setFrameRate(60);

        FileInfo.save(video, second, true);
        assertEquals(1, FileInfo.load(video).getMode());
        FileInfo.save(video, second, false);
        assertEquals(-1, FileInfo.load(video).getMode());
        assertNull(FileInfo.load(tmp.newFile("none.mp4")));
    }
}
