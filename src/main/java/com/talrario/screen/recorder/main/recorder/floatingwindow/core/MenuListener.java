/*
 * Callbacks for the menu's show, hide, open and close events.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.core;

/**
 * 菜单事件的回调接口
 */
public interface MenuListener {
  void onShow();
  void onHide();
  void onMenuOpened();
  void onMenuClosed();
}
