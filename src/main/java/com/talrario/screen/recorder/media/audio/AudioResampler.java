/*
 * Converts interleaved 16-bit PCM from one sample rate to another by linear interpolation, with a
 * separate StretchState for each channel so a stream can be fed in successive blocks. resample
 * wraps byte buffers as little-endian shorts and hands them to resampleShorts. resampleShorts
 * splits each channel into its state's input window, runs interpolate over the part that can be
 * consumed, moves the unconsumed tail back to the window start and re-interleaves the output.
 * Output that does not fit the caller's buffer stays in the state and is drained on the next call,
 * so one stream's blocks must go to the same instance, in order.
 */
package com.talrario.screen.recorder.media.audio;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;

public class AudioResampler {
    /**
     * Holds one state per channel, indexed by the channel's position within each interleaved
     * frame. getOutputBufferSize and resampleShorts return -1 while this is null.
     */
    private StretchState[] filters;
    private int channels;
    private short[] shortInBuffer = null;
    private short[] shortOutBuffer = null;

    /**
     * inBufferSize is in bytes and sets each channel's window length; a value of zero or less
     * falls back to 4096 samples per channel.
     */
    public AudioResampler(int inSampleRate, int outSampleRate, int inChannels, int inBufferSize) {
        if (inSampleRate <= 0 || outSampleRate <= 0 || inChannels <= 0) {
            throw new IllegalArgumentException("inSampleRate <= 0 || outSampleRate <= 0 || inChannels <= 0");
        } else {
            this.initFilters(inSampleRate, outSampleRate, inChannels, inBufferSize);
        }
    }

    /**
     * Each channel starts with its read position at sample 10, held with 15 fractional bits (10 <<
     * 15 = 327680), and with ten leading zero samples so the first interpolations read silence.
     * Its output array is large enough for one window stretched by the rate ratio. Example: 40960
     * bytes of stereo gives minPeriod 10240 samples per channel, and 44100 to 48000 Hz gives
     * maxPeriod (int)(10240 × 1.08844 + 2) = 11147.
     */
    private void initFilters(int sourceRate, int targetRate, int inChannels, int inBufferSize) {
        this.channels = inChannels;
        this.filters = new StretchState[this.channels];

        for(int i = 0; i < this.channels; ++i) {
            StretchState stretchState = new StretchState(this);
            stretchState.speedRatio = (double)targetRate / (double)sourceRate;
            stretchState.overlap = 10;
            stretchState.inputOffset = stretchState.overlap;
            stretchState.windowSize = stretchState.overlap;
            stretchState.frameIndexes = new int[]{stretchState.overlap << 15};
            stretchState.minPeriod = inBufferSize > 0 ? inBufferSize / 2 / inChannels : 4096;
            stretchState.maxPeriod = (int)((double)stretchState.minPeriod * stretchState.speedRatio + 2.0D);
            stretchState.inputBuffer = new short[stretchState.minPeriod + stretchState.overlap];
            stretchState.outputBuffer = new short[stretchState.maxPeriod];
            Arrays.fill(stretchState.inputBuffer, (short)0);
            this.filters[i] = stretchState;
        }

    }

    /**
     * Scales the input byte count by the rate ratio, rounds it up to a multiple of channels × 2
     * (exact when that is a power of two, as for one or two channels), then adds four frames of
     * slack. Example: stereo, 40960 bytes, 44100 to 48000 Hz gives 44581, which rounds up to
     * 44584; adding 16 gives 44600.
     */
    public int getOutputBufferSize(int inputSize) {
        if (this.filters == null) {
            return -1;
        } else {
            double outputRatio = this.filters[0].speedRatio * inputSize;
            int alignment = this.channels * 2;
            int outputSize = (int)outputRatio + (alignment - 1) & ~(alignment - 1);
            outputSize += alignment * 4;
            return outputSize;
        }
    }

