/*
 * Rebuilds a panel's text fields from a clip when run later. It does nothing if the panel has
 * since switched to another clip object.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import com.talrario.screen.recorder.main.videos.edit.config.IntroOutroClip;

class ViewRefreshTask implements Runnable {
  final IntroOutroPanel panel;
  final IntroOutroClip clip;

  ViewRefreshTask(IntroOutroPanel panel, IntroOutroClip info) {
    this.panel = panel;
    clip = info;
  }

  @Override public void run() {
    if (clip != panel.info) {
      return;
    }
    // Old fields are removed first so the rebuild does not add a second set.
    panel.container.removeAllViews();
    panel.addEditTexts(clip.name, clip.hTemplateElements, clip.vTemplateElements, clip.vertical);
    panel.syncItemFlags(clip);
  }
}
