/*
 * Base for animators that show or hide ViewState items around an anchor point; the package's
 * listener classes read listener and call reset when an animation starts or ends.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.animation;

import android.graphics.Point;

import com.talrario.screen.recorder.main.recorder.floatingwindow.core.MenuListener;
import com.talrario.screen.recorder.main.recorder.floatingwindow.core.ViewState;

import java.util.List;

public abstract class FloatingAnimator {
    MenuListener listener;

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    abstract public void show(Point anchor, List<ViewState> items);

    abstract public void hide(Point anchor, List<ViewState> items);

    abstract protected void reset();
}
