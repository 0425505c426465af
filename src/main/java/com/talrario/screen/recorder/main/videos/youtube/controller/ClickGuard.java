/*
 * Throttles clicks: it accepts the first one and then rejects any click that comes within one
 * second of the last accepted click.
 */
package com.talrario.screen.recorder.main.videos.youtube.controller;

class ClickGuard {

  final VideoControllerView controller;
  private long lastClickTime;

  ClickGuard(VideoControllerView controller) {
    this.controller = controller;
    this.lastClickTime = -1;
  }

  final boolean allowClick() {
    long current = System.currentTimeMillis();
    // A rejected click leaves lastClickTime unchanged, so the one-second window counts only from
    // accepted clicks.
    if (lastClickTime != -1 && current - lastClickTime < 1000) {
      return false;
    } else {
      lastClickTime = current;
      return true;
    }
  }

}
