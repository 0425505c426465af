package com.talrario.screen.recorder.main.gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecordingFileManagerTest {

    @Test
    public void newRecordingGoesToTheRecordDirAndUnfinishedOnesAreListed() throws Exception {
        String path = RecordingFileManager.createVideoPath();
        File dir = new File(path).getParentFile();
        assertTrue(path, dir.isDirectory() && dir.getName().equals("recordmaster"));
        assertTrue(path, new File(path).getName().matches("\\d{8}_\\d{6}\\.mp4"));

        File unfinished = new File(dir, ".recording/20260101_120000.mp4");
        assertTrue(unfinished.getParentFile().mkdirs());
        assertTrue(unfinished.createNewFile());
        assertTrue(new File(dir, ".recording/sub").mkdir());
        List<File> listed = RecordingFileManager.listRecordingFiles();
        assertEquals(1, listed.size());
        assertEquals(unfinished.getAbsolutePath(), listed.get(0).getAbsolutePath());
    }
}
