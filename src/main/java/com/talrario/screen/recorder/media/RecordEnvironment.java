/*
 * Mutable holder for an on/off flag and an Android Context, with no logic.
 */
package com.talrario.screen.recorder.media;

import android.content.Context;

public class RecordEnvironment {
  public boolean enabled;

  public Context context;

  public RecordEnvironment() {
  }
}
