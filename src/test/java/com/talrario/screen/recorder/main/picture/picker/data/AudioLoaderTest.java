package com.talrario.screen.recorder.main.picture.picker.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.os.Environment;

import com.talrario.screen.recorder.DeviceMediaStore;
import com.talrario.screen.recorder.main.gallery.AudioDirs;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioLoaderTest {

    @Test
    public void aLocalSongKeepsItsPathAndADownloadedOneThePathItWasSavedUnder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        File local = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
        local.getParentFile().mkdirs();
        local.createNewFile();
        File saved = new File(AudioDirs.getAudioDir(), "Online tune.mp3");
        saved.createNewFile();
        saved.setLastModified(local.lastModified() + 1000);

        AudioLoader loader = new AudioLoader(app);
        Cursor cursor = app.getContentResolver().query(loader.getUri(), loader.getProjection(),
                loader.getSelection(), loader.getSelectionArgs(), loader.getSortOrder());
        final List<List<MediaGroup>> results = new ArrayList<>();
        loader.fillItems(cursor, r -> results.add((List) r));
        cursor.close();

        List<AudioItem> songs = results.get(0).get(0).getItems();
        assertEquals(saved.getPath(), songs.get(0).getPath());
        assertEquals(local.getPath(), songs.get(1).getPath());
    }
}
