/*
 * Runs one repair on its own thread: it notifies start, checks that an audio format exists, and
 * hands the source path to a ParseLauncher. run then returns while parsing continues on another
 * thread. Results come back through RepairParseListener, which calls writeSamples to have Mp4Muxer
 * write destPath, with progress forwarded by EncoderProgressForwarder. Cancelling sets a flag and
 * stops both the parser and the muxer.
 */
package com.talrario.screen.recorder.media.mp4;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.io.ReaderException;
import com.talrario.screen.recorder.media.mp4.track.MuxTrack;
import com.talrario.screen.recorder.utils.Logger;

import java.util.List;
import java.util.Map;

/**
 * 恢复任务
 */
class RepairTask implements Runnable{
    final Mp4Repairer repairer;

    // 损坏视频文件的视频源格式,如果为null，则忽略任何视频数据，只转换音频
    private MediaFormat videoFormat;
    // 损坏视频文件的音频源格式,如果为null，抛出异常
    private MediaFormat audioFormat;
    // 制作中的视频文件属性表
    private Map<String, String> metadata;

    // 是否取消
    boolean cancelled;
    // 负责写文件的类
    private Mp4Muxer writer;
    private ParseLauncher launcher;

    RepairTask(Mp4Repairer repairer, MediaFormat vFormat, MediaFormat aFormat, Map metadata) {
        this.repairer  = repairer;
        this.cancelled = false;
        this.writer    = new Mp4Muxer();
        this.launcher  = new ParseLauncher();

        this.videoFormat = vFormat;
        this.audioFormat = aFormat;
        this.metadata   = metadata;
    }

    void cancel() {
        cancelled = true;
        launcher.cancel();
        writer.cancel();
    }

    @Override
    public void run() {
        repairer.notifyStarted();
        repairer.notifyProgress(0);
        try {
            // Only a missing audio format aborts; video may be null.
            if (audioFormat == null) {
                throw new ReaderException("No video format found!");
            }

            Logger.log("mre", "vFormat:" + videoFormat);
            Logger.log("mre", "aFormat:" + audioFormat);
            launchParse(videoFormat, audioFormat);
        } catch (Exception e) {
            repairer.notifyError(this, e);
        }
    }
    private void launchParse(MediaFormat vFormat, MediaFormat aFormat) {
        launcher.startParse(repairer.sourcePath, vFormat, aFormat, new RepairParseListener(this));
    }

    /**
     * 写文件
     */
    void writeSamples(List<MuxTrack> tracks, long totalDuration) {
        writer.start(tracks, metadata, repairer.sourcePath, totalDuration, repairer.destPath, new EncoderProgressForwarder(this));
    }

}
