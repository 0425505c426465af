/*
 * Abstraction for anything that can report its current position as a Point.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.core;

import android.graphics.Point;

public interface PositionProvider {
  Point getPosition();
}
