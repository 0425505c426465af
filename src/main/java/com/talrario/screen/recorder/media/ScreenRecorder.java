/*
 * Records a MediaProjection's screen to MP4: a VirtualDisplay mirrors the screen into the input
 * Surface of a MediaRecorder. Callers must call setOutputPath (and optionally setAudioEnabled)
 * first, then prepare, then start, with pause and resume working only on API 24+, and finally
 * stop. Output goes first to a temporary .rec file in a hidden .recording folder beside the
 * target, and stop renames it to the output path only if no error was recorded. A shared
 * TickerTask runs on the TaskScheduler from start until stop, and is taken off while paused.
 * Segment events and the first error go to the SegmentListener.
 */
package com.talrario.screen.recorder.media;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.TaskScheduler;
import com.talrario.screen.recorder.media.util.TickTask;

import java.io.File;
import java.io.IOException;

public class ScreenRecorder {
    private int width;
    private int height;
    private int bitRate;
    private int frameRate;
    private boolean audioEnabled = false;
    private int densityDpi;
    private String outputPath;
    private String tempPath;
    private Surface surface;

    private MediaProjection projection;
    private MediaRecorder recorder;
    private VirtualDisplay virtualDisplay;

    long startTime = 0;
    private TaskScheduler timer = new TaskScheduler();
    private TickTask tickTask;

    SegmentListener callback;

    /**
     * True only between a start that got a file on disk and the next stop; stop uses it to decide
     * whether to finish the file.
     */
    boolean recording = false;
    /**
     * Set once by handleError and never cleared here; after it is set, later errors are not
     * reported and stop skips the rename.
     */
    private boolean errorOccurred = false;
    private volatile boolean paused;

    public ScreenRecorder(MediaProjection projection, int width, int height, int densityDpi, int bitrate, int frameRate) {
        // One ticker instance is reused across start, pause and resume; start resets its time to
        // 0.
        this.tickTask = new TickerTask(this, 1000, 200);
        this.projection = projection;
        this.width = width;
        this.height = height;
        this.densityDpi = densityDpi;
        this.bitRate = bitrate;
        this.frameRate = frameRate;
    }

