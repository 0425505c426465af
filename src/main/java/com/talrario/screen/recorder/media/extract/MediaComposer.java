/*
 * Composes one image or video processor with a music track source, all reporting to one shared
 * ComposerProcessorListener. That listener gates their formats and buffers on the running, started
 * and ready flags and passes them to the MediaComposerListener. Call setListener, then start, then
 * seek or stop as needed. stop releases and nulls every processor, so a later start throws
 * IllegalStateException.
 */
package com.talrario.screen.recorder.media.extract;

import android.graphics.Bitmap;
import android.media.MediaFormat;

import com.talrario.screen.recorder.media.encoder.video.crop.CropFilter;
import com.talrario.screen.recorder.media.render.overlay.decoration.DecorationList;
import com.talrario.screen.recorder.media.audio.AudioProcessFormat;
import com.talrario.screen.recorder.media.audio.BackgroundAudioMixer;
import com.talrario.screen.recorder.media.audio.MusicTrackSource;
import com.talrario.screen.recorder.media.render.ImageProcessor;
import com.talrario.screen.recorder.media.render.ImageProcessor2;
import com.talrario.screen.recorder.media.render.VideoProcessor;
import com.talrario.screen.recorder.media.render.VideoProcessor2;

import java.io.IOException;

public class MediaComposer {
    private MusicTrackSource audioProcessor;
    /**
     * Set by ComposerProcessorListener when the audio format arrives; it stays null until then.
     */
    MediaFormat audioFormat;
    MediaComposerListener listener;
    /**
     * Both are set by start from the processors' results; hasVideo can later be cleared when the
     * video processor stops without a format.
     */
    boolean hasAudio;
    boolean hasVideo;
    private ProcessorListener processorListener = new ComposerProcessorListener(this);
    /**
     * ready lets buffers through, started lets formats through, and running is cleared by stop to
     * end all waits; all three start false.
     */
    boolean ready = false;
    boolean running = false;
    boolean started = false;
    private String tag;
    private VideoProcessor videoSession;
    private ImageProcessor2 imageSession;
    MediaFormat videoFormat;

    /**
     * A background mixer must match the sample rate and channel count of audioFormat, otherwise
     * construction fails. imageParams takes precedence over videoParams, and at least one of
     * them is required.
     */
    public MediaComposer(String tag, ImageProcessor videoParams, AudioProcessFormat audioFormat, VideoProcessor2 imageParams, DecorationList decorations, CropFilter cropFilter, BackgroundAudioMixer backgroundMixer, boolean gene_pts_when_pts_is_negative_time) {
        // For example, a mixer at 44100 Hz against an audio format at 48000 Hz fails this check
        // and ends in the exception below, whatever the channel counts.
        if (backgroundMixer == null || (backgroundMixer.getSampleRate() == audioFormat.sampleRate && backgroundMixer.getChannels() == audioFormat.channels)) {
            this.tag = tag;
            if (imageParams != null) {
                this.imageSession = new ImageProcessor2(tag, imageParams, decorations, cropFilter);
                this.imageSession.setListener(this.processorListener);
            } else if (videoParams != null) {
                this.videoSession = new VideoProcessor(tag, videoParams, decorations, cropFilter);
                this.videoSession.setListener(this.processorListener);
            } else {
                throw new IllegalArgumentException("VideoProcessor and ImageProcessor are both null!");
            }
            this.audioProcessor = new MusicTrackSource(tag, audioFormat, backgroundMixer, gene_pts_when_pts_is_negative_time);
            this.audioProcessor.setListener(this.processorListener);
            return;
        }
        throw new IllegalArgumentException("Audio format error!");
    }

    public synchronized boolean start() throws IOException {
        boolean ok = false;
        synchronized (this) {
            if (this.videoSession == null && this.imageSession == null || this.audioProcessor == null) {
                throw new IllegalStateException("DuVideoProcessor has been released!");
            }
            // Set before the processors start, because the listener drops formats and buffers
            // while running is false, and a processor may report them at once.
            this.running = true;
            if (this.imageSession != null) {
                this.hasVideo = this.imageSession.startProcessing();
                if (this.hasVideo) {
                    // started is set only after hasAudio is known, because the listener reads
                    // hasAudio as soon as started lets it past its wait.
                    this.hasAudio = this.audioProcessor.prepare();
                    this.started = true;
                    ok = true;
                } else {
                    // Video failed to start, so the audio source is never prepared and running is
                    // cleared.
                    this.running = false;
                    ok = false;
                }
            } else {
                this.hasVideo = this.videoSession.start();
                if (this.hasVideo) {
                    // The audio range starts where the video session starts, so both tracks begin
                    // at the same position.
                    this.audioProcessor.getTrackParams().rangeStartUs = this.videoSession.getParams().startUs;
                    this.hasAudio = this.audioProcessor.prepare();
                    this.started = true;
                    ok = true;
                } else {
                    this.running = false;
                }
            }
        }
        return ok;
    }

    public synchronized void stop() {
        // Cleared first so that listener threads blocked on started or ready leave their waits and
        // release pending buffers.
        this.running = false;
        if (this.videoSession != null) {
            this.videoSession.releaseResources();
            this.videoSession.release();
            this.videoSession = null;
        }
        if (this.audioProcessor != null) {
            this.audioProcessor.releaseResources();
            this.audioProcessor.release();
            this.audioProcessor = null;
        }
        if (this.imageSession != null) {
            this.imageSession.releaseResources();
            this.imageSession.release();
            this.imageSession = null;
        }
    }

    public synchronized boolean isAudioEnabled() {
        return this.hasAudio;
    }

    public synchronized boolean isVideoEnabled() {
        return this.hasVideo;
    }

    public synchronized boolean isImageMode() {
        return this.imageSession != null;
    }

    public synchronized void seek(long startUs) {
        // Every processor still held gets the same position.
        if (this.videoSession != null) {
            this.videoSession.seek(startUs);
        }
        if (this.audioProcessor != null) {
            this.audioProcessor.seek(startUs);
        }
        if (this.imageSession != null) {
            this.imageSession.seek(startUs);
        }
    }

    public Bitmap getVideoFrame() {
        // Null in image mode or after stop.
        return this.videoSession != null ? this.videoSession.captureFrame() : null;
    }

    public Bitmap getImageFrame() {
        return this.imageSession != null ? this.imageSession.getBitmap() : null;
    }

    public void setListener(MediaComposerListener listener) {
        this.listener = listener;
    }
}
