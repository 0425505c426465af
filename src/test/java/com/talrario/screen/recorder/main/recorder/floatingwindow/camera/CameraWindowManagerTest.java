package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class CameraWindowManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        CameraWindowManager.destroy();
    }

    private ShadowWindowManagerImpl windows() {
        return Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
    }

    @Test
    public void showWithoutACameraClosesTheBubbleWithTheErrorToast() {
        CameraWindowManager camera = CameraWindowManager.getInstance(app);
        camera.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.durec_camera_window_error),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.durec_toast_msg)).getText().toString());
        assertFalse(camera.isShowing());
        assertFalse(CameraSettings.isCameraEnabled());
        assertTrue(windows().getViews().isEmpty());
        assertEquals(-1, CameraSettings.getPositionX());
    }

    @Test
    public void refreshUsesTheSavedPositionAndShowsNothingWhileDisabled() {
        CameraWindowManager camera = CameraWindowManager.getInstance(app);
        camera.refresh();
        assertFalse(camera.isShowing());

        CameraWindowManager.setPosition(40, 120);
        CameraSettings.setCameraEnabled(true);
        camera.refresh();
        assertEquals(40, camera.cameraWindow.getX());
        assertEquals(120, camera.cameraWindow.getY());
    }

    @Test
    public void aTapOnTheResizeHandleLeavesTheWindowAtItsSize() {
        CameraWindowManager camera = CameraWindowManager.getInstance(app);
        CameraWindowView view = camera.cameraWindow.handleView;
        view.performClick();
        int size = AppSettings.getCameraSize();
        int exactly = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        view.measure(exactly, exactly);
        view.layout(0, 0, size, size);

        View handle = view.findViewById(R.id.scale_handle);
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));

        assertEquals(size, camera.cameraWindow.getWidth());
        assertEquals(size, camera.cameraWindow.getHeight());
    }
}
