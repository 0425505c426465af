package com.talrario.screen.recorder.main.recorder.floatingwindow.core;

import android.graphics.Point;
import android.view.View;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;

/**
 * Anchors a FloatingActionMenu to the view of its centre button: the position is the view's
 * top-left corner on screen, read each time it is asked for.
 */
public class CenterAnchor implements PositionProvider {
  private final View view;

  public CenterAnchor(View view) {
    this.view = view;
  }

  @Override
  public Point getPosition() {
    return FloatingWindowUtils.getLocation(view);
  }
}
