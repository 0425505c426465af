/*
 * Holds a resolution, bit rate and frame rate in final fields, built once per Param element.
 * applyAutoParams matches profiles by resolution.
 */
package com.talrario.screen.recorder.media;

import android.support.v4.util.Pair;

public class RecordProfile {

  public RecordProfile(Pair<Integer, Integer> resolution, int bitRate, int frameRate) {
    this.resolution = resolution;
    this.bitRate = bitRate;
    this.frameRate = frameRate;
  }

  final Pair<Integer, Integer> resolution;
  final int bitRate;
  final int frameRate;
}
