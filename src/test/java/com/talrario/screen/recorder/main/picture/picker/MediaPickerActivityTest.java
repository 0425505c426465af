package com.talrario.screen.recorder.main.picture.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.talrario.screen.recorder.Wait;
import com.talrario.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerActivityTest {

    /** The MediaStore of the test: two screenshots of the app. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "bucket_id",
                    "bucket_display_name", "date_added", "mime_type", "_size", "width", "height"});
            c.addRow(new Object[]{1, "/sdcard/RecordMasterScreenshots/a.png", "1", "RecordMasterScreenshots", 2L, "image/png", 9L, 20, 30});
            c.addRow(new Object[]{2, "/sdcard/RecordMasterScreenshots/b.png", "1", "RecordMasterScreenshots", 1L, "image/png", 9L, 20, 30});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void stitchPickerListsTheScreenshotFolders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Media.class, "media");
        // As the tools page asks for pictures to stitch.
        Intent intent = MediaPicker.builder().setDataType(2).setMaxCount(10).setShowCamera(false).buildIntent(app);
        MediaPickerActivity activity = Robolectric.buildActivity(MediaPickerActivity.class, intent).setup().get();
        Wait.idlingUntil(() -> !activity.mediaItems.isEmpty());
        // The "all" group and the screenshot folder.
        assertEquals(2, activity.mediaItems.size());
        assertEquals(2, activity.mediaItems.get(0).getItems().size());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("image_fragment") != null);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aPickerWithoutADataTypeIsRefused() {
        Robolectric.buildActivity(MediaPickerActivity.class, new Intent()).create();
    }
}
