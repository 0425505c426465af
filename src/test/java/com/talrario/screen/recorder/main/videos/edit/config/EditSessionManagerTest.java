package com.talrario.screen.recorder.main.videos.edit.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditSessionManagerTest {

    @Test
    public void appliedEditsAreReadBackAsACopyTheScreensCanChangeFreely() {
        EditSessionManager.clear();
        EditSession session = new EditSession();
        session.source = "/sdcard/clip.mp4";
        session.trim = new TrimRange();
        session.trim.start = 1000;
        session.trim.end = 5000;
        session.crop = new CropInfo();
        session.crop.crop = new RectF(0.1f, 0.2f, 0.9f, 0.8f);
        session.volume = new VolumeConfig();
        session.volume.audioVolume = 0.5f;
        session.volume.tracks = new ArrayList<>();
        AudioTrack2 track = new AudioTrack2();
        track.musicPath = "/sdcard/song.mp3";
        track.musicVolume = 0.3f;
        session.volume.tracks.add(track);
        EditSessionManager.applySession(session);

        EditSession read = EditSessionManager.copySession();
        assertEquals("/sdcard/clip.mp4", read.source);
        assertEquals(1000, read.trim.start);
        assertEquals(5000, read.trim.end);
        assertEquals(new RectF(0.1f, 0.2f, 0.9f, 0.8f), read.crop.crop);
        assertEquals(0.5f, read.volume.audioVolume, 0f);
        assertEquals(track, read.volume.tracks.get(0));
        assertNotSame(track, read.volume.tracks.get(0));

        // A screen edits its copy; the kept session changes only when the copy is applied.
        read.trim.start = 2000;
        read.crop.crop.left = 0.5f;
        read.volume.tracks.clear();
        EditSession again = EditSessionManager.copySession();
        assertEquals(1000, again.trim.start);
        assertEquals(0.1f, again.crop.crop.left, 0f);
        assertEquals(1, again.volume.tracks.size());

        read.crop = null;
        EditSessionManager.applySession(read);
        again = EditSessionManager.copySession();
        assertEquals(2000, again.trim.start);
        assertNull(again.crop);
        assertEquals(0, again.volume.tracks.size());
    }

    @Test
    public void clearForgetsTheEdits() {
        EditSession session = new EditSession();
        session.source = "/sdcard/clip.mp4";
        session.rotate = new RotateConfig();
        session.rotate.rotation = 90;
        EditSessionManager.applySession(session);

        EditSessionManager.clear();

        EditSession read = EditSessionManager.copySession();
        assertNull(read.source);
        assertNull(read.rotate);
    }
}
