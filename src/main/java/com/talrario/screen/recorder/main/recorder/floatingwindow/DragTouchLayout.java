/*
 * Root layout of a draggable floating window that turns touch gestures into window moves, sharing
 * its state through the window's fields. dispatchTouchEvent records the raw touch point, and on a
 * down it also records the finger's offset and the start point. onInterceptTouchEvent takes the
 * gesture from child views once the finger passes the touch slop. onTouchEvent then moves the
 * window, reports drag start, move and end, and reports the fling velocity from a DragHelper.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.utils.Logger;

public class DragTouchLayout extends FrameLayout {
    final DraggableFloatingView window;
    private DragHelper dragHelper;

    public DragTouchLayout(DraggableFloatingView window, Context context) {
        super(context);
        this.window = window;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false here means neither this layout nor its children see the event.
        if (!isEnabled()) {
            return false;
        }
        int action = ev.getAction();
        window.touchX = ev.getRawX();
        window.touchY = ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Offset of the finger from the window's x and y: a touch at (500, 800) on a
                // window at (450, 700) gives (50, 100).
                window.offsetX = window.touchX - window.params.x;
                window.offsetY = window.touchY - window.params.y;
                window.slideX = window.touchX;
                window.slideY = window.touchY;
                // Each new gesture gets a new DragHelper, so velocity from an earlier gesture does
                // not carry over.
                dragHelper = null;
                if (window.dockListener != null) {
                    window.dockListener.onDocked();
                }
                break;
            case MotionEvent.ACTION_UP:
                // This runs before onTouchEvent, so during a drag isDragEnabled is still true here
                // and onUndocked is left to onTouchEvent; a plain tap gets it here instead.
                if (!window.isDragEnabled && window.dockListener != null) {
                    window.dockListener.onUndocked();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (window.isSnapEnabled) {
                    // Distance is measured from the down point, not from the previous event.
                    // Returning true sends a cancel to the children and routes the rest of the
                    // gesture to onTouchEvent.
                    if (Math.abs(window.slideX - window.touchX) > window.touchSlop
                            || Math.abs(window.slideY - window.touchY) > window.touchSlop) {
                        window.reportMove();
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!window.isSnapEnabled) {
            return false;
        }
        if (dragHelper == null) {
            dragHelper = new DragHelper(window);
        }
        dragHelper.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!window.isDragEnabled) {
                    window.isDragEnabled = true;
                    if (window.stateListener != null) {
                        window.stateListener.onDragStart(window.params);
                    }
                } else {
                    if (window.stateListener != null) {
                        window.stateListener.onDragMove(window.params);
                    }
                }
                window.updatePosition();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (window.isDragEnabled) {
                    window.isDragEnabled = false;
                    if (window.stateListener != null) {
                        window.stateListener.onDragEnd(window.params);
                    }
                    if (window.dockListener != null) {
                        window.dockListener.onUndocked();
                    }
                    if (dragHelper != null) {
                        dragHelper.computeVelocity(1, 3);
                        Logger.info("DragFloatingWindow", "(" + dragHelper.getVelocityX() + ", " + dragHelper.getVelocityY() + ")");
                        if (window.stateListener != null) {
                            window.stateListener.onFling(dragHelper.getVelocityX(), dragHelper.getVelocityY());
                        }
                    }
                }
                break;

            default:
                break;
        }
        // Returns true whenever snapping is enabled, so this layout keeps receiving the rest of
        // the gesture.
        return true;
    }
}
