/*
 * Writes up to one video source and one audio source into an MP4 through Android's MediaMuxer,
 * first into a temporary .rec file whose name records track parameters. Callers set the output
 * path, add sources, then call prepare and start. The package-private callbacks addTrack,
 * onSourceStarted, writeSample, onSourceStopped, releaseSource and onSourceFinished then drive the
 * muxer, which starts once every source has started and is finalized when the last one stops. On a
 * normal stop the temp file is renamed to the output path only if every track wrote a sample.
 * Counters, flags and the muxer are shared state, mostly accessed under this object's monitor.
 */
package com.talrario.screen.recorder.media.muxer;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.talrario.screen.recorder.media.capture.ScreenRecordSource;
import com.talrario.screen.recorder.media.report.ErrorReporter;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.MediaUtilException;
import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.media.util.RecordInterruptedException;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MediaMuxerWrapper {

    private final Object lock = new Object();
    private final MuxerListener muxerListener;
    private String outputPath;
    private String tempPath;
    /**
     * Number of added sources, from 0 to 2; starting, pausing and saving all compare against it.
     */
    private int trackTotal;
    /**
     * Tracks that have muxed at least one sample; a deferred pause and saving both wait until this
     * equals trackTotal.
     */
    private int readyTrackCount = 0;
    /**
     * Sources that have reported start and not yet reported stop.
     */
    private int startedCount;
    private int finishedCount;
    /**
     * First presentation time per track in microseconds, -1 until that track's first sample;
     * progress is measured from it.
     */
    private long firstVideoPts = -1;
    private long firstAudioPts = -1;
    /**
     * Last reported progress per track in milliseconds; the larger of the two becomes the saved
     * duration.
     */
    private long lastVideoMs = -1;
    private long lastAudioMs = -1;
    boolean started;
    private BaseMediaEncoder videoSource;
    private BaseMediaEncoder audioSource;
    private boolean audioOn = true;
    private volatile boolean paused;
    private boolean cancelled = false;
    private boolean errored = false;
    /**
     * Set when pause is asked for before every track has written; muxSample calls pause again once
     * they all have.
     */
    private boolean pausePending = false;
    MediaMuxer muxer;
    /**
     * Last presentation time per track, used to reject samples whose time goes backwards.
     */
    private long lastAudioTimestampUs = -1L;
    private long lastVideoTimestampUs = -1L;
    /**
     * True when the first error came from writing a sample; a stop after such an error still tries
     * to save the file.
     */
    boolean muxError = false;

    private List<OutputBuffer> pendingSamples = new ArrayList<>();
    /**
     * Handed to each added source through setListener.
     */
    private final MuxerEventListener listener = new MuxerWrapperListener(this);
    boolean stopped;

    public MediaMuxerWrapper(MuxerListener listener) {
        if (listener == null) {
            throw new NullPointerException("MediaMuxerListener is null");
        }
        startedCount = trackTotal = 0;
        started = false;
        muxerListener = listener;
    }

    /**
     * Requires setOutputPath first. Any earlier muxer is released and all per-run flags are
     * cleared. Returns false, creating no muxer, when no source was added or a source's reset
     * fails.
     */
    public boolean prepare() throws IOException {
        if (TextUtils.isEmpty(outputPath)) {
            throw new IllegalStateException("You must set path first!");
        }

        if (muxer != null) {
            muxer.release();
            muxer = null;
        }

        readyTrackCount = 0;
        started = false;
        stopped = false;
        cancelled = false;
        errored = false;
        muxError = false;
        // Starts false when there are no sources; the audio reset only runs if the video reset
        // succeeded.
        boolean res = videoSource != null || audioSource != null;
        if (videoSource != null) {
            res = videoSource.reset();
        }
        if (res && audioSource != null) {
            res = audioSource.reset();
        }
        if (res) {
            tempPath = buildTempPath(outputPath);
            Logger.d("MediaMuxerWrapper", "tmp path: " + tempPath);
            File file = new File(tempPath);
            FileUtils.createDir(file.getParent());
            // A leftover temp file from an earlier run is removed before MediaMuxer opens the
            // path.
            FileUtils.deleteFile(file);
            muxer = new MediaMuxer(tempPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } else {
            Logger.d("MediaMuxerWrapper", "prepare sources failed");
        }
        return res;
    }

    /**
     * Example: output dir/clip.mp4 with video 1280, 720, 4000000 and audio getFrameCount() 44100
     * and getDuration() 2 gives dir/.recording/clip_vi_1280_720_4000000_au_44100_2.rec. Cutting
     * off .mp4 relies on setOutputPath's suffix check.
     */
    private String buildTempPath(String outputPath) {
        String suffix = "";
        if (videoSource != null) {
            suffix += "_vi_" + videoSource.getWidth() + "_" + videoSource.getHeight() + "_" + videoSource.getBitrate();
        }
        if (audioSource != null) {
            suffix += "_au_" + audioSource.getFrameCount() + "_" + audioSource.getDuration();
        }

        File tempDir = new File(outputPath);
        String tempDirPath = tempDir.getParent() + File.separator + ".recording";
        FileUtils.createDir(tempDirPath);

        String name = tempDir.getName();
        String tmpName = name.substring(0, name.length() - ".mp4".length()) + suffix + ".rec";
        return tempDirPath + File.separator + tmpName;
    }

    /**
     * Reverses buildTempPath's naming into {getWidth, getHeight, getBitrate, getFrameCount,
     * getDuration} values. A group with the wrong field count stays -1, and the result is null if
     * no group parsed. A non-.rec path or a number that fails to parse also gives null. Example:
     * clip_vi_1280_720_4000000_au_44100_2.rec gives {1280, 720, 4000000, 44100, 2}.
     */
    public static int[] parseTrackInfo(String path) {
        if (TextUtils.isEmpty(path) || !path.endsWith(".rec")) {
            return null;
        }

        String tmpPath = new File(path).getName();

        int idx1 = tmpPath.indexOf("_vi_");
        int idx2 = tmpPath.indexOf("_au_");

        if (idx1 < 0 && idx2 < 0) {
            return null;
        }

        try {
            int[] rst = null;
            tmpPath = tmpPath.substring(0, tmpPath.length() - ".rec".length());
            // audio info is only read when the name also carries video info
            if (idx1 >= 0) {
                idx1 += "_vi_".length();
                // The video group ends where _au_ begins; if _au_ came before _vi_, the substring
                // throws and the catch returns null.
                String vi = tmpPath.substring(idx1, idx2 >= 0 ? idx2 : tmpPath.length());
                String[] arr = vi.split("_");
                if (arr.length == 3) {
                    rst = new int[]{-1, -1, -1, -1, -1};
                    rst[0] = Integer.parseInt(arr[0]);
                    rst[1] = Integer.parseInt(arr[1]);
                    rst[2] = Integer.parseInt(arr[2]);
                }
                if (idx2 >= 0) {
                    idx2 += "_au_".length();
                    String au = tmpPath.substring(idx2);
                    String[] auArr = au.split("_");
                    if (auArr.length == 2) {
                        if (rst == null) {
                            rst = new int[]{-1, -1, -1, -1, -1};
                        }
                        rst[3] = Integer.parseInt(auArr[0]);
                        rst[4] = Integer.parseInt(auArr[1]);
                    }
                }
            }
            return rst;
        } catch (Exception e) {
            return null;
        }
    }

    private void deleteTempFile() {
        if (!TextUtils.isEmpty(tempPath)) {
            FileUtils.deleteFile(new File(tempPath));
        }
    }

    /**
     * The muxer itself is not started here; each source is prepared, and onSourceStarted starts
     * the muxer after the last source reports.
     */
    public synchronized void start() {
        if (muxer == null) {
            throw new IllegalStateException("You must prepare first!");
        }

        if (videoSource != null) {
            videoSource.onPrepare();
        }
        if (audioSource != null) {
            audioSource.onPrepare();
        }
        muxerListener.onStart();
    }

    /**
     * Only asks the sources to stop and drops them; finalizing and saving happen in
     * onSourceStopped.
     */
    public synchronized void stop() {
        stopped = true;
        if (videoSource != null) {
            videoSource.stop();
            videoSource = null;
        }
        if (audioSource != null) {
            audioSource.stop();
            audioSource = null;
        }
    }

    /**
     * The cancelled flag makes onSourceStopped discard the temp file and report onStop instead of
     * saving.
     */
    public void cancel() {
        cancelled = true;
        stop();
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /**
     * paused is set at once, but sources are paused and onPause is sent only after every track has
     * written a sample; until then pausePending hands the pause to muxSample.
     */
    public synchronized void pause() {
        paused = true;
        if (readyTrackCount != trackTotal) {
            Logger.d("MediaMuxerWrapper", "need to wait until all tracks have written before pause");
            pausePending = true;
            return;
        }
        pausePending = false;
        if (videoSource != null) {
            videoSource.onPause();
        }
        if (audioSource != null) {
            audioSource.onPause();
        }
        muxerListener.onPause();
    }

    /**
     * Also clears pausePending, so a deferred pause that has not yet run is dropped.
     */
    public synchronized void resume() {
        if (videoSource != null) {
            videoSource.onRelease();
        }
        if (audioSource != null) {
            audioSource.onRelease();
        }
        paused = false;
        pausePending = false;
        muxerListener.onResume();
    }

    public synchronized void configureVideo(int flags) {
        if (videoSource != null) {
            videoSource.setLimit(flags);
        }
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    /**
     * The choice is stored in audioOn and applied again by onSourceStarted, so a call made before
     * the muxer starts still reaches the audio source: true calls onFlush, false calls onResume.
     */
    public synchronized void setAudioEnabled(boolean enable) {
        Logger.d("MediaMuxerWrapper", "setAudioON " + enable);
        audioOn = enable;
        if (audioSource != null) {
            if (enable) {
                audioSource.onFlush();
            } else {
                audioSource.onResume();
            }
        }
    }

    /**
     * A sample with no matching source is released here, so the caller never has to release it.
     */
    public synchronized void readSample(boolean audio, OutputBuffer sample) {
        if (audio && audioSource != null) {
            audioSource.onBuffer(sample);
        } else if (!audio && videoSource != null) {
            videoSource.onBuffer(sample);
        } else {
            sample.release();
        }
    }

    /**
     * The .mp4 suffix is required because buildTempPath strips exactly that extension.
     */
    public void setOutputPath(String path) {
        if (!TextUtils.isEmpty(path) && path.endsWith(".mp4")) {
            outputPath = path;
        } else {
            throw new IllegalArgumentException("The path cannot be null and must end with .mp4");
        }
    }

    /**
     * Only one source of each kind is allowed; trackTotal is recounted after each add.
     */
    public void addSource(final BaseMediaEncoder source) {
        if (source == null) {
            throw new IllegalArgumentException("source cannot be null");
        }

        if (!source.isAudio()) {
            if (videoSource != null) {
                throw new IllegalStateException("Video source already added.");
            }
            videoSource = source;
            source.setListener(listener);
        } else if (source.isAudio()) {
            if (audioSource != null) {
                throw new IllegalStateException("Audio source already added.");
            }
            audioSource = source;
            source.setListener(listener);
        } else {
            throw new IllegalArgumentException("unsupported source");
        }

        trackTotal = (videoSource != null ? 1 : 0) + (audioSource != null ? 1 : 0);
    }

    /**
     * Counts source starts and starts the muxer only when the count reaches trackTotal. Example
     * with two sources: the first call returns false, and the second starts the muxer and returns
     * true. notifyAll wakes any thread waiting on this object.
     */
    final synchronized boolean onSourceStarted() {
        Logger.d("MediaMuxerWrapper", "start:");
        startedCount++;
        if ((trackTotal > 0) && (startedCount == trackTotal)) {
            if (muxer != null) {
                muxer.start();
                started = true;
            }
            notifyAll();
            Logger.d("MediaMuxerWrapper", "MediaMuxer started:");
            setAudioEnabled(audioOn);
        }
        return started;
    }

    /**
     * When the last started source stops, the muxer is stopped and then released even if stop
     * threw. One outcome is then chosen. A run that never started, or a cancelled one, gives
     * onStop. After an earlier non-write error nothing more is sent, because notifyError already
     * sent onError. Otherwise the temp file replaces the output if every track wrote a sample, and
     * onStop is sent if not.
     */
    final synchronized void onSourceStopped() {
        Logger.d("MediaMuxerWrapper", "stop:mStartedCount=" + startedCount);
        startedCount--;
        if (trackTotal > 0 && startedCount <= 0) {
            if (muxer != null) {
                try {
                    Logger.d("MediaMuxerWrapper", "stop release!!!!!!");
                    muxer.stop();
                } catch (Exception e) {
                    Logger.e("MediaMuxerWrapper", "failed stopping muxer", e);
                } finally {
                    try {
                        muxer.release();
                    } catch (Exception e) {
                        Logger.e("MediaMuxerWrapper", "failed releasing muxer", e);
                    }
                    muxer = null;
                }
            }

            if (started) {
                if (cancelled) {
                    Logger.d("MediaMuxerWrapper", "MediaMuxer cancelled:");
                    notifyStopped();
                } else if (errored && !muxError) {

                } else {
                    Logger.d("MediaMuxerWrapper", "stop notify " + readyTrackCount + " " + trackTotal + " " + muxError);
                    if (readyTrackCount == trackTotal) {
                        FileUtils.deleteFile(new File(outputPath));
                        // If the rename fails the temp file is kept, and the error message says
                        // whether it still exists.
                        if (FileUtils.renameFile(tempPath, outputPath)) {
                            muxerListener.onSaved(outputPath, Math.max(lastVideoMs, lastAudioMs));
                            deleteTempFile();

                            // With two tracks, first audio and video times more than 2,000,000 µs
                            // (2 s) apart are reported as a sync problem; the file is still saved.
                            if (trackTotal > 1 && Math.abs(firstVideoPts - firstAudioPts) > 2000000) {
                                ErrorReporter.report(new MediaUtilException("a(" + firstAudioPts / 1000 + ") v(" + (firstVideoPts / 1000) + ") sync failed."));
                            }
                        } else {
                            notifyError(new IOException("save file failed. " + outputPath + " <tmp file(" + tempPath + ")" + (new File(tempPath).exists() ? "" : " not") + " exists>"));
                        }
                    } else {
                        notifyStopped();
                    }
                    Logger.d("MediaMuxerWrapper", "MediaMuxer stopped:");
                }
                started = false;
            } else {
                notifyStopped();
            }
        }
    }

    /**
     * Drops one source. Once both are gone, the muxer is released without stop and the run ends
     * through notifyStopped, which deletes the temp file, so nothing is saved on this path.
     */
    synchronized void releaseSource(boolean audio) {

        if (!audio) {
            videoSource = null;
        } else {
            audioSource = null;
        }

        if (videoSource == null && audioSource == null) {
            Logger.d("MediaMuxerWrapper", "softStop release!!!!!!");
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception e) {
                    Logger.e("MediaMuxerWrapper", "failed release muxer", e);
                } finally {
                    muxer = null;
                }
            }
            if (TextUtils.isEmpty(tempPath)) {
                ErrorReporter.report("test softStop", new RuntimeException("tmp path is null"));
            }
            started = false;
            notifyStopped();
        }
    }

    /**
     * Tracks can only be added before the muxer starts; without a muxer, index 0 is returned.
     */
    synchronized int addTrack(final MediaFormat format) {
        if (started) {
            throw new IllegalStateException("muxer already started");
        }
        final int trackIx = muxer != null ? muxer.addTrack(format) : 0;
        Logger.d("MediaMuxerWrapper", "addTrack:trackNum=" + trackTotal + ",trackIx=" + trackIx +
                ",format=" + format);
        return trackIx;
    }

    /**
     * Samples are dropped unless the muxer has started, exists and no error has occurred. A
     * track's first sample records its first pts and raises readyTrackCount. Progress is the
     * sample pts minus that first pts, in ms, and is sent only when the value changes. Example:
     * first video pts 5,000,000 µs and a sample at 5,033,000 µs give 33 ms.
     */
    private synchronized void muxSample(final int trackIndex, final ByteBuffer byteBuf, final MediaCodec.BufferInfo bufferInfo) {
        try {
            if (started && muxer != null && !errored) {
                // Returns false for an unknown track index, so that sample is skipped; a backwards
                // timestamp throws into the catch below.
                if (checkTimestamp(trackIndex, bufferInfo.presentationTimeUs)) {
                    muxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
                }
                if (videoSource != null && trackIndex == videoSource.getTrackIndex()) {
                    if (firstVideoPts == -1) {
                        firstVideoPts = bufferInfo.presentationTimeUs;
                        readyTrackCount++;
                        Logger.d("MediaMuxerWrapper", "first video pts:" + (firstVideoPts / 1000));
                    }
                    lastVideoTimestampUs = bufferInfo.presentationTimeUs;
                    long ms = (bufferInfo.presentationTimeUs - firstVideoPts) / 1000;
                    if (ms != lastVideoMs) {
                        lastVideoMs = ms;
                        muxerListener.onProgress(ms, false);
                    }
                } else if (audioSource != null && trackIndex == audioSource.getTrackIndex()) {
                    if (firstAudioPts == -1) {
                        firstAudioPts = bufferInfo.presentationTimeUs;
                        readyTrackCount++;
                        Logger.d("MediaMuxerWrapper", "first audio pts:" + (firstAudioPts / 1000));
                    }
                    lastAudioTimestampUs = bufferInfo.presentationTimeUs;
                    long ms = (bufferInfo.presentationTimeUs - firstAudioPts) / 1000;
                    if (ms != lastAudioMs) {
                        lastAudioMs = ms;
                        muxerListener.onProgress(ms, true);
                    }
                }

                // Runs the deferred pause once every track has written; pause synchronizes on the
                // same monitor, so this re-entrant call does not block.
                if (pausePending && readyTrackCount == trackTotal) {
                    pause();
                }
            }
        } catch (Exception e) {
            Log.i("MediaMuxerWrapper", e.getMessage());
            String msg = "mux error";
            if (videoSource != null && trackIndex == videoSource.getTrackIndex()) {
                msg = "video mux error: " + started + " " + bufferInfo.presentationTimeUs + " " + bufferInfo.flags + " " + lastVideoTimestampUs;
                Log.i("MediaMuxerWrapper", msg);
            } else if (audioSource != null && trackIndex == audioSource.getTrackIndex()) {
                msg = "audio mux error: " + started + " " + bufferInfo.presentationTimeUs + " " + bufferInfo.flags + " " + lastAudioTimestampUs;
                Log.i("MediaMuxerWrapper", msg);
            }

            // Marks the failure as a write error only when no error came before, which lets
            // onSourceStopped still try to save.
            if (!errored) {
                muxError = true;
            }
            notifyError(new Exception(msg, e));
        }
    }

    /**
     * Equal timestamps pass, and because the last values start at -1, the first sample of each
     * track passes.
     */
    private boolean checkTimestamp(final int trackIndex, final long timestampUs) {
        if (videoSource != null && trackIndex == videoSource.getTrackIndex()) {
            if (timestampUs < lastVideoTimestampUs) {
                throw new IllegalArgumentException("timestampUs " + timestampUs + " < lastTimestampUs " + lastVideoTimestampUs + " for Video track");
            }
        } else if (audioSource != null && trackIndex == audioSource.getTrackIndex()) {
            if (timestampUs < lastAudioTimestampUs) {
                throw new IllegalArgumentException("timestampUs " + timestampUs + " < lastTimestampUs " + lastAudioTimestampUs + " for Audio track");
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Deletes the temp file before reporting onStop, so a stopped run leaves no partial output.
     */
    private void notifyStopped() {
        deleteTempFile();
        muxerListener.onStop();
    }

    /**
     * Only the first error is reported. If some track never wrote, the temp file holds nothing
     * usable and is deleted. Otherwise the file is kept, and a ScreenRecordSource video source
     * also causes a report with the last video ms.
     */
    void notifyError(Exception e) {
        if (!errored) {
            errored = true;

            if (readyTrackCount != trackTotal) {
                deleteTempFile();
            } else if (videoSource != null && videoSource instanceof ScreenRecordSource) {
                ErrorReporter.report(new RecordInterruptedException("screen record interrupted by error at " + lastVideoMs, e));
            }

            muxerListener.onError(e);
        }
    }

    /**
     * onEnd fires when finishedCount equals startedCount, which onSourceStopped lowers, so the
     * result depends on how finish and stop calls interleave.
     */
    final synchronized void onSourceFinished() {
        finishedCount++;
        if ((startedCount > 0) && (finishedCount == startedCount)) {
            muxerListener.onEnd();
        }
    }

    /**
     * The sample is released even when muxSample dropped it or failed.
     */
    void writeSample(OutputBuffer sample) {
        muxSample(sample.trackIndex, sample.buffer, sample.info);
        sample.release();
    }
}
