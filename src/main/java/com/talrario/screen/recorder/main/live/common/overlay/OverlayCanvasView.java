/*
 * Drag-aware layout for the live center view. It reports its screen position from the owner's
 * contentView rather than from itself. It also logs each draw pass through FloatingWindowManager.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

import com.talrario.screen.recorder.main.recorder.floatingwindow.DragTouchLayout;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowManager;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.main.recorder.floatingwindow.core.PositionProvider;

class OverlayCanvasView extends DragTouchLayout implements PositionProvider {
    final LiveFloatCenterView owner;

    public OverlayCanvasView(LiveFloatCenterView owner, Context context) {
        super(owner, context);
        this.owner = owner;
        // Layouts skip their own drawing by default. Clearing that flag makes the framework call
        // draw, so the logging below runs.
        setWillNotDraw(false);
    }

    @Override
    public Point getPosition() {
        return FloatingWindowUtils.getLocation(owner.contentView);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        FloatingWindowManager.logOnDraw();
    }
}
