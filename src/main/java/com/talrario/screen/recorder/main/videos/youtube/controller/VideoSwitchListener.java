/*
 * Receives switch requests: next gives the direction, and type identifies the source.
 */
package com.talrario.screen.recorder.main.videos.youtube.controller;

public interface VideoSwitchListener {

  void onVideoSwitch(boolean next, int type);
}
