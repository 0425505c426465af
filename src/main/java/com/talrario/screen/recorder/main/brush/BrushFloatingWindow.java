/*
 * Draggable floating brush button. The constructor puts one clickable FrameLayout inside a
 * DragTouchLayout, reports the show event through its controller, and wires a drag-state listener
 * and a dock listener. createParams places a square window at the left edge, at a height taken
 * from the menu position. After a configuration change, a PositionResetTask is posted with a delay
 * of 500. closeBrush tears down the close target and this window, and can also disable the brush.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.main.recorder.floatingwindow.DockListener;
import com.talrario.screen.recorder.main.recorder.floatingwindow.DragTouchLayout;
import com.talrario.screen.recorder.main.recorder.floatingwindow.DraggableFloatingView;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatDragListener;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

class BrushFloatingWindow extends DraggableFloatingView {
    final BrushController controller;
    int sizeLevel = 0;
    int colorLevel = 0;
    /**
     * Both listeners get this window as their owner during field initialization, which runs before
     * the constructor body.
     */
    private FloatDragListener touchListener = new BrushWindowListener(this);
    private DockListener keyListener = new DelayedHideHandler(this);


    BrushFloatingWindow(BrushController controller, Context context) {
        super(context);
        this.controller = controller;

        FrameLayout drag = new FrameLayout(context);
        drag.setId(R.id.brush_drag);
        drag.setOnClickListener(new DrawingDragClickListener(this,controller,context));
        drag.setBackgroundResource(R.drawable.durec_brush_brush_selector);

        // The show event is reported once per construction, so it fires again whenever
        // BrushController builds a new window after onHide.
        controller.reportDrawShow();

        DragTouchLayout layout = new DragTouchLayout(this, context);
        layout.addView(drag);
        setContentView(layout);
        setStateListener(touchListener);
        setDockListener(keyListener);
    }

    public void onConfigurationChanged(Configuration config) {
        this.reportMove();
    }

    private void reportMove() {
        TaskRunner.postDelayed(new PositionResetTask(this), 500);
    }

    @Override
    protected String getReportName() {
        return "brush_drag";
    }

    @Override
    public WindowManager.LayoutParams createParams() {
        WindowManager.LayoutParams result = new WindowManager.LayoutParams(getWindowType(context));
        result.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with other windows; not touch-modal, so touches
        // outside the button reach the windows behind it.
        result.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        result.gravity = Gravity.LEFT | Gravity.TOP;
        // Width and height come from the same dimension, so the window is always square.
        result.height = result.width = context.getResources().getDimensionPixelSize(R.dimen.durec_function_float_window_size);
        result.x = 0;
        result.y = FloatingWindowUtils.getMenuPosition(context, 1);
        return result;
    }

    /**
     * The "brush" tag is removed before hide so the hide no longer counts it. Only the true
     * case also disables the brush; BrushController passes false.
     */
    public void closeBrush(boolean isFinishAnimation) {
        controller.floatingManager.removeTag("brush");
        controller.floatingManager.hide();
        hide();
        if(isFinishAnimation) {
            BrushManager.disableBrush(context);
        }
    }
}
