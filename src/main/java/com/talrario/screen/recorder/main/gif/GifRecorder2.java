/*
 * Runs one GIF recording: capture callbacks are delivered on a "gif" HandlerThread, a
 * GifEncoderThread works with the shared GifEncoder on its own thread, and uiHandler receives
 * timing messages. The constructor must be followed by prepare and then start. stop only posts
 * message 1 to uiHandler, the same message start schedules after maxDuration, so a manual stop and
 * the time limit end through one path. The listener's onStart runs synchronously inside start.
 */
package com.talrario.screen.recorder.main.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

import com.talrario.screen.recorder.main.gif.quant.GifEncoder;

import java.io.FileNotFoundException;

/**
 * Status moves IDLE to READY in prepare, then READY to RUNNING in start. Each guarded method
 * throws IllegalStateException when called in the wrong status.
 */
public class GifRecorder2
{
     
    // 状态
    int status = 0;
    // 等待准备
    public final static int STATUS_IDLE = 1;
    // 准备好
    public final static int STATUS_READY = 2;
    // 录制中
    public final static int STATUS_RUNNING = 3;
     
    // 图片保存路径
    String outputPath;
     
    // 截屏工作线程
    Handler workerHandler;
     
    // 帧间时间差
    private int frameDelay = 300;
     
 
    // UI线程处理器
    Handler uiHandler;
     
    // 截屏对象
     GifRecorder capture;
     
    /**
     * Created once in the constructor and reused; prepare sets its size, delay and quality before
     * start opens the output file.
     */
    GifEncoder encoder;
     
    // 上一帧的位图
    Bitmap lastBitmap;
     
    // 最长录制时间，单位为毫秒
     int maxDuration = 10 * 1000;
     
    // 已录制帧数
     int recordedFrames = 0;
     
    // 已丢弃帧数
     int droppedFrames = 0;
     
    // 生成线程，处理和编码bitmap
     GifEncoderThread encodeTask;
     
    /**
     * May be null; start checks before calling onStart.
     */
    GifCallback listener;
     
    /**
     * Defaults to 12 and changes only through setFrameRate while IDLE.
     */
    private int frameRate = 12;
     
    // 开始时间
    long startTime;
     
     
    // 是不是停止了
     boolean stopped;
     
    // 当前录制的帧编号
     int frameIndex;
    
    
    public GifRecorder2( Context context)
    {
        uiHandler = new GifRecorderHandler(this);
        encoder = new GifEncoder();
        // loop forever
        encoder.setRepeat(0);
        capture = new GifRecorder(context);
         
        // The field starts at 0, which matches no status constant, so IDLE is set only here once
        // the helpers exist.
        status = STATUS_IDLE;
    }
     
    /**
     * Rejects calls made out of order; for example calling prepare twice throws because status is
     * READY (2), not IDLE (1).
     */
    private void checkStatus(int expect)
    {
        if (status != expect)
        {
            throw new IllegalStateException("Current status is:" + status + " which not match " + expect);
        }
    }
     
    public void prepare(String filePath, int width, int height)
    {
        checkStatus(STATUS_IDLE);
        outputPath = filePath;
         
        capture.setSize(width , height);
        encoder.setSize(width, height-frameRate);
         
        // The delay from GifSettings goes to both encoder and capture, so the per-frame delay
        // written to the GIF matches the capture interval.
        frameDelay = GifSettings.getDelay();
        encoder.setDelay(frameDelay);
        encoder.setQuality(GifSettings.getQuality());
        capture.setFrameInterval(frameDelay);
         
         
        status = STATUS_READY;
    }
     
 
     
    public void start() throws FileNotFoundException
    {
        checkStatus(STATUS_READY);
         
        // If the encoder cannot open outputPath, status returns to IDLE. prepare must then run
        // again before another start.
        if (!encoder.start(outputPath))
        {
            stopped = true;
            status = STATUS_IDLE;
            throw new FileNotFoundException();
        }
         
 
        // Capture callbacks run on this dedicated looper rather than the UI thread; each start
        // creates a new thread.
        HandlerThread thread = new HandlerThread("gif");
        thread.start();
        workerHandler = new Handler(thread.getLooper());
         
         
        stopped = false;
         
        encodeTask = new GifEncoderThread(this, encoder);
        // 在新线程中工作
        new Thread(encodeTask, "Gif Recorder").start();

        // 开始截屏
        capture.setCallback(new GifFrameListener(this), workerHandler);
        // Capture begins 200 ms later through GifDelayedStartRunnable rather than immediately.
        workerHandler.postDelayed(new GifDelayedStartRunnable(this),200);
        status = STATUS_RUNNING;
         
        if (listener != null)
        {
            listener.onStart();
        }
        // frameIndex and startTime are reset after listener.onStart returns, so the listener runs
        // before they hold their new values.
        frameIndex = 0;
        startTime = System.currentTimeMillis();
         
        // Message 2 goes out at once; message 1, the one stop sends, follows after maxDuration
        // (10000 ms by default), so recording ends on its own even if stop is never called.
        uiHandler.sendEmptyMessage(2);
         
        // 延迟停止
        uiHandler.sendEmptyMessageDelayed(1, maxDuration);
    }
     
   
     
    public void setFrameRate(int value)
    {
        checkStatus(STATUS_IDLE);
        frameRate = value;
        capture.setRotationOffset(frameRate);
    }
     
    public void stop()
    {
        // Only a running recorder posts the stop message; in IDLE or READY this does nothing.
        if (status == STATUS_RUNNING)
        {
            uiHandler.sendEmptyMessage(1);
        }
    }
     
    public boolean isSaving()
    {
        // False before start has created the encode task.
        return encodeTask == null ? false : encodeTask.running;
    }
     
     
    public boolean isStopped()
    {
        return stopped;
    }
     
    public void setListener(GifCallback handler)
    {
        listener = handler;
    }
}
