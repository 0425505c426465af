/*
 * Routes parse results onward: an error goes to notifyError, a cancelled task to notifyCompleted,
 * and otherwise the tracks go to writeSamples.
 */
package com.talrario.screen.recorder.media.mp4;

import com.talrario.screen.recorder.media.mp4.track.MuxTrack;

import java.util.List;

/**
 * 当从损坏的视频文件中获取采样数据后，下一步的操作
 */
class RepairParseListener implements ParseListener {
    final RepairTask task;
    int lastProgress;

    RepairParseListener(RepairTask task) {
        this.task  = task;
        this.lastProgress = -1;
    }

    @Override
    public void onFinished(ParseLauncher launcher, Exception error, List<MuxTrack> tracks, long totalDuration) {
        if (error != null) {
            task.repairer.notifyError(task, error);
        }
        else if (task.cancelled) {
            task.repairer.notifyCompleted(task);
        }
        else {
            task.writeSamples(tracks, totalDuration);
        }
    }

    @Override
    public void onProgress(ParseLauncher launcher, int progress) {
        // Scales parse progress into 0 to 80, so 60 becomes 48 and 100 becomes 80; repeated values
        // are dropped.
        int dispatchProgress = progress * 80 / 100;
        if (dispatchProgress != lastProgress) {
            lastProgress = dispatchProgress;
            task.repairer.notifyProgress(lastProgress);
        }
    }
}