    /**
     * inBufSize is a byte count that must be available from inBuf's position. inBuf's limit is
     * narrowed to exactly those bytes, and both buffers are switched to little-endian order. On
     * return outBuf holds the result from position 0 up to a limit equal to the returned byte
     * count. inBuf's position is not advanced, because samples are read through a short view.
     */
    public int resample(ByteBuffer inBuf, ByteBuffer outBuf, int inBufSize, boolean inputEnded) {
        if (inBuf != null && outBuf != null) {
            if (inBuf.remaining() < inBufSize) {
                throw new IllegalArgumentException("inBuf.remaining() < inBufSize");
            } else if (outBuf.isReadOnly()) {
                throw new IllegalArgumentException("outBuf is read only");
            } else {
                ((Buffer)inBuf).limit(inBuf.position() + inBufSize);
                ShortBuffer shortInBuf = inBuf.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                // The input scratch array only grows, the output one matches outBuf, and both are
                // reused between calls.
                if (this.shortInBuffer == null || this.shortInBuffer.length < inBufSize / 2) {
                    this.shortInBuffer = new short[inBufSize / 2];
                }

                // A trailing odd byte of inBufSize is ignored.
                shortInBuf.get(this.shortInBuffer, 0, inBufSize / 2);
                if (this.shortOutBuffer == null || this.shortOutBuffer.length != outBuf.capacity() / 2) {
                    this.shortOutBuffer = new short[outBuf.capacity() / 2];
                }

                int sampleNumInOutBuffer = this.resampleShorts(this.shortInBuffer, this.shortOutBuffer, inBufSize / 2, inputEnded);
                ((Buffer)outBuf).clear();
                // The short view begins at outBuf's position, which clear() has just reset to 0,
                // so samples start at the first byte.
                ShortBuffer wrappedShortOutBuffer = outBuf.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                wrappedShortOutBuffer.put(this.shortOutBuffer, 0, sampleNumInOutBuffer);
                ((Buffer)outBuf).limit(sampleNumInOutBuffer * 2);
                return sampleNumInOutBuffer * 2;
            }
        } else {
            throw new IllegalArgumentException("inBuf == null || outBuf == null");
        }
    }

