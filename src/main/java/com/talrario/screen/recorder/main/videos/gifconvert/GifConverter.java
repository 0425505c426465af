/*
 * Converts a time range of a video file into an animated GIF file. Callers set the source, call
 * init with the output path, set the time range and progress listener, then call prepare and
 * start. prepare sizes the GIF from the decoder's output format and starts a SurfaceDrawingTask
 * thread, which gets the decoder's surface wired up through attachDecoderSurface. Decoded frames
 * reach GifDecodeListener, which samples them into frameQueue. The task and the listener share
 * that queue, along with the interval and the output size held here.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.media.MediaFormat;
import android.util.Pair;
import android.view.Surface;

import com.talrario.screen.recorder.main.gif.GifSettings;
import com.talrario.screen.recorder.main.gif.GifSizeHelper;
import com.talrario.screen.recorder.main.gif.quant.GifEncoder;
import com.talrario.screen.recorder.media.decoder.video.VideoDecoder;
import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.utils.Logger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class GifConverter {

    VideoDecoder videoSource;
    GifEncoder gifWriter;
    String outputPath;

    int width;
    int height;
    long startMs;
    long endMs;

    SurfaceDrawingTask convertTask;
    ConvertTaskCallback progressListener;
    /**
     * Milliseconds between GIF frames. init replaces the default with the configured delay, and
     * the same value is used as the encoder delay and as the spacing GifDecodeListener samples
     * frames at.
     */
    int frameInterval = 100;
    /**
     * Bounded to 10 frames: GifDecodeListener drops and releases a frame when the queue is full
     * instead of blocking the decoder.
     */
    BlockingQueue<OutputBuffer> frameQueue = new LinkedBlockingDeque<>(10);

    // Gives the conversion task access to the private surface setup
    static boolean attachDecoderSurface(GifConverter converter, Surface surface) {
        return converter.attachSurface(surface);
    }

    public void setSource(String videoPath) {
        this.videoSource = new VideoDecoder();
        videoSource.setDataSource(videoPath);
    }

    /**
     * Must come before prepare, because configureSize writes the output size into gifWriter.
     */
    public void init(String outputPath) {
        gifWriter = new GifEncoder();
        gifWriter.setRepeat(0);
        frameInterval = GifSettings.getDelay();
        gifWriter.setDelay(frameInterval);
        gifWriter.setQuality(GifSettings.getQuality());
        this.outputPath = outputPath;
    }

    private void configureSize() {
        // Falls back to 240x240 when the decoder has no output format yet.
        int vWidth = 240;
        int vHeight = 240;
        MediaFormat format = videoSource.getOutputFormat();
        if (format != null) {
            vWidth = format.getInteger(MediaFormat.KEY_WIDTH);
            vHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        }

        Pair<Integer, Integer> outSize = GifSizeHelper.computeGifSize(vWidth, vHeight);
        this.width = outSize.first;
        this.height = outSize.second;
        gifWriter.setSize(width, height);
    }

    /**
     * Takes milliseconds and hands the decoder microseconds, so 1500 becomes 1500000. setSource
     * must run first, as this uses the decoder.
     */
    public void setTimeRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
        videoSource.setRange(startMs * 1000, endMs * 1000);
    }

    /**
     * Sizes the output, then runs the conversion task on its own thread; start relies on
     * convertTask existing when it aborts.
     */
    public void prepare() {
        Logger.info("GifConverter", "prepare");
        configureSize();
        convertTask = new SurfaceDrawingTask(this);
        Thread thread = new Thread(convertTask, "Gif Convert");
        thread.start();
    }

    boolean attachSurface(Surface surface) {
        // The decode listener is attached before prepare, so it is in place before any frame is
        // decoded.
        videoSource.setCallback(new GifDecodeListener(this));
        videoSource.setSurface(surface);
        return videoSource.prepare();
    }

    public void start() {
        Logger.info("GifConverter", "start");
        try {
            // If the output file cannot be opened, the task is aborted with an error and decoding
            // never starts.
            FileOutputStream out = new FileOutputStream(outputPath);
            gifWriter.start(out);
            videoSource.start();
        } catch (FileNotFoundException e) {
            Logger.info("GifConverter", "start failed: " + e);
            convertTask.abortWithError();
        }
    }

    public void cancel() {
        // Does nothing before prepare has created the task.
        if (convertTask != null) {
            convertTask.cancel();
        }
    }

    public void setProgressListener(ConvertTaskCallback progressListener) {
        this.progressListener = progressListener;
    }

}
