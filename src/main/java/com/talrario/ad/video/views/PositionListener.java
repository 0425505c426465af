package com.talrario.ad.video.views;

/**
 * Called about twice a second while a VideoTextureView plays: position and duration in
 * milliseconds, progress as the percent buffered.
 */
public interface PositionListener {
  void onPositionUpdate(int position, int progress, int duration);
}
