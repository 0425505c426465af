/*
 * Draws the visible items of an ItemManager with the selection handles on top, and turns touches
 * into item moves, scale and rotate drags, handle taps, or selection of another item. onTouchEvent
 * clamps each point and hands it to handleDown, handleMove or handleUp. These share downX/downY,
 * lastX/lastY, moved and touchTarget across the events of one gesture, and handleUp resets them
 * all. The handles follow container.selectedItem only when syncHandles is called.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.decor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.utils.Logger;

/**
 * View that draws the overlay items with their handles and handles
 * touch interaction with them.
 */
class DecorationView extends View {
    final ItemManager<OverlayItem> container;
    private final DecorationHandles handles;
    private final int touchSlop;
    float downX;
    float downY;
    float lastX;
    float lastY;
    boolean moved;
    TouchArea touchTarget = TouchArea.None;

    public DecorationView(ItemManager itemManager, Context context) {
        super(context);
        container = itemManager;
        // Distance in scaled pixels a finger may travel from its down point before the gesture
        // counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        handles = new DecorationHandles();
    }

    @Override
    protected void onSizeChanged(int newW, int newH, int oldW, int oldH) {
        super.onSizeChanged(newW, newH, oldW, oldH);
        // The first layout reports an old size of zero; returning here avoids dividing by zero
        // below.
        if (oldW == 0 || oldH == 0) {
            return;
        }
        for (OverlayItem component : container.items) {
            // Centers scale with the view, so a width change from 1080 to 720 moves centerX from
            // 540 to 360.
            component.centerX = component.centerX * newW / oldW;
            component.centerY = component.centerY * newH / oldH;

            // Passes the size ratio, for example 720/1080 ≈ 0.667, not a pixel offset.
            component.setOffsetX(1.0f * newW / oldW);   // offsetX改变
            component.setOffsetY(1.0f * newH / oldH);
        }
    }

