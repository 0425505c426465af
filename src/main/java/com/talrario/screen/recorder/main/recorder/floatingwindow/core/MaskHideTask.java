/*
 * Sets the menu's dim mask to GONE when run, but only if the menu still reports itself expanded at
 * that moment.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.core;

import android.view.View;

 class MaskHideTask implements Runnable {
  final FloatingActionMenu menu;

   MaskHideTask(FloatingActionMenu menu) {
    this.menu = menu;
  }

  @Override
  public void run() {
    if(menu.isExpanded()){
      menu.maskLayer.setMaskVisibility(View.GONE);
    }
  }
}
