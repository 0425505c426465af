/*
 * Entry point for repairing a recorded MP4: callers set paths and formats, then start runs a
 * RepairTask on a new thread named mp4repair. The task reports back through the package-private
 * notify methods, which forward to the Mp4Listener. On error or cancel, the current task's
 * destination file is deleted. Calling start again or stop cancels the running task.
 */
package com.talrario.screen.recorder.media.mp4;

import android.media.MediaFormat;
import android.text.TextUtils;

import com.talrario.screen.recorder.utils.FileUtils;

import java.io.File;
import java.util.Map;

/**
 * 此主类用法如下:
 *  Mp4Repairer repairer = new Mp4Repairer();
 *  repairer.setSourcePath(xxx);
 *  repairer.setDestPath(xxx);
 */
public class Mp4Repairer {
    // 事件回调
    private Mp4Listener callback;
    // 损坏视频文件的路径
    String sourcePath;
    // 制作中的视频文件路径
    String destPath;
    // 损坏视频文件的视频源格式,如果为null，抛出异常
    private MediaFormat videoFormat;
    // 损坏视频文件的音频源格式,如果为null，则忽略任何音频数据
    private MediaFormat audioFormat;
    // 制作中的视频文件属性表
    private Map<String, String> metadata;
    /**
     * Written on the caller thread and compared on worker threads; the comparison in
     * notifyCompleted and notifyError lets only the latest task delete destPath.
     */
    private volatile RepairTask repairTask;

    public void setCallback(Mp4Listener callback) {
        this.callback = callback;
    }

    public void setSourcePath(String path) {
        this.sourcePath = path;
    }

    public void setDestPath(String path) {
        this.destPath = path;
    }

    /**
     * 设置音频源格式
     * 需要 sample-rate, channel-count, csd-0
     */
    public void setAudioFormat(MediaFormat format) {
        // A format missing any key is dropped, and RepairTask then fails because audio is
        // required.
        if (format == null || !format.containsKey("sample-rate")
                || !format.containsKey("channel-count")
                || !format.containsKey("csd-0")) {
            this.audioFormat = null;
        } else {
            this.audioFormat = format;
        }
    }

    /**
     * 设置视频源格式
     * 需要 width, height, csd-0, csd-1
     */
    public void setVideoFormat(MediaFormat format) {
        // A format missing any key is dropped, so no video track is created for parsing.
        if (format == null || !format.containsKey("width")
                || !format.containsKey("height")
                || !format.containsKey("csd-0")
                || !format.containsKey("csd-1")) {
            this.videoFormat = null;
        } else {
            this.videoFormat = format;
        }
    }

    /**
     * 获取源视频文件路径
     */
    public String getSourcePath() {
        return this.sourcePath;
    }

    public void start() {
        // Both checks throw on the caller thread before any task exists.
        if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
            throw new IllegalArgumentException("The broken video <" + sourcePath + "> is not exists");
        }

        if (TextUtils.isEmpty(destPath)) {
            throw new IllegalArgumentException("You must set dest video path first");
        }

        // The old task is cancelled but not awaited, so its callbacks may still arrive after the
        // new one starts.
        if (repairTask != null) {
            repairTask.cancel();
        }

        repairTask = new RepairTask(this, videoFormat, audioFormat, metadata);
        new Thread(repairTask, "mp4repair").start();
    }

    public void stop() {
        if (repairTask != null) {
            repairTask.cancel();
        }
    }

    final void notifyStarted() {
        if (callback != null) {
            callback.onStart(this);
        }
    }

    final void notifyFinished() {
        if (callback != null) {
            callback.onFinish(this, destPath);
        }
    }

    final void notifyCompleted(RepairTask task) {
        if (callback != null) {
            callback.onCancel(this);
        }
        // Reports the cancel, then the current task deletes any partly written destination file.
        if (task == repairTask) {
            FileUtils.delete(new File(destPath));
        }
    }

    void notifyError(RepairTask task, Exception e) {
        if (callback != null) {
            callback.onError(this, e);
        }
        // The current task deletes the destination file after the error callback returns.
        if (task == repairTask) {
            FileUtils.delete(new File(destPath));
        }
    }

    void notifyProgress(int progress) {
        if (callback != null) {
            callback.onProgress(this, progress);
        }
    }
}
