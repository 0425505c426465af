/*
 * Click handler for a dialog button. Any button it is set on dismisses the dialog, then logs a
 * "system_ui_crash_ok" event in the "record_details" category through AnalyticsReporter.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

import com.talrario.screen.recorder.report.AnalyticsReporter;

class AudioErrorOkListener implements DialogInterface.OnClickListener {
  final AudioErrorActivity owner;

  AudioErrorOkListener(AudioErrorActivity activity) {
    this.owner = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
    AnalyticsReporter.getInstance();
    AnalyticsReporter.reportLabelEvent("record_details", "system_ui_crash_ok", null);
  }
}
