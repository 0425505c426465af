package com.talrario.screen.recorder.main.provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediaProviderTest {

    private static VideoRecord record(String path, long size, boolean saved) {
        VideoRecord r = new VideoRecord();
        r.setPath(path);
        r.setName(path.substring(path.lastIndexOf('/') + 1));
        r.setSize(size);
        r.setDuration(3000);
        r.setTimestamp(42);
        r.setSaved(saved);
        return r;
    }

    @Test
    public void storesRecordsAndReadsThemBackByPath() {
        MediaProvider.insert(record("/rec/a.mp4", 10, false));
        MediaProvider.insert(record("/rec/a.mp4", 20, true)); // same path replaces
        VideoRecord read = MediaProvider.queryByPath("/rec/a.mp4");
        assertEquals(20, read.getSize());
        assertEquals(3000, read.getDuration());
        assertEquals("a.mp4", read.getName());
        assertTrue(read.isSaved());
        assertNull(MediaProvider.queryByPath("/rec/none.mp4"));
    }

    @Test
    public void syncAddsOnlyUnknownPaths() {
        MediaProvider.insert(record("/rec/s.mp4", 10, false));
        MediaProvider.syncVideos(Arrays.asList(record("/rec/s.mp4", 99, false), record("/rec/b.mp4", 5, false)));
        assertEquals(10, MediaProvider.queryByPath("/rec/s.mp4").getSize());
        assertEquals(5, MediaProvider.queryByPath("/rec/b.mp4").getSize());
    }

    @Test
    public void renameMovesRecordAndDeleteDropsIt() {
        MediaProvider.insert(record("/rec/old.mp4", 10, false));
        MediaProvider.updatePath("/rec/old.mp4", "/rec/new name.mp4");
        assertNull(MediaProvider.queryByPath("/rec/old.mp4"));
        VideoRecord moved = MediaProvider.queryByPath("/rec/new name.mp4");
        assertEquals("new name", moved.getTitle());
        assertEquals(10, moved.getSize());
        MediaProvider.removeFromMediaStore("/rec/new name.mp4");
        assertNull(MediaProvider.queryByPath("/rec/new name.mp4"));
    }

    @Test
    public void premiumOnlyForKnownVideosWithoutWatermark() {
        MediaProvider.insert(record("/rec/clean.mp4", 1, false));
        MediaProvider.insert(record("/rec/marked.mp4", 1, true));
        assertTrue(MediaProvider.isPremium("/rec/clean.mp4"));
        assertFalse(MediaProvider.isPremium("/rec/marked.mp4"));
        assertFalse(MediaProvider.isPremium("/rec/unknown.mp4"));
    }
}
