/*
 * Runs on its own thread to move queued frames from the encoder's input queue into the codec's
 * input buffers, then sends end of stream when stopping. It sets inputRunning under lock2 so that
 * stop() and onFinished() can wait for the thread to start and to finish. After each frame it
 * calls acquirePendingOutput, which tells the output thread there is data to drain. feedInput
 * copies one frame into a dequeued codec buffer, or queues an end-of-stream buffer when the size
 * is zero or less.
 */
package com.talrario.screen.recorder.media.encoder.async;

import android.media.MediaCodec;

import com.talrario.screen.recorder.media.report.ErrorReporter;
import com.talrario.screen.recorder.media.util.OutputBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class InputRunnable implements Runnable {
  final MediaEncoder encoder;

  InputRunnable(MediaEncoder encoder) {

    this.encoder = encoder;
  }

  @Override
  public void run() {
    // Setting inputRunning and notifying lets stop() leave its wait loop, which holds off setting
    // stopRequested until both worker threads have started.
    synchronized (encoder.lock2) {
      encoder.inputRunning = true;
      encoder.lock2.notifyAll();
    }
    // MediaEncoder.notifyStart passes to the base class only when the input thread (if any) and
    // the output thread are both flagged running.
    encoder.notifyStart();
    long lastPtsUs = 0;
    while (!encoder.stopRequested) {
      OutputBuffer frame = null;
      synchronized (encoder.lock2) {
        // The emptiness check and the wait share the lock, so a frame added by onBuffer cannot
        // slip in between them; onBuffer, stop and onFinished all notify to wake this wait.
        if (!encoder.stopRequested && encoder.inputQueue.isEmpty()) {
          try {
            encoder.lock2.wait();
          } catch (InterruptedException e) {
            break;
          }
        }
        if (!encoder.inputQueue.isEmpty()) {
          frame = encoder.inputQueue.remove(0);
        }
      }
      if (frame != null) {
        // Remembered so the end-of-stream buffer can be stamped after the last frame fed.
        lastPtsUs = frame.timeUs;
        feedInput(frame.buffer, frame.getSize(), frame.timeUs);

        frame.release();
        // Raises pendingOutputs for the output thread; this is refused once recording has ended or
        // stop was requested.
        encoder.acquirePendingOutput();
      }
    }
    // With the default needsEosSignal (false), this thread sends end of stream itself, 10000 µs
    // after the last frame: a last frame at 2000000 gives 2010000.
    if (!encoder.needsEosSignal() && !encoder.eosQueued) {
      encoder.logInfo("sending EOS to encoder");
      feedInput(null, 0, lastPtsUs + 10000);
      encoder.eosQueued = true;
    }
    synchronized (encoder.lock2) {
      encoder.inputRunning = false;
      encoder.lock2.notifyAll();
    }
  }

  private void feedInput(ByteBuffer buffer, int size, long ptsUs) {
    // Returns without touching the codec once recording has ended, an error is stored, or end of
    // stream is already queued.
    if (!encoder.recording || encoder.error != null || encoder.eosQueued) {
      return;
    }
    try {
      int eosSeen = 0;
      while (true) {
        if (!encoder.recording) return;

        synchronized (encoder.lock2) {
          if (encoder.error != null) {
            return;
          }
        }

        // For end of stream, each pass counts; after 10 timed-out dequeues (about 500 ms) it gives
        // up and sets eosQueued, so the output thread's wait can end.
        if (size <= 0) {
          if (++eosSeen > 10) {
            encoder.logInfo("stop send BUFFER_FLAG_END_OF_STREAM. saw input eos");
            encoder.eosQueued = true;
            return;
          }
        }
        // Waits up to 50 ms for a free input buffer; on a negative index the loop runs again, so a
        // normal frame retries until a buffer appears, recording stops or an error is set.
        int index = encoder.codec.dequeueInputBuffer(50000);
        if (index >= 0) {
          ByteBuffer buf = encoder.codec.getInputBuffer(index);
          if (buf != null) {
            ((Buffer) buf).clear();
            int amt = size;
            if (buffer != null) {
              // Copies at most the codec buffer's remaining space: for a 6000-byte frame and a
              // 4096-byte buffer, only the first 4096 bytes are queued.
              amt = size > buf.remaining() ? buf.remaining() : size;
              ((Buffer) buffer).position(0);
              ((Buffer) buffer).limit(amt);
              buf.put(buffer);
            }
            if (size <= 0) {
              encoder.eosQueued = true;
              encoder.logInfo("send BUFFER_FLAG_END_OF_STREAM");
              encoder.codec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
              break;
            }
            encoder.codec.queueInputBuffer(index, 0, amt, ptsUs, 0);
          }
          // A null buffer from getInputBuffer also ends the call without queueing anything.
          return;
        }
      }
    } catch (IllegalStateException e) {
      if (e instanceof MediaCodec.CodecException) {
        MediaCodec.CodecException ce = (MediaCodec.CodecException) e;
        encoder.logInfo("feedInputBuffer error isTransient:" + ce.isTransient() + " isRecoverable:" + ce.isRecoverable());
      }
      e.printStackTrace();
      // A failed end-of-stream send still sets eosQueued so the output thread stops waiting. A
      // failure on a normal frame goes to setError, which also calls stop(), unless end of stream
      // was already queued.
      if (size <= 0) {
        encoder.logInfo("send BUFFER_FLAG_END_OF_STREAM failed");

        encoder.eosQueued = true;
        ErrorReporter.report("send eos failed", e);
      } else if (!encoder.eosQueued) {
        encoder.setError(e);
      }
    }
  }


}
