package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot.FloatingWindowSettings;
import com.talrario.screen.recorder.main.recorder.permission.PermissionHelper;
import com.talrario.screenrecorder.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatingToolboxTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void toolboxOpensAsADialogListingTheSixTools() {
        FloatingToolbox.showToolbox(app);
        Intent host = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionHelper.class.getName(), host.getComponent().getClassName());

        Robolectric.buildActivity(PermissionHelper.class, host).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FloatingToolbox.isShowing());
        FloatingToolbox.instance.recyclerView.measure(0, 0);
        FloatingToolbox.instance.recyclerView.layout(0, 0, 600, 2000);
        assertEquals(6, FloatingToolbox.instance.recyclerView.getAdapter().getItemCount());
        ToolViewHolder screenshot = (ToolViewHolder) FloatingToolbox.instance.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(app.getString(R.string.durec_common_screenshot), screenshot.textView.getText().toString());

        // Switching the screenshot row on flies its icon out, then shows the screenshot button.
        screenshot.rootView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(FloatingWindowSettings.isEnabled());
        screenshot.rootView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FloatingWindowSettings.isEnabled());

        FloatingToolbox.dismissToolbox();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FloatingToolbox.isShowing());
    }

    private ToolViewHolder openRow(int position) {
        FloatingToolbox.showToolbox(app);
        Robolectric.buildActivity(PermissionHelper.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        FloatingToolbox.instance.recyclerView.measure(0, 0);
        FloatingToolbox.instance.recyclerView.layout(0, 0, 600, 2000);
        return (ToolViewHolder) FloatingToolbox.instance.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private View window(int id) {
        for (View root : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(android.content.Context.WINDOW_SERVICE))).getViews()) {
            if (root.findViewById(id) != null && root.isAttachedToWindow()) {
                return root.findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void drawingBoardRowOpensTheBoardAfterTheToolboxCloses() {
        openRow(2).rootView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(FloatingToolbox.isShowing());
        assertTrue(com.talrario.screen.recorder.main.brush.BrushManager.isEnabled());
        // The drawing board opens full screen; closing it leaves the brush button.
        window(R.id.durec_brush_drawing_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window(R.id.brush_drag) != null);
    }
}
