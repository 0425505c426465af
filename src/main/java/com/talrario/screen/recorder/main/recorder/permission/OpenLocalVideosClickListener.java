/*
 * On click, marks the local-video tip as shown and opens the "localVideos" tab of HomeActivity
 * with the application context. It then finishes the owning activity before reporting the guide
 * event.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.view.View;

import com.talrario.screen.recorder.main.HomeActivity;
import com.talrario.screen.recorder.config.AppSettings;

class OpenLocalVideosClickListener implements View.OnClickListener {
  final FloatWindowGuideActivity owner;

  OpenLocalVideosClickListener(FloatWindowGuideActivity activity) {
    this.owner = activity;
  }

  @Override
  public void onClick(View view) {
    if (!AppSettings.isLocalVideoTipShown()) {
      AppSettings.setLocalVideoTipShown(true);
    }
    HomeActivity.openTab(owner.getApplicationContext(), "localVideos");
    owner.finish();
    owner.reportGuideNoti();
  }
}
