package com.talrario.screen.recorder.main.recorder.floatingwindow.core;

import android.view.View;

/**
 * A tap on the dimmed mask closes the open menu with its animation.
 */
class MaskClickListener implements View.OnClickListener {
  final MaskLayer maskLayer;
  final FloatingActionMenu menu;

  MaskClickListener(MaskLayer maskLayer, FloatingActionMenu menu) {
    this.maskLayer = maskLayer;
    this.menu = menu;
  }

  @Override
  public void onClick(View view) {
    // Ignored while the items are still flying, like taps on the buttons themselves.
    if (menu.isExpanded() && !menu.isAnimating()) {
      menu.setExpanded(true);
    }
  }
}