    public void setHandlesEnabled(boolean enabled) {
        handles.setEnabled(enabled);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        for (OverlayItem component : container.items) {
            if (component.isVisible()) {
                component.draw(canvas);
            }
        }
        // Handles are drawn after all items so they stay on top.
        handles.drawHandles(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x;
        float y;
        // Returning false on a down event means Android sends no more events of that gesture to
        // this view.
        if (!handles.isActive()) {
            return false;
        }
        x = event.getX();
        y = event.getY();
        // Clamps the point into a band 10 px inside the edges. A negative value jumps to 10 and
        // not to 0; with a width of 1080, x = 1100 becomes 1070.
        if (x < 0.0f) {
            x = 10.0f;
        }
        if (x > (float) (getWidth() - 10)) {
            x = (float) (getWidth() - 10);
        }
        if (y < 0.0f) {
            y = 10.0f;
        }
        if (y > (float) (getHeight() - 10)) {
            y = (float) (getHeight() - 10);
        }
        // The cases are the MotionEvent action codes: 0 down, 1 up, 2 move, 3 cancel, 4 outside.
        switch (event.getActionMasked()) {
            case 0:
                downX = x;
                downY = y;
                // handleDown ends by calling containsPoint on selectedItem, so it must not run
                // without a selection.
                if (container.selectedItem != null) {
                    handleDown(x, y);
                }
                break;
            case 1:
            case 3:
            case 4:
                handleUp(x, y);
                break;
            case 2:
                handleMove(x, y);
                break;
            default:
                break;
        }
        // These are updated after dispatch, so handleMove's deltas are measured from the previous
        // event.
        lastX = x;
        lastY = y;
        // The view keeps the gesture only when something was grabbed or the finger is over another
        // item, so a later up there can select it; otherwise the touch falls through.
        return touchTarget != TouchArea.None || hitsOtherItem(x, y);
    }

    private boolean hitsOtherItem(float x, float y) {
        for (OverlayItem overlayItem : container.items) {
            // Uses each item's unrotated bounds.
            if (container.selectedItem != overlayItem && overlayItem.getBounds().contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    private void handleMove(float x, float y) {
        // Slop is measured from the down point, but lastX/lastY keep updating meanwhile. With a
        // slop of 16, a finger moving 10 px and then 20 px moves the item only 10 px, since the
        // movement inside the slop is lost.
        if (touchTarget == TouchArea.None
                || ((double) Math.abs(x - downX) < touchSlop
                && (double) Math.abs(y - downY) < touchSlop)) {
            return;
        }
        // Set for any grabbed target, so dragging off the close or color handle cancels its tap on
        // release.
        moved = true;
        switch (touchTarget) {
            case FOCUSED_ITEM:
                moveItem(x - lastX, y - lastY);
                break;
            case SCALE_HANDLE:
                scaleAndRotate(x, y);
                break;
            default:
                break;
        }
    }

    private void handleDown(float x, float y) {
        // Handles are tested before the item body, with scale first, so a handle that overlaps the
        // item or another handle wins.
        if (handles.getScaleHandleRect().contains(x, y)) {
            touchTarget = TouchArea.SCALE_HANDLE;
            handles.setScalePressed(true);
            // Repaint so the pressed bitmap shows at once.
            container.refresh();
        } else if (handles.getCloseHandleRect().contains(x, y)) {
            touchTarget = TouchArea.CLOSE_HANDLE;
            handles.setClosePressed(true);
            container.refresh();
        } else if (handles.getColorHandleRect().contains(x, y)) {
            touchTarget = TouchArea.COLOR_HANDLE;
            handles.setColorPressed(true);
            container.refresh();
        } else if (container.selectedItem.containsPoint(x, y)) {
            touchTarget = TouchArea.FOCUSED_ITEM;
        }
    }

    private void handleUp(float x, float y) {
        switch (touchTarget) {
            case FOCUSED_ITEM:
                // A release without a drag reports a tap to the listener; a drag logs a move
                // instead.
                if (!moved) {
                    if (container.listener != null) {
                        container.listener.onItemTouch(container.selectedItem, touchTarget);
                    }
                    break;
                }
                TrimEventLogger.trackSubtitleMove();
                break;
            case None:
                // Selects the first item in list order, other than the current one, whose bounds
                // contain the release point.
                for (OverlayItem overlayItem2 : container.items) {
                    RectF rectF = overlayItem2.getBounds();
                    Logger.error("DuDecorationViewWrap", "rectF = " + rectF);
                    if (container.selectedItem != overlayItem2 && rectF.contains(x, y)) {
                        container.setSelectedItem(overlayItem2);
                        break;
                    }
                }
                break;
            case COLOR_HANDLE:
                if (!moved && container.listener != null) {
                    container.listener.onItemTouch(container.selectedItem, touchTarget);
                    break;
                }
                break;
            case CLOSE_HANDLE:
                if (!moved && container.listener != null) {
                    container.listener.onItemTouch(container.selectedItem, touchTarget);
                    break;
                }
                break;
            case SCALE_HANDLE:
                TrimEventLogger.trackSubtitleAdjust();
                break;
            default:
                break;
        }
        // Runs on up, cancel and outside alike, so every gesture starts with clean state.
        moved = false;
        touchTarget = TouchArea.None;
        handles.setScalePressed(false);
        handles.setColorPressed(false);
        handles.setClosePressed(false);
        container.refresh();
    }

    private void moveItem(float dx, float dy) {
        container.selectedItem.setCenterX(container.selectedItem.getCenterX() + dx);
        container.selectedItem.setCenterY(container.selectedItem.getCenterY() + dy);
        container.refresh();
    }

    /**
     * Scale is the ratio of the touch's distance from the center to the center-to-corner distance
     * taken from getWidth/getHeight. Rotation is the absolute angle between that corner direction
     * and the touch, found by the law of cosines. For an item centred at (0,0) that is 200x100,
     * the corner is (100,50) at distance 111.8. A touch at (-50,100) lies 111.8 from the center
     * and 158.1 from the corner. The cosine is (12500+12500-25000)/(2*12500) = 0, giving 90°, and
     * since the touch is on the positive side this yields a scale of 1 and a rotation of +90.
     */
    private void scaleAndRotate(float x, float y) {
        float centerX = container.selectedItem.centerX;
        float centerY = container.selectedItem.centerY;

        // bottom-right corner of the item (the scale handle position)
        float handleCenterX = centerX + container.selectedItem.getWidth() / 2.0f;
        float handleCenterY = centerY + container.selectedItem.getHeight() / 2.0f;

        // initial distance from the rotate/scale handle to the item center
        float initialHandleDist = (float) Math.sqrt(Math.pow(centerX - handleCenterX, 2) + Math.pow(centerY - handleCenterY, 2));
        // current distance from the touch to the center (used for scaling)
        float currentTouchDist = (float) Math.sqrt(Math.pow(centerX - x, 2) + Math.pow(centerY - y, 2));
        // current distance from the touch to the handle center (used for rotation)
        float currentRotDist = (float) Math.sqrt(Math.pow(x - handleCenterX, 2) + Math.pow(y - handleCenterY, 2));

        // for scaling, factor touch dist by initial handle->center distance
        float newScale = currentTouchDist / initialHandleDist;
        // Scale is applied before the NaN check below, so it still takes effect when the rotation
        // is skipped.
        container.selectedItem.scale(newScale);

        boolean rotateCW = GeometryUtil.isOnPositiveSide(new PointF(centerX, centerY),
                new PointF(handleCenterX, handleCenterY), x, y);

        // acos yields 0 to 180°, and the side test supplies the sign, so the result lies in -180
        // to 180.
        float newAngle = (rotateCW ? 1 : -1) *
                (float) Math.toDegrees(Math.acos((Math.pow(initialHandleDist, 2) + Math.pow(currentTouchDist, 2) - Math.pow(currentRotDist, 2)) / (2 * initialHandleDist * currentTouchDist)));

        // NaN occurs when the touch sits on the center (a zero divisor) or rounding pushes the
        // cosine past ±1.
        if (Float.isNaN(newAngle)) {
            return;
        }

        // snap to 90 degrees
        if (newAngle > -5 && newAngle < 5) {
            newAngle = 0;
        }
        if (newAngle > 85 && newAngle < 95) {
            newAngle = 90;
        }
        if (newAngle > 175 && newAngle < 185) {
            newAngle = 180;
        }
        if (newAngle > -185 && newAngle < -175) {
            newAngle = -180;
        }
        if (newAngle > -95 && newAngle < -85) {
            newAngle = -90;
        }

        container.selectedItem.setRotation(newAngle);
        container.refresh();
    }

    public void syncHandles() {
        // Must run after the selection changes so the handles draw and hit-test the new item.
        handles.setTarget(container.selectedItem);
        container.refresh();
    }
}
