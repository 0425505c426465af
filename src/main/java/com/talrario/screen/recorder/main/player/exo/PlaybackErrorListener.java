/*
 * Receives playback failures from ExoPlayer components: audio underruns with buffer size and
 * timing, load errors by source id, crypto, decoder and audio initialization errors, audio write
 * errors, and any other exception.
 */
package com.talrario.screen.recorder.main.player.exo;

import android.media.MediaCodec;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;

import java.io.IOException;

public interface PlaybackErrorListener {
    void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onLoadError(int sourceId, IOException e);

    void onCryptoError(MediaCodec.CryptoException e);

    void onDecoderInitError(MediaCodecTrackRenderer.DecoderInitializationException e);

    void onAudioInitError(AudioTrack.InitializationException e);

    void onAudioWriteError(AudioTrack.WriteException e);

    void onError(Exception e);
}