    /**
     * numSamples counts interleaved shorts, and outBuffer.length bounds the output; both are
     * divided by the channel count to give frames per channel. The return value is the sum of the
     * shorts written for every channel. lastBlock pads the window with zeros so the final samples
     * are consumed instead of held back.
     */
    public int resampleShorts(short[] inBuffer, short[] outBuffer, int numSamples, boolean lastBlock) {
        if (this.filters == null) {
            return -1;
        } else {
            int inBufferLen = numSamples / this.channels;
            int outBufferLen = outBuffer.length / this.channels;
            int numOutput = 0;

            for(int i = 0; i < this.channels; ++i) {
                StretchState state = this.filters[i];
                // pitchPeriod is reused here to count this channel's input frames consumed during
                // the current call.
                state.pitchPeriod = 0;
                int outputIndex = 0;

                do {
                    if (state.outputOffset <= 0) {
                        // Tops the window up to minPeriod samples, limited by what remains of this
                        // call's input.
                        int inputLength = Math.min(state.minPeriod - state.windowSize, inBufferLen - state.pitchPeriod);

                        int windowOffset;
                        for(windowOffset = 0; windowOffset < inputLength; ++windowOffset) {
                            state.inputBuffer[state.windowSize + windowOffset] = inBuffer[this.channels * (state.pitchPeriod + windowOffset) + i];
                        }

                        state.pitchPeriod += inputLength;
                        state.windowSize += inputLength;
                        // Normally the last overlap samples are held back as look-ahead for the
                        // next call. On the last block, once all input is taken, everything is
                        // consumed and overlap zeros are written past the window end, so
                        // input[position + 1] reads silence.
                        if (lastBlock && state.pitchPeriod == inBufferLen) {
                            windowOffset = state.windowSize - state.overlap;

                            for(int j = 0; j < state.overlap; ++j) {
                                state.inputBuffer[state.windowSize + j] = 0;
                            }
                        } else {
                            windowOffset = state.windowSize - 2 * state.overlap;
                        }

                        // With overlap 10, a non-final window of 20 samples or fewer gives
                        // windowOffset ≤ 0, so the channel waits for more input.
                        if (windowOffset <= 0) {
                            break;
                        }

                        int producedLength = interpolate(state.inputBuffer, state.outputBuffer, state.speedRatio, state.frameIndexes, windowOffset);
                        state.frameIndexes[0] -= windowOffset << 15;
                        state.inputOffset += windowOffset;
                        // Rebases the position by the samples consumed so it stays relative to the
                        // window. A last step that lands more than overlap past the new base is
                        // folded into inputOffset too. Example: 48000 to 44100 Hz steps
                        // 35666/32768 ≈ 1.09 samples, so the final step can overshoot by one whole
                        // sample, giving shiftOffsetLen 1.
                        int shiftOffsetLen = (state.frameIndexes[0] >> 15) - state.overlap;
                        if (shiftOffsetLen > 0) {
                            state.frameIndexes[0] -= shiftOffsetLen << 15;
                            state.inputOffset += shiftOffsetLen;
                        }

                        // Keep the unconsumed input at the start of the window.
                        windowOffset = state.windowSize - (state.inputOffset - state.overlap);
                        int j;
                        for(j = 0; j < windowOffset; ++j) {
                            state.inputBuffer[j] = state.inputBuffer[state.inputOffset - state.overlap + j];
                        }

                        // The kept part starts overlap samples before the read position, so the
                        // next interpolation again has history at the front and inputOffset
                        // returns to overlap.
                        state.windowSize = windowOffset;
                        state.inputOffset = state.overlap;
                        state.outputOffset = producedLength;
                        if (state.outputOffset > 0) {
                            // Copies as much as fits into this call's output and shifts the rest
                            // to the front of outputBuffer. A positive outputOffset then ends this
                            // channel's loop and waits for the next call.
                            windowOffset = Math.min(outBufferLen - outputIndex, state.outputOffset);
                            if (windowOffset > 0) {
                                for(j = 0; j < windowOffset; ++j) {
                                    outBuffer[this.channels * (outputIndex + j) + i] = state.outputBuffer[j];
                                }

                                outputIndex += windowOffset;

                                for(j = 0; j < state.outputOffset - windowOffset; ++j) {
                                    state.outputBuffer[j] = state.outputBuffer[windowOffset + j];
                                }

                                state.outputOffset -= windowOffset;
                            }
                        }
                    } else {
                        // Drain samples left over from the previous call first.
                        int outputLength = Math.min(outBufferLen, state.outputOffset);

                        int outputOffset;
                        for(outputOffset = 0; outputOffset < outputLength; ++outputOffset) {
                            outBuffer[this.channels * (outputIndex + outputOffset) + i] = state.outputBuffer[outputOffset];
                        }

                        outputIndex += outputLength;

                        for(outputOffset = 0; outputOffset < state.outputOffset - outputLength; ++outputOffset) {
                            state.outputBuffer[outputOffset] = state.outputBuffer[outputLength + outputOffset];
                        }

                        state.outputOffset -= outputLength;
                        break;
                    }
                } while(state.outputOffset <= 0);

                // outputIndex counts frames for this channel, which equals the shorts it wrote.
                numOutput += outputIndex;
            }

            return numOutput;
        }
    }

    // Linear interpolation on 15-bit fixed-point positions; advances frameIndexes[0].
    private static int interpolate(short[] input, short[] output, double speedRatio, int[] frameIndexes, int count) {
        // Gives the step between output samples, measured in input samples with 15 fractional bits
        // and rounded. Example: 44100 to 48000 Hz gives 0.91875 × 32768 + 0.5, truncated to 30106,
        // so 100 input samples yield 108 or 109 outputs depending on the starting fraction.
        int ratio = (int)(1.0D / speedRatio * 32768.0D + 0.5D);
        int endIndex = frameIndexes[0] + count * 32768;
        int i = 0;

        while (frameIndexes[0] < endIndex) {
            // The low 15 bits weight the next sample and the rest weight the current one; the
            // weights sum to 32768, so the result is a weighted average of the two neighbours.
            short fraction = (short)(frameIndexes[0] & 32767);
            int position = frameIndexes[0] >> 15;
            short v1 = input[position];
            short v2 = input[position + 1];
            output[i] = roundClip(v2 * fraction + v1 * (32768 - fraction), 15);
            frameIndexes[0] += ratio;
            i++;
        }

        return i;
    }

    /**
     * Divides by 2^exp, rounding to nearest by adding half before the arithmetic shift. With exp
     * 15, 49152 + 16384 = 65536, which shifts to 2.
     */
    private static short roundClip(int x, int exp) {
        x = (1 << exp - 1) + x >> exp;
        return (short)(x > 32767 ? -32768 : x);
    }
}
