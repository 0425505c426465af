/*
 * Touch handler for a HeadsUpWindow that tells a tap from a drag, drags the content sideways and,
 * on release, decides whether it flies off or springs back. It reads and writes the window's touch
 * fields directly and drives the window through swipeTo, animateSwipe, cancelHide and
 * resetTracker. A gesture runs DOWN, then MOVE events that fix swipeDirection once, then UP, which
 * resets offset and direction.
 */
package com.talrario.screen.recorder.ui;

import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener implements View.OnTouchListener {
    final HeadsUpWindow window;

    SwipeTouchListener(HeadsUpWindow headsUpWindow) {
        this.window = headsUpWindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every event is recorded before its action is checked, so the tracker already holds this
        // event when UP reads it.
        this.window.touchRawX = motionEvent.getRawX();
        this.window.touchRawY = motionEvent.getRawY();
        this.window.trackVelocity(motionEvent);
        int xVelocity;
        float rawAlpha;
        float startAlpha;
        switch (motionEvent.getAction()) {
            // The auto-hide timer is paused while touched.
            case MotionEvent.ACTION_DOWN:
                this.window.cancelHide();
                this.window.downX = motionEvent.getX();
                this.window.downRawY = motionEvent.getRawY();
                this.window.pointerId = motionEvent.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in px/s, capped at the maximum fling velocity.
                this.window.velocityTracker.computeCurrentVelocity(1000, (float) this.window.maxFlingVelocity);
                // pointerId comes from the DOWN event. The tracker is non-null because
                // trackVelocity ran above for this same event.
                xVelocity = (int) this.window.velocityTracker.getXVelocity(this.window.pointerId);
                // With no direction chosen, the gesture counts as a tap: the click is performed,
                // then resetTracker hides the window.
                if (this.window.swipeDirection == Orientation.NONE) {
                    this.window.contentView2.performClick();
                    this.window.resetTracker();
                    return false;
                }
                int travel;
                // Horizontal speed is added in the direction of the drag. Example: offset 300 and
                // a velocity of -800 give travel 1100, which is past 1080 and flings the window off to
                // the right.
                if (this.window.offset > 0) {
                    travel = this.window.offset + Math.abs(xVelocity);
                } else {
                    travel = this.window.offset - Math.abs(xVelocity);
                }
                // Against screenWidthFloat: travel at or below its negative flies off left, travel
                // up to its positive springs back to 0 at full alpha, and travel beyond it flies
                // off right. Example: offset 200 with velocity 300 gives travel 500, which springs
                // back.
                if (((float) travel) <= (-this.window.screenWidthFloat)) {
                    rawAlpha = 1.0f - (((float) Math.abs(this.window.offset)) / this.window.screenWidthFloat);
                    startAlpha = 0.0f;
                    if (rawAlpha >= 0.0f) {
                        startAlpha = rawAlpha;
                    }
                    // The end point is 10 px past the screen edge.
                    this.window.animateSwipe((float) this.window.offset, -(this.window.screenWidthFloat + 10.0f), startAlpha, 0.0f);
                } else if (((float) travel) <= this.window.screenWidthFloat) {
                    rawAlpha = 1.0f - (((float) Math.abs(this.window.offset)) / this.window.screenWidthFloat);
                    startAlpha = 0.0f;
                    if (rawAlpha >= 0.0f) {
                        startAlpha = rawAlpha;
                    }
                    this.window.animateSwipe((float) this.window.offset, 0.0f, startAlpha, 1.0f);
                } else {
                    rawAlpha = 1.0f - (((float) Math.abs(this.window.offset)) / this.window.screenWidthFloat);
                    startAlpha = 0.0f;
                    if (rawAlpha >= 0.0f) {
                        startAlpha = rawAlpha;
                    }
                    this.window.animateSwipe((float) this.window.offset, this.window.screenWidthFloat + 10.0f, startAlpha, 0.0f);
                }
                // Cleared at once while the animation is still running, so the next gesture starts
                // from 0.
                this.window.offset = 0;
                this.window.swipeDirection = Orientation.NONE;
                break;
            // 20 px decides the direction. Horizontal is checked first, and only upward drags count
            // as vertical.
            case MotionEvent.ACTION_MOVE:
                switch (this.window.swipeDirection) {
                    case NONE:
                        if (Math.abs(this.window.touchRawX - this.window.downX) > 20.0f) {
                            this.window.swipeDirection = Orientation.HORIZONTAL;
                        } else if (this.window.downRawY - this.window.touchRawY > 20.0f) {
                            this.window.swipeDirection = Orientation.VERTICAL;
                        }
                        break;
                    case HORIZONTAL:
                        // The distance is raw x minus the view-relative x of the down event.
                        this.window.swipeTo((int) (this.window.touchRawX - this.window.downX));
                        break;
                    case VERTICAL:
                        // Only an upward drag beyond 20 px hides the window.
                        if (this.window.downRawY - this.window.touchRawY > 20.0f) {
                            this.window.resetTracker();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                // Other actions, such as ACTION_CANCEL, are not consumed and leave swipeDirection
                // and offset unchanged.
                return false;
        }
        return true;
    }
}
