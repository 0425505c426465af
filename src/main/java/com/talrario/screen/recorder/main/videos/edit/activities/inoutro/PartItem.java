package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.graphics.Bitmap;

/**
 * url is used only for type 1; path and bitmap only for type 2.
 */
class PartItem {
  // 0: add button, 1: downloaded template, 2: local picture
  public int type;
  public String path;
  public String name;
  public String url;
  public Bitmap bitmap;
  public boolean selected = false;
}
