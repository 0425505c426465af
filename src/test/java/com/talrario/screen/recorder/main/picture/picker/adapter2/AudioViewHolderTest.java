package com.talrario.screen.recorder.main.picture.picker.adapter2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.Wait;
import com.talrario.screen.recorder.main.picture.picker.data.AudioItem;
import com.talrario.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import fi.iki.elonen.NanoHTTPD;

@RunWith(RobolectricTestRunner.class)
public class AudioViewHolderTest {
    private final byte[] track = new byte[5000];
    private NanoHTTPD server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anOnlineTrackIsDownloadedAndTheRowThenPointsToTheFile() throws Exception {
        for (int i = 0; i < track.length; i++) track[i] = (byte) (i * 7);
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.OK, "audio/mpeg", new ByteArrayInputStream(track), track.length);
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        AudioViewHolder holder = new AudioViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.__picker_audio_item, parent, false));
        AudioItem music = new AudioItem();
        music.setName("picker-test-song.mp3");
        music.setPath("http://127.0.0.1:" + server.getListeningPort() + "/song.mp3");
        holder.bind(music, 0);

        holder.createDownloadRequest().start();
        Wait.idlingUntil(music::isSelected);
        assertTrue(music.isSelected());
        assertTrue(music.getPath().endsWith("/picker-test-song.mp3"));
        assertArrayEquals(track, Files.readAllBytes(new File(music.getPath()).toPath()));
        assertEquals("picker-test-song.mp3", music.getName());
        new File(music.getPath()).delete();
    }
}
