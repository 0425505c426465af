/*
 * Events a repair reports to its requester, from the start through success or error to the finish.
 */
package com.talrario.screen.recorder.main.videos.repair;

public interface RepairCallback {

    void onStart();

    void onProgress(int progress);

    void onError(Exception e);

    void onSuccess(String savePath);

    void onFinish();
}
