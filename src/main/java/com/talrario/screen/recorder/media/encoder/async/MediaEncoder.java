/*
 * Base of an asynchronous codec encoder that runs an output thread and, by default, an input
 * thread, coordinating them through lock2 and shared volatile flags. onPrepare sets the recording
 * state and starts the threads. onBuffer queues frames for the input thread, and each frame it
 * feeds raises pendingOutputs for the output thread to drain. stop waits until both threads report
 * running, then sets stopRequested. onFinished waits for both threads to exit, releases leftover
 * frames, and stops and releases the codec. Encoded buffers are wrapped in pooled OutputBuffer
 * objects, handed to notifyBuffer and returned through onResult.
 */
package com.talrario.screen.recorder.media.encoder.async;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.talrario.screen.recorder.media.muxer.BaseMediaEncoder;
import com.talrario.screen.recorder.media.util.CodecWrapper;
import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.media.util.MediaFormatUtil;
import com.talrario.screen.recorder.media.util.ResultCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class MediaEncoder extends BaseMediaEncoder implements ResultCallback {

  /**
   * object for signaling stuff
   */
  public final Object lock2 = new Object();


  /**
   * Set by onPause and cleared by onRelease; pausedDurationUs adds up the paused spans in
   * microseconds.
   */
  public volatile boolean paused;
  protected long pausedDurationUs = 0;

  protected CodecWrapper codec;
  public volatile boolean recording = false;
  protected Exception error = null;

  /**
   * Frames waiting for the input thread; guarded by lock2, appended by onBuffer and taken from the
   * front by InputRunnable.
   */
  List<OutputBuffer> inputQueue = new ArrayList<OutputBuffer>();
  protected MediaFormat mediaFormat;
  /**
   * -1 means unknown; reset fills it from the codec format, or from the first input buffer's
   * capacity.
   */
  protected int maxInputSize = -1;
  public boolean outputEos;
  /**
   * When true, the output thread sets codec-config buffers to size 0, so they are released instead
   * of passed on.
   */
  boolean sendCodecConfig = true;

  /**
   * Set once end of stream is sent or given up on; the output thread's stop path waits for it.
   */
  public boolean eosQueued;
  private volatile boolean released = false;


  @Override
  public abstract boolean isAudio();

  public void disableCodecConfigSize() {
    sendCodecConfig = false;
  }

  /**
   * Each success adds one pending output under lock2 and wakes the output thread; returns false
   * when not recording or when stopping.
   */
  public boolean acquirePendingOutput() {
    synchronized (lock2) {
      if (!recording || stopRequested) {
        return false;
      }
      pendingOutputs++;
      lock2.notifyAll();
      return true;
    }
  }

  @Override
  public final boolean reset() {
    boolean ok = false;
    // A codec left from an earlier run is finished before the state below is cleared.
    super.reset();

    if (codec != null) {
      markFinished();
    }

    released = false;
    trackIndex = -1;
    recording = false;
    maxInputSize = -1;

    // The codec is queried only when canConfigure returns true.
    if (canConfigure()) {
      MediaFormat fmt = null;
      try {
        fmt = this.codec.getFormat();
        // When the format lacks a max input size, the capacity of the first input buffer is used
        // (0 if that buffer is null).
        if (!fmt.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
          ByteBuffer[] buffers = this.codec.getInputBuffers();
          if (buffers != null && buffers.length > 0) {
            ByteBuffer buf = buffers[0];
            fmt.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, buf != null ? buf.capacity() : 0);
          }
        }
        // If getFormat throws, fmt stays null and is still passed on below, and maxInputSize stays
        // -1.
        maxInputSize = MediaFormatUtil.getInt(fmt, MediaFormat.KEY_MAX_INPUT_SIZE, -1);
      } catch (Exception ignore) {
      }

      notifyFormatChanged(fmt);
      onOutputFormat(fmt);

      ok = true;
    }

    return ok;
  }

  protected void onOutputFormat(MediaFormat fmt) {

  }

  protected abstract boolean canConfigure();

  MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

  ///////////////////////////////////////////////////////////
  // states
  ///////////////////////////////////////////////////////////

  private volatile boolean suspended;
  private long pauseStartUs;
  /**
   * Fed frames not yet drained, guarded by lock2; acquirePendingOutput increments it and the
   * output thread decrements it for video only.
   */
  int pendingOutputs;
  public volatile boolean stopRequested;


  volatile boolean outputRunning = false;
  volatile boolean inputRunning = false;


  /**
   * Subclasses that return false get no InputRunnable, and stop() then calls needsEosSignal
   * directly.
   */
  protected boolean hasInputThread() {
    return true;
  }

  @Override
  public final void onPrepare() {
    logInfo("startRecording");
    // State is reset under the lock before the threads start, so they see recording true and
    // stopRequested false.
    synchronized (lock2) {
      recording = true;
      stopRequested = false;
      paused = false;
      suspended = false;
      pausedDurationUs = 0;
      lock2.notifyAll();
    }

    // Thread names come out as, for example, "videoencode out thread".
    Thread encoderThread = new Thread(new OutputRunnable(this), (isAudio() ? "audio" : "video") + "encode out thread");
    encoderThread.start();
    if (hasInputThread()) {
      encoderThread = new Thread(new InputRunnable(this), (isAudio() ? "audio" : "video") + "encode in thread");
      encoderThread.start();
    }
    onStart();
  }

  protected void onStart() {
  }

  @Override
  public final void stop() {
    logInfo("stopRecording " + isAudio() + " " + stopRequested + " " + recording);
    synchronized (lock2) {
      // If recording never started, the encoder is finished at once with no stop request.
      if (!recording) {
        markFinished();
        return;
      }
      if (stopRequested) {
        return;
      }
      // If stopped while paused, the current pause span is added to pausedDurationUs.
      if (paused) {
        long now = System.nanoTime() / 1000L;
        pausedDurationUs += (now - pauseStartUs);
      }
      boolean hasInputThread = hasInputThread();
      try {
        // Waits for the worker threads to report running, so stopRequested is never set before
        // they start; an interrupt ends the wait early.
        while ((hasInputThread && !inputRunning) || !outputRunning) {
          lock2.wait();
        }
      } catch (InterruptedException ex) {
      }
      stopRequested = true;
      lock2.notifyAll();
    }


    onStop();
    if (!hasInputThread()) {
      needsEosSignal();
    }
  }

  protected void onStop() {

  }


  @Override
  public final void onPause() {
    logInfo("pauseRecording");
    synchronized (lock2) {
      // Ignored when not recording, when stopping, or when already paused; the start time is in
      // microseconds from System.nanoTime.
      if (!recording || stopRequested || paused) return;
      paused = true;
      pauseStartUs = System.nanoTime() / 1000L;
      lock2.notifyAll();
      onPause2();
    }
  }

  protected void onPause2() {

  }

  @Override
  public final void onRelease() {
    logInfo("resumeRecording");
    synchronized (lock2) {
      // Ends a pause by adding its span: paused at 5000000 µs and resumed at 7500000 µs adds
      // 2500000 to pausedDurationUs.
      if (!recording || stopRequested || !paused) return;
      long now = System.nanoTime() / 1000L;
      pausedDurationUs += (now - pauseStartUs);
      paused = false;
      lock2.notifyAll();
      onResume2();
    }
  }

  protected void onResume2() {

  }

  @Override
  public void setLimit(int maxFrameCount) {
  }

  @Override
  public void onResume() {
    logInfo("suspendRecording");
    // Sets suspended under the lock but calls onSuspend outside it; repeated calls are ignored.
    synchronized (lock2) {
      if (!recording || stopRequested || suspended) {
        return;
      }
      suspended = true;
    }
    onSuspend();
  }

  protected void onSuspend() {

  }

  @Override
  public void onFlush() {
    logInfo("unSuspendRecording");
    // Clears suspended only when it was set, then calls onUnsuspend outside the lock.
    synchronized (lock2) {
      if (!recording || stopRequested || !suspended) {
        return;
      }
      suspended = false;
    }
    onUnsuspend();
  }

  protected void onUnsuspend() {

  }

  @Override
  public void onBuffer(OutputBuffer frame) {
    // Each frame is either queued or released here, so the input queue owns a frame only while
    // recording and not stopping.
    if (acceptFrame(frame)) {
      synchronized (lock2) {
        if (!recording || stopRequested) {
          frame.release();
          return;
        }
        inputQueue.add(frame);
        lock2.notifyAll();
      }
    } else {
      frame.release();
    }
  }

  protected boolean acceptFrame(OutputBuffer frame) {
    return true;
  }

  @Override
  protected void onFinished() {
    logInfo("release enc:");
    synchronized (lock2) {
      // released makes a second call a no-op until reset clears it.
      if (released) return;
      stopRequested = true;
      eosQueued = true;
      outputEos = true;
      lock2.notifyAll();

      boolean hasInputThread = hasInputThread();
      try {
        // Waits under lock2 until both worker threads have cleared their running flags; their
        // final notifyAll wakes this wait.
        while ((hasInputThread && inputRunning) || outputRunning) {
          logInfo("wait InputRunnable and OutputRunnable stopped");
          lock2.wait();
        }
      } catch (InterruptedException ignore) {
      }

      // Frames never fed to the codec are released so their buffers return to whoever supplied
      // them.
      for (int i = inputQueue.size() - 1; i >= 0; i--) {
        OutputBuffer frame = inputQueue.remove(i);
        frame.release();
      }
      freeFrames.clear();

      if (codec != null) {
        try {
          // A failure in stop is logged, and the finally block still releases the codec and clears
          // the field.
          this.codec.stop();
        } catch (Exception ignore) {
          Log.e("mer", "failed stop MediaCodec", ignore);
        } finally {
          logInfo("release MediaCodec enc");
          this.codec.release();
          this.codec = null;
        }
      }
      released = true;
    }
  }

  protected boolean needsEosSignal() {
    return false;
  }

  /**
   * The stored error makes both threads' loops return; the output thread reports it through
   * notifyError when it exits.
   */
  public void setError(Exception ex) {
    this.error = ex;
    stop();
  }

  /**
   * Pool of OutputBuffer wrappers that onResult returns for reuse by queueOutputFrame.
   */
  private List<OutputBuffer> freeFrames = new ArrayList<OutputBuffer>();
  private long lastPtsUs = 0;

  protected void queueOutputFrame(int index, ByteBuffer buf, MediaCodec.BufferInfo info) {
    // Keeps timestamps non-decreasing: after 100 µs, an incoming 90 µs is rewritten to 100.
    if (info.presentationTimeUs < lastPtsUs) {
      info.presentationTimeUs = lastPtsUs;
    }
    lastPtsUs = info.presentationTimeUs;
    OutputBuffer result = null;
    synchronized (lock2) {
      // A new wrapper gets its own BufferInfo copy, because the codec's bufferInfo is overwritten
      // on every dequeue.
      if (freeFrames.isEmpty()) {
        MediaCodec.BufferInfo bi = new MediaCodec.BufferInfo();
        bi.set(info.offset, info.size, info.presentationTimeUs, info.flags);
        result = new OutputBuffer(this, index, trackIndex, bi, buf, bi.presentationTimeUs);
      } else {
        result = freeFrames.remove(0);
        result.buffer = buf;
        result.info.set(info.offset, info.size, info.presentationTimeUs, info.flags);
        result.trackIndex = trackIndex;
        result.timeUs = result.info.presentationTimeUs;
        result.index = index;
      }
    }

    // If notifyBuffer returns false, the codec buffer is released at once; otherwise it stays held
    // until onResult.
    if (!notifyBuffer(result)) {
      codec.releaseOutputBuffer(index, false);
    }
  }


  @Override
  public void onResult(OutputBuffer result, boolean larger) {
    // Releases the held codec buffer, passing larger as the render flag. An IllegalStateException
    // is only printed, and the wrapper still returns to the pool.
    synchronized (lock2) {
      try {
        if (this.codec != null) {
          this.codec.releaseOutputBuffer(result.index, larger);
        }
      } catch (IllegalStateException ex) {
        ex.printStackTrace();
      }
      freeFrames.add(result);
    }
  }

  @Override
  protected void notifyStart() {
    synchronized (lock2) {
      // Returns until the input thread (if any) and the output thread are both running.
      if ((hasInputThread() && !inputRunning) || !outputRunning) {
        return;
      }
    }
    super.notifyStart();
  }

  @Override
  protected int notifyTrackAdded(MediaFormat format) {
    // For video, the frame rate from the configured mediaFormat is copied into the output format
    // when that format lacks one and the rate is positive.
    if (!isAudio()) {
      int frameRate = mediaFormat != null
          ? MediaFormatUtil.getInt(mediaFormat, MediaFormat.KEY_FRAME_RATE, -1) : -1;
      if (!format.containsKey(MediaFormat.KEY_FRAME_RATE) && frameRate > 0)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
    }
    return super.notifyTrackAdded(format);
  }

  ///////////////////////////////////////////////////////////
  // params
  ///////////////////////////////////////////////////////////
  private Bundle parameters = new Bundle();

  /**
   * Reuses one Bundle, cleared each time so only this key is sent. The call is skipped when not
   * recording or when stopping, and an IllegalStateException from the codec is ignored.
   */
  protected void setParameter(String key, int value) {
    synchronized (lock2) {
      if (!recording || stopRequested) return;
      parameters.clear();
      parameters.putInt(key, value);
      try {
        if (codec != null)
          codec.setParameters(parameters);
      } catch (IllegalStateException ignore) {
      }
    }
  }

  protected void logInfo(String info) {
    Log.i("mer", (isAudio() ? "[audio]" : "[video]") + info);
  }

}
