/*
 * Owns a full-screen black view at 40% alpha that dims the screen behind a FloatingActionMenu and
 * passes clicks on it to MaskClickListener. The view is added to the window only once, hidden, by
 * addMaskToWindow; showMask and hideMask then only toggle its visibility and fade its alpha, and
 * removeMask takes it back out of the window.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.core;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import com.talrario.screen.recorder.utils.Logger;

class MaskLayer {

  final FloatingActionMenu menu;
  View maskView;

  MaskLayer(FloatingActionMenu menu, Context context) {
    this.menu = menu;
    maskView = new View(context);
    maskView.setBackgroundColor(Color.BLACK);
    maskView.setAlpha(0.4f);
    maskView.setOnClickListener(new MaskClickListener(this, menu));
  }

  final void addMaskToWindow() {
    // Added as GONE so it stays invisible until showMask.
    maskView.setVisibility(View.GONE);
    WindowManager.LayoutParams layoutParams = FloatingActionMenu.getDefaultSystemWindowParams();
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    // A failed add is logged rather than thrown, so the menu keeps working without a mask.
    try {
      menu.windowManager.addView(maskView, layoutParams);
    } catch (Exception exception) {
      Logger.warn("FloatingActionMenu",
          "init failed:" + exception.getMessage());
      Logger.warn("FloatingActionMenu", "every init need release");
    }
  }

  /**
   * 设置mask的visibility
   */
  void setMaskVisibility(final int visibility) {
    maskView.setVisibility(visibility);
  }

  /**
   * 遮罩已提前添加到窗口中，这里通过修改mask的visibility并做透明度动画来显示遮罩
   */
  final void showMask() {
    //只要mask是不可见的，就显示出来
    if (!maskView.isShown()) {
      setMaskVisibility(View.VISIBLE);
      // Fades from 0 up to the same 0.4 alpha set in the constructor, over 300 ms.
      ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(maskView, "alpha",
          new float[]{0, 0.4f});
      objectAnimator.setDuration(300);
      objectAnimator.start();
    }
  }

  /**
   * Fades the mask out over 300 ms and hands endRunner to MaskAnimatorListener.
   */
  void hideMask(final Runnable endRunner) {
    ObjectAnimator objectAnimator = ObjectAnimator.
        ofFloat(maskView, "alpha", new float[]{0.4f, 0f});
    objectAnimator.setDuration(300);
    objectAnimator.start();
    objectAnimator.addListener(new MaskAnimatorListener(this, endRunner));
  }

  public void removeMask() {
    try{
      // Any exception, such as the view never having been added, is swallowed so removal can be
      // called unconditionally.
      menu.windowManager.removeView(maskView);
    }catch (Exception ignored){
    }
  }
}
