/*
 * Runs on its own thread to drain encoded buffers from the codec and pass them on through the
 * encoder's queueOutputFrame. It marks outputRunning under lock2, then loops, draining while
 * pendingOutputs is positive and otherwise waiting on lock2 until notified. Once stopRequested is
 * seen, it drains, waits in 10 ms steps until eosQueued is set, and drains again. It then clears
 * outputRunning, calls markFinished, and reports either the stored error or a normal stop.
 */
package com.talrario.screen.recorder.media.encoder.async;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.talrario.screen.recorder.utils.Logger;

import java.nio.ByteBuffer;

class OutputRunnable implements Runnable {
  final MediaEncoder encoder;
  /**
   * Makes sure only the first output format change adds a track.
   */
  private boolean formatChanged;

  OutputRunnable(MediaEncoder encoder) {
    this.encoder = encoder;
    formatChanged = false;

  }

  @Override
  public void run() {
    synchronized (encoder.lock2) {
      encoder.outputRunning = true;
      encoder.lock2.notifyAll();
    }
    encoder.notifyStart();
    try {
      while (true) {
        boolean stopRequested;
        boolean hasQueuedData;
        synchronized (encoder.lock2) {
          stopRequested = encoder.stopRequested;
          hasQueuedData = encoder.pendingOutputs > 0;
        }
        if (stopRequested) {
          drainOutput();
          synchronized (encoder.lock2) {
            // eosQueued is set by the input thread or by onFinished; the 10 ms timed wait rechecks
            // it even without a notify.
            while (!encoder.eosQueued) {
              encoder.lock2.wait(10);
            }
          }
          drainOutput();
          break;
        }
        if (hasQueuedData) {
          drainOutput();
        } else {
          synchronized (encoder.lock2) {
            // stopRequested is checked again under the lock, so a stop that was notified before
            // this point is not slept through.
            if (!encoder.stopRequested) {
              encoder.lock2.wait();
            }
          }
        }
      }
    } catch (InterruptedException ignore) {
    }

    encoder.logInfo("Encoder thread exiting");
    synchronized (encoder.lock2) {
      encoder.outputRunning = false;
      encoder.lock2.notifyAll();
    }
    // The running flag is cleared before markFinished, so onFinished's wait for the threads can
    // end.
    encoder.markFinished();

    if (encoder.error != null) {
      encoder.notifyError(encoder.error);
    } else {
      encoder.notifyStop();
    }
  }

  private void drainOutput() {
    // Returns at once when not recording, when an error is stored, or once output end of stream
    // was seen.
    if (!encoder.recording || encoder.error != null || encoder.outputEos) {
      return;
    }
    // After end of stream is queued, more empty polls are allowed: 10 timed-out 50 ms dequeues
    // (about 500 ms) instead of 5.
    int maxTry = 5;
    if (encoder.eosQueued) maxTry = 10;

    try {
      int eosSeen = 0;
      while (true) {
        if (!encoder.recording) return;

        if (encoder.error != null) {
          encoder.logInfo("has error ...");
          return;
        }
        int index = encoder.codec.dequeueOutputBuffer(encoder.bufferInfo, 50000);
        if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
          // Once past the limit after end of stream was queued, output is treated as finished even
          // without a buffer flagged END_OF_STREAM.
          if (++eosSeen > maxTry) {
            if (encoder.eosQueued) {
              encoder.logInfo("stop wait eos. saw out eos.");
              encoder.outputEos = true;
              encoder.notifyFinish();
              encoder.onPause();
            }
            return;
          }
          continue;
        } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
          encoder.logInfo("INFO_OUTPUT_FORMAT_CHANGED");
          MediaFormat format = encoder.codec.getOutputFormat();
          encoder.logInfo("output format:" + format);
          if (!formatChanged) {
            formatChanged = true;
            encoder.trackIndex = encoder.notifyTrackAdded(format);
          }
          encoder.logInfo("INFO_OUTPUT_FORMAT_CHANGED out");
          continue;
        } else if (index < 0) {
          Logger.warn("mer", "drain:unexpected result from encoder#dequeueOutputBuffer: " + index);
          continue;
        }
        ByteBuffer buf = encoder.codec.getOutputBuffer(index);
        if (buf == null) {
          throw new RuntimeException("encoderOutputBuffer " + index + " was null");
        }

        if ((encoder.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
          encoder.logInfo("drain:BUFFER_FLAG_CODEC_CONFIG");
          // With sendCodecConfig set, config data gets size 0 and is released below instead of
          // queued.
          if (encoder.sendCodecConfig) encoder.bufferInfo.size = 0;
        }

        if (encoder.bufferInfo.size != 0) {
          // A buffer with data resets the empty-poll count.
          eosSeen = 0;
          encoder.queueOutputFrame(index, buf, encoder.bufferInfo);
        } else {
          encoder.codec.releaseOutputBuffer(index, false);
        }
        if ((encoder.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
          encoder.logInfo("saw out eos.");
          encoder.outputEos = true;
          encoder.notifyFinish();
          encoder.onPause();
          return;
        }
        if (encoder.bufferInfo.size != 0) {
          synchronized (encoder.lock2) {
            // Only video decrements the counter here.
            if (!encoder.isAudio()) encoder.pendingOutputs--;
          }
          // Before end of stream is queued, one buffer with data per call is drained, matching one
          // pending output; afterwards the loop keeps going until the EOS flag or the poll limit.
          if (!encoder.eosQueued) break;
        }
      }
    } catch (Exception e) {
      if (e instanceof MediaCodec.CodecException) {
        MediaCodec.CodecException ce = (MediaCodec.CodecException) e;
        encoder.logInfo("drainOutputBuffer error isTransient:" + ce.isTransient() + " isRecoverable:" + ce.isRecoverable());
      }
      e.printStackTrace();
      // Once end of stream is queued, errors are only printed and not stored.
      if (!encoder.eosQueued) {
        encoder.setError(e);
      }
    }

  }



}
