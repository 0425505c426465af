/*
 * Full-screen floating window for drawing on the screen. It inflates the drawing toolbar, stores
 * the canvas view it finds in the DrawingModule owner, and wires the screenshot, eraser, done,
 * pick and close buttons plus a key listener. show() attaches the shared canvas view from
 * BrushManager to this container, reapplies the saved color and width, and matches the eraser icon
 * to the canvas mode before the window appears.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screenrecorder.R;

class BrushDrawingWindow extends FloatingWindow {
    final DrawingModule owner;
    ImageView eraserView;
    private FrameLayout container;

    public BrushDrawingWindow(DrawingModule drawingModule, Context context) {
        super(context);
        owner = drawingModule;
        inflateView(context);
        setListener(new BrushDragListener(this, drawingModule, context));
    }

    private void inflateView(Context context) {
        if (container == null) {
            // Inflated against contentView without attaching it; setContentView below adds it.
            // Because the container is kept, this runs once per window.
            container = ((FrameLayout) LayoutInflater.from(context).inflate(R.layout.durec_brush_drawing, contentView, false));
            // The view found here becomes owner.canvasView and is forced visible.
            owner.canvasView = container.findViewById(R.id.durec_brush_drawing_toolbar);
            owner.canvasView.setVisibility(View.VISIBLE);
            container.findViewById(R.id.durec_brush_drawing_screenshot).setOnClickListener(new ScreenshotClickListener(this));
            eraserView = container.findViewById(R.id.durec_brush_drawing_eraser);
            eraserView.setOnClickListener(new EraserClickListener(this));
            container.findViewById(R.id.durec_brush_drawing_cancel).setOnClickListener(new DoneClickListener(this));
            container.findViewById(R.id.durec_brush_drawing_pick).setOnClickListener(new PickClickListener(this, context));
            container.findViewById(R.id.durec_brush_drawing_close).setOnClickListener(new DragClickListener(this, context));
            container.setOnKeyListener(new BrushKeyListener(this, context));
        }
        setContentView(container);
    }

    @Override
    public void show() {
        if (BrushManager.canvasView != null) {
            BrushManager.attachView(BrushManager.canvasView, container);
            BrushManager.canvasView.setColor(BrushSettings.getColor());
            BrushManager.canvasView.setWidth(BrushSettings.getSize());
            // Mode 0 shows the normal eraser icon and mode 1 the pressed one; any other mode
            // leaves the icon as it was.
            int mode = BrushManager.canvasView.getMode();
            if (mode == 0) {
                eraserView.setImageResource(R.drawable.durec_brush_eraser_normal);
            } else if (mode == 1) {
                eraserView.setImageResource(R.drawable.durec_brush_eraser_pressed);
            }
        }
        super.show();
    }

    @Override
    protected String getReportName() {
        return "brush_drawing";
    }

    @Override
    public WindowManager.LayoutParams createParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                getWindowType(context));
        // Same parameters as the config window: RGBA surface, top-left gravity, MATCH_PARENT in
        // both directions and zero offset.
        params.format = PixelFormat.RGBA_8888;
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
