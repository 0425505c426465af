/*
 * Implements MenuListener by forwarding each of its four events to the matching handle method on
 * the wrapped FloatingActionMenu, with no state of its own.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.core;

/**
 * 把菜单事件转发给FloatingActionMenu
 */
class MenuListenerAdapter implements MenuListener {
  final FloatingActionMenu menu;
  MenuListenerAdapter(FloatingActionMenu menu) {
    this.menu = menu;
  }

  @Override
  public void onShow() {
    menu.handleShow();
  }

  @Override
  public void onHide() {
    menu.handleHide();
  }

  @Override
  public void onMenuOpened() {
    menu.handleMenuOpened();
  }

  @Override
  public void onMenuClosed() {
    menu.handleMenuClosed();
  }
}
