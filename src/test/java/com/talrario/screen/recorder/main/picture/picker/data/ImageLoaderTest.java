package com.talrario.screen.recorder.main.picture.picker.data;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import org.robolectric.RuntimeEnvironment;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void rowsAreGroupedByFolderUnderAnAllGroupAndOtherTypesSkipped() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "bucket_id",
                "bucket_display_name", "date_added", "mime_type", "_size", "width", "height"});
        cursor.addRow(new Object[]{1, "/sdcard/DCIM/b.jpg", "2", "DCIM", 200L, "image/jpeg", 9L, 20, 30});
        cursor.addRow(new Object[]{2, "/sdcard/RecordMasterScreenshots/a.png", "1",
                "RecordMasterScreenshots", 100L, "image/png", 9L, 20, 30});
        cursor.addRow(new Object[]{3, "/sdcard/DCIM/c.txt", "2", "DCIM", 300L, "text/plain", 9L, 0, 0});
        cursor.addRow(new Object[]{4, "/sdcard/DCIM/d.png", "2", "DCIM", 50L, "image/png", 9L, 20, 30});
        final List<List<MediaGroup>> results = new ArrayList<>();
        new ImageLoader(RuntimeEnvironment.getApplication()).fillItems(cursor, r -> results.add((List) r));

        List<MediaGroup> groups = results.get(0);
        assertEquals(3, groups.size());
        assertEquals("ALL", groups.get(0).getBucketId());
        assertEquals(3, groups.get(0).getItems().size());
        // The app's own screenshot folder sorts before the others.
        assertEquals("RecordMasterScreenshots", groups.get(1).getBucketPath());
        assertEquals("DCIM", groups.get(2).getBucketPath());
        assertEquals(2, groups.get(2).getItems().size());
    }
}
