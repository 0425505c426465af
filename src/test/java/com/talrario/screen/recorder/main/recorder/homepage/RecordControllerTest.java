package com.talrario.screen.recorder.main.recorder.homepage;

import static org.junit.Assert.assertEquals;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.recorder.RecordService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordControllerTest {

    @Test
    public void homeButtonFollowsTheRecorderFromIdleToRecordingAndBack() {
        List<String> seen = new ArrayList<>();
        RecordController controller = new RecordController();
        controller.attach(new RecordStatusCallback() {
            @Override public void onStatusChanged(int status) { seen.add("status " + status); }
            @Override public void showText(String text) { seen.add("time " + text); }
        });
        RecordService service = RecordService.getInstance(RecorderApplication.getAppContext());
        service.onStarted();
        service.onWarning(0, "/sdcard/a.mp4", 3000);
        assertEquals("[status 0, time 00:00, status 2, status 0]", seen.toString());

        controller.detach();
        service.release();
    }
}
