/*
 * Receives a download's callbacks and writes each success or failure, with its URL, to the debug
 * log under the file manager's tag. Progress changes nothing, and no state in the manager is
 * touched.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import com.talrario.screen.recorder.net.download.DownloadListener;
import com.talrario.screen.recorder.utils.Logger;

class DownloadLogListener implements DownloadListener {
  final TemplateFileManager owner;

  DownloadLogListener(TemplateFileManager owner) {
    this.owner = owner;
  }

  @Override public void onProgress(int progress) {
  }

  @Override public void onSuccess(String url) {
    Logger.d("IntroOutroFileManager", "onDownloadSuccess:" + url);
  }

  @Override public void onError(String url) {
    Logger.d("IntroOutroFileManager", "onDownloadFailed:" + url);
  }

  @Override public void onStart() {
    Logger.d("IntroOutroFileManager", "onDownloadCancel");
  }
}
