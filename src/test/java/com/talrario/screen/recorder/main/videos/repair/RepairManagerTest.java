package com.talrario.screen.recorder.main.videos.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Repairing a broken recording: what the caller hears for a missing file and for one that cannot
 * be read as a video, and that the broken file stays when nothing was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairManagerTest {

    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private final RepairCallback callback = new RepairCallback() {
        public void onStart() { events.add("start"); }
        public void onProgress(int progress) { }
        public void onError(Exception e) { events.add("error"); }
        public void onSuccess(String savePath) { events.add("saved"); }
        public void onFinish() { events.add("finish"); }
    };

    @After
    public void tearDown() {
        RepairManager.release();
    }

    @Test
    public void unreadableRecordingEndsInAnErrorAndIsKept() throws Exception {
        RepairManager manager = RepairManager.getInstance(RuntimeEnvironment.getApplication());
        manager.repair("/no/such/video.mp4", false, null, callback);
        assertEquals("[error]", events.toString());
        events.clear();

        File broken = File.createTempFile("broken", ".mp4");
        FileOutputStream out = new FileOutputStream(broken);
        out.write(new byte[]{0, 0, 0, 8, 'j', 'u', 'n', 'k', 1, 2, 3});
        out.close();
        manager.repair(broken.getPath(), false, null, callback);
        for (int i = 0; i < 100 && !events.contains("error"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.contains("start"));
        assertTrue(events.contains("error"));
        assertFalse(events.contains("saved"));
        assertFalse(manager.isQueued(broken.getPath()));
        assertTrue(broken.exists());
    }
}