    /**
     * 设置录制输出的文件
     */
    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * 设置是否要录制音频
     */
    public void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
    }

    /**
     * 录制前的准备，必须成功调用
     */
    public boolean prepare() throws IOException, InterruptedException {
        if (TextUtils.isEmpty(this.outputPath)) {
            throw new IllegalStateException("You must set path first!");
        }
        configureRecorder();

        // getSurface may throw or return null; both cases fall through to the single retry below.
        try {
            this.surface = this.recorder.getSurface();
        } catch (Exception ex) {
        }

        // Retry once: wait 300 ms, lower the frame rate by one (30 becomes 29) and rebuild the
        // recorder. The lower rate stays in the field and in the temp file name, and a second
        // failure is thrown to the caller.
        if (this.surface == null) {
            Thread.sleep(300);
            this.frameRate--;
            configureRecorder();
            this.surface = this.recorder.getSurface();

        }
        // Listeners go on only after any retry, because configureRecorder replaces the recorder
        // instance.
        this.recorder.setOnErrorListener(new RecorderErrorListener(this));
        this.recorder.setOnInfoListener(new RecorderInfoListener(this));
        return true;
    }

    private void configureRecorder() throws IOException {
        // A retry releases the old recorder before making a new one.
        if (this.recorder != null) {
            this.recorder.release();
        }

        this.recorder = new MediaRecorder();
        this.recorder.reset();


        // MediaRecorder needs its sources set before setOutputFormat and its encoders and
        // parameters after it; that is why the audio setup is split around the format call.
        if (audioEnabled) this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);

        this.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        if (audioEnabled) {
            this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            this.recorder.setAudioEncodingBitRate(128 * 1000);
            this.recorder.setAudioSamplingRate(44100);
            this.recorder.setAudioChannels(1);
        }
        this.recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        this.recorder.setVideoFrameRate(this.frameRate);
        this.recorder.setVideoSize(this.width, this.height);
        this.recorder.setVideoEncodingBitRate(this.bitRate);

        // The temp path is rebuilt on each configure, since the frame rate in its name may have
        // changed.
        this.tempPath = buildTempPath(this.outputPath);

        File tmp = new File(this.tempPath);
        FileUtils.mkdirs(tmp.getParent());
        // Any stale temp file from an earlier run is removed before the recorder writes to it.
        FileUtils.delete(tmp);
        this.recorder.setOutputFile(this.tempPath);
        this.recorder.prepare();
    }

    /**
     * For "/sd/rec/a.mp4" at 1280x720, 30 fps, with audio, this gives
     * "/sd/rec/.recording/a_basic_vi_1280_720_30_au_44100_1.rec". The last four characters of the
     * name are cut off whatever they are, so names shorter than four characters throw.
     */
    private String buildTempPath(String path) {
        StringBuilder description = new StringBuilder("");

        //--------------- video info --------------
        description.append("_basic");
        description.append("_vi")
                .append("_")
                .append(width)
                .append("_")
                .append(height)
                .append("_")
                .append(frameRate);
        if (audioEnabled) {
            description.append("_au")
                    .append("_")
                    .append(44100)
                    .append("_")
                    .append(1);
        }

        // ---------------- file name ---------------
        File output = new File(path);
        String dirPath = output.getParent() + File.separator + ".recording";
        FileUtils.mkdirs(dirPath);

        String fileName = output.getName();
        fileName = fileName.substring(0,fileName.length()-".mp4".length());
        fileName += description + ".rec";

        return dirPath + File.separator + fileName;
    }

    /**
     * 开始录制
     */
    public void start() {
        if (recorder == null)
            throw new IllegalStateException("You must prepare first!");

        // Calls made while already recording are ignored.
        if (!recording) {
            startTime = 0;
            paused = false;
            // The virtual display draws the screen into the recorder's surface; it must exist
            // before recorder.start so frames arrive.
            this.virtualDisplay = this.projection.createVirtualDisplay(
                    "ScreenSharingDemo",
                    this.width,
                    this.height,
                    this.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    this.surface, null, null);
            try {
                this.recorder.start();
                // A start that leaves no temp file counts as a failure: handleError runs and
                // recording stays false, so stop later only releases resources.
                if (!FileUtils.exists(this.tempPath)) {
                    Logger.log("duSmRec", "record start, file not exist");
                    throw new Exception("error_file_not_exist");
                }
            } catch (Exception ex) {
                handleError(ex);
                return;
            }
            // onSegmentStart fires before the recording flag and ticker are set.
            if (this.callback != null) this.callback.onSegmentStart(this);

            recording = true;
            tickTask.setTime(0);
            timer.add(tickTask);
        }
    }

    public void stop() {

        // Resources are released even if recording never started. Exceptions from stop are
        // reported as errors during a recording, and a recording without data still reaches release.
        this.timer.remove(tickTask);

        if (this.recorder != null) {
            try {
                this.recorder.stop();
            } catch (Exception ex) {
                if (recording) handleError(ex);
            }
            this.recorder.release();
        }
        if (this.virtualDisplay != null) this.virtualDisplay.release();
        if (this.surface != null) this.surface.release();

        // When not recording, stop ends here after releasing resources, so no file is deleted or
        // renamed.
        if (recording) {
            recording = false;
        }else {
            return;
        }

        if (TextUtils.isEmpty(outputPath) || TextUtils.isEmpty(tempPath)) {
            return;
        }

        File outFile = new File(outputPath);
        // Any existing file at the output path is deleted before the temp file is renamed onto it.
        FileUtils.delete(outFile);
        if (!errorOccurred) {
            if (FileUtils.renameFile(this.tempPath,outputPath)) {
                if (this.callback != null)
                    this.callback.onSegmentDone(this);
                FileUtils.delete(new File(tempPath));
            } else {
                // On a failed rename, the message includes the temp path and whether that file
                // still exists, and goes to handleError.
                StringBuilder log = new StringBuilder();
                log.append("MediaRecorder error ");
                log.append("renameFile failed. ");

                File tmpFile = new File(tempPath);
                log.append("<tmp file(")
                        .append(tempPath)
                        .append(")")
                        .append(tmpFile.exists() ? "" : " not")
                        .append(" exists>");
                handleError(new IOException(log.toString()));
            }
        }
    }

    public void pause() {
        // MediaRecorder.pause exists only from API 24, so on older devices pause and resume do
        // nothing and paused stays false.
        if (Build.VERSION.SDK_INT >= 24) {
            paused = true;
            if (this.recorder != null) {
                this.recorder.pause();
                if (this.callback != null)
                    this.callback.onSegmentCancel(this);
            }
            // The ticker is taken off so it does not run while paused; resume adds it back.
            this.timer.remove(tickTask);
        }
    }

    public void resume() {
        if (Build.VERSION.SDK_INT >= 24) {
            if (this.recorder != null) {
                this.recorder.resume();
                if (this.callback != null)
                    this.callback.onSegmentRemoved(this);
            }
            this.timer.add(tickTask);
            paused = false;
        }
    }

    public boolean isPaused() {
        return paused;
    }


    /**
     * 有错误发生
     */
    void handleError(Exception ex) {
        // Only the first error is passed on. A temp file under 5 KiB (5120 bytes) is deleted, and
        // a larger partial file is kept. File.length is 0 for a missing file, so it goes through
        // the same delete call.
        if (!this.errorOccurred) {
            this.errorOccurred = true;
            if (this.callback != null)
                this.callback.onSegmentError(this, ex);
            if (!TextUtils.isEmpty(tempPath)) {
                File log = new File(tempPath);
                if (log.length() < 5 * 1024) {
                    FileUtils.delete(log);
                }
            }
        }
    }

    public void setCallback(SegmentListener callback) {
        this.callback = callback;
    }
}
