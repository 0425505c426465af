/*
 * Holds a view with a size, a translation starting at zero, and the alpha read from the view at
 * construction in originalAlpha.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.core;

import android.view.View;

public class ViewState {
  public int width, height;
  public int translationX = 0;
  public int translationY = 0;
  public float originalAlpha;
  public View view;

  public ViewState(View view, int width, int height) {
    this.width = width;
    this.height = height;
    this.originalAlpha = view.getAlpha();
    this.view = view;
  }
}
