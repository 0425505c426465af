/*
 * View click listener that finishes the held MiuiGuidanceActivity on each click of the view it is
 * attached to.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
  final MiuiGuidanceActivity owner;

  FinishClickListener(MiuiGuidanceActivity activity) {
    this.owner = activity;
  }

  @Override
  public void onClick(View view) {
    owner.finish();
  }
}
