/*
 * Drag-handling root container for the center floating window; it reports the window's on-screen
 * position and logs each draw pass through FloatingWindowManager.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.center;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

import com.talrario.screen.recorder.main.recorder.floatingwindow.DragTouchLayout;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowManager;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.main.recorder.floatingwindow.core.PositionProvider;

class CenterContentLayout extends DragTouchLayout implements PositionProvider {
    final CenterFloatingWindow owner;

    public CenterContentLayout(CenterFloatingWindow owner, Context context) {
        super(owner, context);
        this.owner = owner;
        // ViewGroups skip their own draw by default; clearing the flag lets the draw override
        // below run and log.
        setWillNotDraw(false);
    }

    @Override
    public Point getPosition() {
        // The position comes from the owner's content view, not from this layout.
        return FloatingWindowUtils.getLocation(owner.contentView);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        FloatingWindowManager.logOnDraw();
    }
}
