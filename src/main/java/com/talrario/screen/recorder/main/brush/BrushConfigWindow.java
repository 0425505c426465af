/*
 * Full-screen floating window that holds the brush config panel together with the shared canvas
 * view as a preview. The constructor inflates the layout and wires the close button and the config
 * callbacks. show() attaches the canvas view from BrushManager to this window's container and
 * reapplies the saved color and size before the window appears. createParams() makes the window
 * cover the whole screen from the top-left corner.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screenrecorder.R;

class BrushConfigWindow extends FloatingWindow {
    final BrushConfigLifecycle owner;
    private FrameLayout container;

    public BrushConfigWindow(BrushConfigLifecycle brushOwner, Context context) {
        super(context);
        owner = brushOwner;
        inflateView(context);
        setListener(new ConfigCloseCallback(this, brushOwner, context));
    }

    private void inflateView(Context context) {
        // The layout is inflated once; a repeat call only sets the existing container as content
        // again.
        if (container == null) {
            container = ((FrameLayout) LayoutInflater.from(context).inflate(R.layout.durec_brush_config_and_preview, null));
            BrushConfigView configView = container.findViewById(R.id.durec_brush_config_config);
            configView.setOnCloseClickListener(new ConfigCloseListener(this, context));
            configView.setConfigChangeListener(new BrushConfigListener(this));
        }
        setContentView(container);
    }

    @Override
    public void show() {
        if (BrushManager.canvasView != null) {
            // The canvas view is shared with the drawing window, so it is attached to this
            // container on each show; with no canvas view the window still shows.
            BrushManager.attachView(BrushManager.canvasView, container);
            BrushManager.canvasView.setColor(BrushSettings.getColor());
            BrushManager.canvasView.setWidth(BrushSettings.getSize());
        }
        super.show();
    }

    @Override
    protected String getReportName() {
        return "brush_config";
    }

    @Override
    public WindowManager.LayoutParams createParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                getWindowType(context));
        params.format = PixelFormat.RGBA_8888;
        // The fullscreen and layout-in-screen flags, MATCH_PARENT sizes and zero offsets make the
        // window span the entire display.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.x = 0;
        params.y = 0;
        return params;
    }
}
