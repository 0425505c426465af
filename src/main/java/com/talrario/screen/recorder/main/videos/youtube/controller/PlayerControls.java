/*
 * Lists the playback calls a player uses to update its controller: play state, progress, time
 * labels and whether buttons are enabled.
 */
package com.talrario.screen.recorder.main.videos.youtube.controller;

public interface PlayerControls {

  void setPlaying(boolean playing);

  void setProgress(int currentTime, int duration);

  void setDurationTime(String durationTime);

  void setCurrentTime(String currentTime);

  void setControllerButtonsEnabled(boolean enabled);
}
