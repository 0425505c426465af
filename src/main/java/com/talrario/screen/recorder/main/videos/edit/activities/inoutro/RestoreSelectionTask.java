/*
 * Restores one selection after templates load, trying the saved name, then a pending picture, then
 * the entry after the add button. It always refreshes the adapter afterwards, which creates the
 * adapter on the first run.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

class RestoreSelectionTask implements Runnable {
  final IntroOutroView owner;

  RestoreSelectionTask(IntroOutroView owner) {
    this.owner = owner;
  }

  @Override public void run() {
    if (owner.canSelectByName()) {
      owner.selectByName();
    } else if (owner.hasPendingPicture()) {
      owner.selectPendingPicture();
    } else if (owner.canSelectSecond()) {
      owner.selectSecond();
    }
    owner.refreshAdapter();
  }
}
