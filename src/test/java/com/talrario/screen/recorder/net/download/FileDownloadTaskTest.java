package com.talrario.screen.recorder.net.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import fi.iki.elonen.NanoHTTPD;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloadTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final byte[] audio = new byte[12000];
    private NanoHTTPD server;

    /** Records what the task reports: "success PATH" or "error MESSAGE". */
    private static class Result implements DownloadListener {
        String outcome;
        int lastProgress = -1;

        @Override public void onStart() { }
        @Override public void onProgress(int progress) { lastProgress = progress; }
        @Override public void onSuccess(String path) { outcome = "success " + path; }
        @Override public void onError(String message) { outcome = "error " + message; }
    }

    @Before
    public void setUp() throws Exception {
        // The app's own onCreate starts every SDK; these tests need only the context it keeps.
        Field field = RecorderApplication.class.getDeclaredField("appContext");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        for (int i = 0; i < audio.length; i++) {
            audio[i] = (byte) i;
        }
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                if (!session.getUri().equals("/song.mp3")) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "none");
                }
                return newFixedLengthResponse(Response.Status.OK, "audio/mpeg",
                        new ByteArrayInputStream(audio), audio.length);
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Result download(String savePath, String name) throws InterruptedException {
        Result result = new Result();
        String url = "http://127.0.0.1:" + server.getListeningPort() + "/" + name;
        new FileDownloadTask(savePath, url, "test", result).start();
        Wait.idlingUntil(() -> result.outcome != null);
        return result;
    }

    @Test
    public void downloadsTheFileAndReportsItsPath() throws Exception {
        File dest = new File(folder.getRoot(), "song.mp3");
        Result result = download(dest.getPath(), "song.mp3");

        assertEquals("success " + dest.getAbsolutePath(), result.outcome);
        assertEquals(100, result.lastProgress);
        assertArrayEquals(audio, Files.readAllBytes(dest.toPath()));
        assertFalse(new File(dest.getPath() + ".recf").exists());
    }

    @Test
    public void missingPathAndServerErrorAreReported() throws Exception {
        assertEquals("error getSavedFilePath failed savePath:", download("", "song.mp3").outcome);

        File dest = new File(folder.getRoot(), "gone.mp3");
        // Every queue error reaches the listener as the code "2"; nothing is left on disk.
        assertEquals("error 2", download(dest.getPath(), "gone.mp3").outcome);
        assertFalse(dest.exists());
        assertFalse(new File(dest.getPath() + ".recf").exists());
    }
}
