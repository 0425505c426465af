/*
 * Joins a list of video and still-image segments into one output file on a worker thread,
 * optionally mixing in background music and drawing stickers and text overlays. run first probes
 * every source in validateSources to choose the output size, frame rate, bitrate, profile and
 * audio format from the longest video and to check free storage. It then builds the muxer and
 * music mixer and feeds each segment through its own MediaComposer in turn, waiting until both
 * track flags are set before the next. trackTimeline keeps video and audio clocks continuous
 * across segments, and the owner VideoStitcher2 is told of start, error and cancel.
 */
package com.talrario.screen.recorder.media;

import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.talrario.screen.recorder.media.extract.MediaComposer;
import com.talrario.screen.recorder.media.extract.MediaComposerListener;
import com.talrario.screen.recorder.media.audio.AudioProcessFormat;
import com.talrario.screen.recorder.media.audio.BackgroundAudioMixer;
import com.talrario.screen.recorder.media.audio.MusicClipInfo;
import com.talrario.screen.recorder.media.render.ImageProcessor;
import com.talrario.screen.recorder.media.render.VideoProcessor2;
import com.talrario.screen.recorder.media.extract.speed.FrameChecker;
import com.talrario.screen.recorder.media.encoder.video.crop.CropFilter;
import com.talrario.screen.recorder.media.render.overlay.decoration.DecorationList;
import com.talrario.screen.recorder.media.muxer.MediaMuxerWrapper;
import com.talrario.screen.recorder.media.muxer.MuxerListener;
import com.talrario.screen.recorder.media.parser.MediaParser;
import com.talrario.screen.recorder.media.parser.model.MovieInfo;
import com.talrario.screen.recorder.media.report.ErrorReporter;
import com.talrario.screen.recorder.media.util.AvcProfileLevelUtil;
import com.talrario.screen.recorder.media.util.BitmapLoader;
import com.talrario.screen.recorder.media.util.CodecSelector;
import com.talrario.screen.recorder.media.util.ExceptionUtil;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.MediaFormatUtil;
import com.talrario.screen.recorder.media.util.NoSpaceException;
import com.talrario.screen.recorder.media.util.ScaleType;
import com.talrario.screen.recorder.utils.Size;
import com.talrario.screen.recorder.media.util.TimeUtils;
import com.talrario.screen.recorder.media.util.UnsupportedMediaException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class VideoStitcher implements Runnable {
    private final List<MusicClipInfo> overlays;
    private final List<CutSegment> segments;
    final VideoStitcher2 owner;

    /**
     * Cleared by stop or cancel; the segment loop and its wait check it before going on.
     */
    boolean running = true;
    boolean cancelled = false;
    /**
     * Per-segment flags: startSegment seeds them from the composer's enabled tracks and run waits
     * until both are true.
     */
    boolean videoPending = false;
    boolean audioPending = false;
    boolean hasAudio;
    /**
     * Total output length in milliseconds, summed in validateSources from still-image ranges and
     * speed-adjusted video slices.
     */
    long durationMs;

    String outputPath;
    /**
     * -1 means no height limit; set through setMaxHeight before run.
     */
    private int maxHeight = -1;
    /**
     * -1 means the size follows the sources; setOutputSize with both values positive overrides it.
     */
    private int outWidth = -1;
    private int outHeight = -1;

    private ImageProcessor videoFormat;
    private VideoProcessor2 imageFormat;
    private AudioProcessFormat audioFormat;
    private BackgroundAudioMixer audioMixer;
    private ScaleType scaleType;
    /**
     * Output time in microseconds reached by the video track; trackTimeline advances it and
     * startSegment aligns it with timelineUs.
     */
    private long videoTimeOffset = 0;

    private MediaComposer videoEncoder;
    /**
     * Last source timestamps seen per track in the current segment; -1 means none has arrived yet.
     */
    private long videoLastPts;
    private long audioLastPts;
    /**
     * Output time in microseconds reached by the audio track.
     */
    private long timelineUs = 0;

    MediaMuxerWrapper muxer;

    private DecorationList stickers;
    private CropFilter textOverlays;
    private MediaComposerListener encoderListener;
    private MuxerListener muxerListener;

    /**
     * Set by handleError so the end of run does not also report a cancel.
     */
    boolean failed = false;

    /**
     * Segments and music are copied into new lists, so both must be non-null; a null or empty
     * sticker or text list leaves that field null, which disables it for every segment.
     */
    public VideoStitcher(VideoStitcher2 owner, String output, List segments, List overlays, List stickerList, List textOverlays) {
        this.scaleType = ScaleType.FIT_XY;
        this.durationMs = 0L;
        this.videoTimeOffset = 0L;
        this.timelineUs = 0L;
        this.encoderListener = new EncoderListener(this);
        this.muxerListener = new RecordingProgressListener(this);
        this.owner = owner;
        this.outputPath = output;
        this.segments = new ArrayList<>(segments.size());
        this.segments.addAll(segments);
        this.overlays = new ArrayList<>(overlays.size());
        this.overlays.addAll(overlays);
        if (stickerList != null && !stickerList.isEmpty()) {
            this.stickers = new DecorationList(stickerList);
        }

        if (textOverlays != null && !textOverlays.isEmpty()) {
            this.textOverlays = new CropFilter(textOverlays);
        }

    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setOutputSize(int width, int height) {
        this.outWidth = width;
        this.outHeight = height;
    }

    /**
     * notifyAll wakes run's wait so it sees running is false without finishing the 10 ms poll.
     */
    public synchronized void stop() {
        this.running = false;
        this.notifyAll();
    }

    public void cancel() {
        this.cancelled = true;
        this.stop();
    }

    /**
     * Deletes the partial output, stops the segment loop and reports the error to the owner.
     */
    void handleError(Exception error) {
        Logger.error("dvsr", "handleError ");
        this.failed = true;
        FileUtils.deleteFile(new File(this.outputPath));
        this.cancel();
        this.owner.notifyError(this, error);
    }

    @Override
    public void run() {
        // The owner hears about the start even when validation later rejects the sources.
        this.owner.notifyStart(this);

        try {
            // Probing must come first: it creates audioFormat, which applyFilters reads, and
            // videoFormat, whose frame rate startSegment reads.
            Exception e = this.validateSources(this.segments);
            if (e == null) {
                this.muxer = new MediaMuxerWrapper(this.muxerListener);
                this.muxer.setOutputPath(this.outputPath);
                this.applyFilters();
                Iterator segmentIterator = this.segments.iterator();

                while (segmentIterator.hasNext()) {
                    CutSegment segment = (CutSegment) segmentIterator.next();
                    // A stop between segments skips the remaining ones.
                    if (!this.running) {
                        break;
                    }

                    Log.i("dvsr", "stitch --- 1");
                    this.startSegment(segment);

                    // wait until both tracks of the current segment are done
                    synchronized (this) {
                        // Polls every 10 ms, or wakes early on stop's notifyAll, until both track
                        // flags are set or the stitcher stops.
                        while (this.running && (!this.videoPending || !this.audioPending)) {
                            this.wait(10L);
                        }
                    }
                    Log.i("dvsr", "stitch --- 2 " + this.running + " " + this.videoPending + " " + this.audioPending);
                }
            } else {
                this.handleError(e);
            }
        } catch (InterruptedException interrupted) {
        } catch (Exception error) {
            this.handleError(error);
        }

        // With no error but a muxer that never started, nothing usable was written, so the file is
        // removed and a cancel reported; if validation failed the muxer is null and this is
        // skipped.
        if (!this.failed && this.muxer != null && !this.muxer.isStarted()) {
            FileUtils.deleteFile(new File(this.outputPath));
            this.owner.notifyCancel(this);
        }

        // Resources are released on every exit path, including errors and interrupts.
        this.release();
    }

    private void release() {
        // The listener is cleared before stopping, so the encoder no longer holds this stitcher's
        // listener when it stops.
        if (this.videoEncoder != null) {
            this.videoEncoder.setListener(null);
            this.videoEncoder.stop();
        }

        if (this.audioMixer != null) {
            this.audioMixer.release();
        }

        if (this.muxer != null) {
            this.muxer.stop();
        }

        if (this.stickers != null) {
            this.stickers.clear();
        }

        if (this.textOverlays != null) {
            this.textOverlays.clear();
        }

    }

    private void startSegment(CutSegment info) throws IOException {
        boolean vok = false;
        // -1 makes the first sample of this segment set the reference instead of advancing either
        // clock.
        this.videoLastPts = -1L;
        this.audioLastPts = -1L;
        // Both tracks restart from whichever ran further in the last segment, so neither overlaps
        // the other.
        this.timelineUs = Math.max(this.timelineUs, this.videoTimeOffset);
        // leave one frame of gap after the previous segment
        if (this.timelineUs > 0L) {
            // At 25 fps this adds 1000000 / 25 = 40000 µs.
            this.timelineUs += 1000000 / this.videoFormat.frameRate;
        }

        this.videoTimeOffset = this.timelineUs;
        Bitmap bitmap = null;
        // A segment filter takes the last frame of the previous segment's composer as its bitmap,
        // read here before that composer is stopped below; with no previous composer, as for the
        // first segment, or no bitmap, the filter is dropped.
        if (info.filter != null && info.filter.isEnabled() && this.videoEncoder != null) {
            if (!this.videoEncoder.isImageMode()) {
                bitmap = BitmapLoader.load(this.videoEncoder.getVideoFrame(), true);
            } else {
                bitmap = this.videoEncoder.getImageFrame();
            }
        }

        if (bitmap != null) {
            info.filter.value = bitmap;
        } else {
            info.filter = null;
        }

        if (this.videoEncoder != null) {
            this.videoEncoder.setListener(null);
            this.videoEncoder.stop();
        }

        ImageProcessor videoParams = null;
        VideoProcessor2 imageParams = null;
        // The same format objects are reused and overwritten for every segment: videoFormat for
        // video sources, imageFormat for bitmap sources.
        if (info.isVideo()) {
            this.videoFormat.startUs = info.startUs;
            this.videoFormat.endUs = info.endUs;
            this.videoFormat.rotation = info.rotation;
            this.videoFormat.cropRect = info.cropRect;
            this.videoFormat.cropInside = info.cropInside;
            this.videoFormat.effects = info.effects;
            this.videoFormat.filter = info.filter;
            if (info.scaleType != ScaleType.UNKNOWN) {
                this.videoFormat.scaleMode = info.scaleType;
            } else {
                this.videoFormat.scaleMode = this.scaleType;
            }

            videoParams = this.videoFormat;
        } else if (info.isBitmap()) {
            this.imageFormat.startUs = info.startUs;
            this.imageFormat.endUs = info.endUs;
            this.imageFormat.rotation = info.rotation;
            this.imageFormat.cropRect = info.cropRect;
            this.imageFormat.cropInside = info.cropInside;
            this.imageFormat.effects = info.effects;
            this.imageFormat.sourcePath = info.data;
            this.imageFormat.filter = info.filter;
            if (info.scaleType != ScaleType.UNKNOWN) {
                this.imageFormat.scaleMode = info.scaleType;
            } else {
                this.imageFormat.scaleMode = this.scaleType;
            }

            imageParams = this.imageFormat;
        }

        // The audio format is filled for every segment, still images included.
        this.audioFormat.rangeStartUs = info.startUs;
        this.audioFormat.rangeEndUs = info.endUs;
        this.audioFormat.volume = info.volume;
        this.audioFormat.speeds = info.effects;
        String video = null;
        if (info.isVideo()) {
            video = (String) info.data;
        }

        // The video path is null for still images; stickers apply only when the segment's enabled
        // flag is set and text overlays only when visible is set.
        this.videoEncoder = new MediaComposer(video, videoParams, this.audioFormat, imageParams, info.enabled ? this.stickers : null, info.visible ? this.textOverlays : null, this.audioMixer, this.hasAudio);
        this.videoEncoder.setListener(this.encoderListener);
        this.videoEncoder.seek(this.timelineUs);
        vok = this.videoEncoder.start();
        // After a failed start the flags keep their previous values, and the error below stops the
        // loop.
        if (vok) {
            this.videoPending = !this.videoEncoder.isAudioEnabled();
            this.audioPending = !this.videoEncoder.isVideoEnabled();
        }

        Log.i("dvsr", "startOK:" + vok + " " + this.videoPending + " " + this.audioPending);
        // A composer with neither track enabled leaves both flags true, which is also treated as
        // an error.
        if (!vok || this.videoPending && this.audioPending) {
            this.handleError(new RuntimeException("An error data: " + info.data));
        }

    }

    private void applyFilters() {
        if (!this.overlays.isEmpty()) {
            List<MusicClipInfo> invalid = new ArrayList<>();
            Iterator musicIterator = this.overlays.iterator();

            while (musicIterator.hasNext()) {
                MusicClipInfo music = (MusicClipInfo) musicIterator.next();
                // Drops null entries, silent clips and clips whose range in the music or in the
                // video fails TimeUtils.isValid.
                if (music == null || music.volume <= 0.0F || !TimeUtils.isValid(music.rangeUsInMusic) || !TimeUtils.isValid(music.rangeUsInVideo)) {
                    invalid.add(music);
                }
            }

            this.overlays.removeAll(invalid);
            if (!this.overlays.isEmpty()) {
                // Uses the output sample rate and channels from validateSources; if the mixer
                // fails to start the music is ignored, otherwise hasAudio is set even when no
                // source has sound, and it is passed to every composer.
                this.audioMixer = new BackgroundAudioMixer(this.overlays, this.audioFormat.sampleRate, this.audioFormat.channels);
                if (!this.audioMixer.start()) {
                    this.audioMixer = null;
                } else {
                    this.hasAudio = true;
                }
            }
        }

    }

    /**
     * Returns null when every source is usable and storage suffices, otherwise the exception to
     * report; an empty list throws at get(0), and with no video segment the defaults stand: 16000
     * Hz mono, 25 fps, bitrate 0 and size 0x0 before findSize.
     */
    private Exception validateSources(List<CutSegment> sources) throws IOException {
        int videoBitRate = 0;
        this.hasAudio = false;
        int profile = -1;
        int level = -1;
        CutSegment biggerVideo = sources.get(0);
        int width = 0;
        int height = 0;
        MediaParser videoParser = new MediaParser();
        int sampleRate = 16000;
        int channels = 1;
        long videoDuration = -1L;
        int fps = 25;
        long timelineDuration = 0L;
        Exception result = null;

        Iterator sourceIterator = sources.iterator();

        // The outer loop runs once; every path ends in a return.
        while (true) {
            while (sourceIterator.hasNext()) {
                CutSegment info = (CutSegment) sourceIterator.next();
                long duration;
                if (info.isBitmap()) {
                    // Still images add their start-to-end range unchanged.
                    timelineDuration += info.endUs - info.startUs;
                } else {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    String video = (String) info.data;

                    try {
                        MediaFormat[] trackInfo = CodecSelector.getTrackFormats(video);
                        // Index 0 holds the audio track format and index 1 the video format;
                        // either may be null.
                        MediaFormat audioTrack = trackInfo[0];
                        MediaFormat videoTrack = trackInfo[1];
                        boolean audioTrackExists = audioTrack != null;
                        boolean videoTrackExists = videoTrack != null;
                        if (!videoTrackExists) {
                            result = new UnsupportedMediaException("The source doesn't has video track. " + video);
                            return result;
                        } else {
                            // A source with volume 0 does not count as audio.
                            if (audioTrackExists && info.volume > 0.0F) {
                                this.hasAudio = true;
                            }

                            retriever.setDataSource(video);
                            // The retriever's value is scaled by 1000 to compare with the
                            // microsecond bounds.
                            duration = Integer.parseInt(retriever.extractMetadata(9)) * 1000L;
                            info.startUs = Math.max(info.startUs, 0L);
                            // For a 10 s source, an end of 12 s, or an end of 3 s with a start of
                            // 5 s, becomes 10 s; a negative end is kept and means the end of the
                            // file below.
                            if (info.endUs > duration || info.endUs >= 0L && info.endUs < info.startUs) {
                                info.endUs = duration;
                            }

                            long segmentEndUs = info.endUs >= 0L ? info.endUs : duration;
                            // The timeline length is the source range as reshaped by the segment's
                            // speed effects.
                            duration = (new FrameChecker(info.effects)).sliceDuration(info.startUs, segmentEndUs);
                            timelineDuration += duration;
                            int vp = -1;
                            int vl = -1;
                            // Profile and level come from the codec-specific data when present,
                            // else stay -1.
                            if (videoTrack.containsKey("csd-0")) {
                                int[] pl = AvcProfileLevelUtil.parseProfileLevel(videoTrack.getByteBuffer("csd-0"));
                                Logger.debug("dvsr", "profile:" + pl[0] + " level:" + pl[1]);
                                vp = pl[0];
                                vl = pl[1];
                            }

                            int w = videoTrack.getInteger("width");
                            int h = videoTrack.getInteger("height");
                            // the output format follows the longest video segment
                            if (duration <= videoDuration) {
                                // videoDuration starts at -1, so the first video always qualifies;
                                // ties keep the earlier segment.
                                continue;
                            }

                            MovieInfo mi = null;

                            // Parser failures are ignored; the track's frame rate and the
                            // retriever's bitrate then serve as fallbacks.
                            try {
                                videoParser.parse(video);
                                mi = videoParser.getVideoInfo();
                            } catch (Exception ignored) {
                            }

                            int vb = -1;
                            fps = MediaFormatUtil.getInt(videoTrack, "frame-rate", -1);
                            if (mi != null) {
                                if (fps <= 0 && mi.durationUs > 0L) {
                                    // 750 frames over 30000000 µs gives 25 fps.
                                    fps = (int) (mi.frameCount * 1000000L / mi.durationUs);
                                }

                                vb = mi.bitRate > 0 ? mi.bitRate : -1;
                            }

                            // Without a bitrate from the parser or the retriever, 2000000 bits per
                            // second is assumed.
                            if (vb <= 0) {
                                String bit = retriever.extractMetadata(20);
                                if (bit != null) {
                                    vb = Integer.parseInt(bit);
                                } else {
                                    vb = 2000000;
                                }
                            }

                            if (fps <= 0) {
                                fps = 25;
                            }

                            int realWidth;
                            int realHeight;
                            // Container rotation of 90 or 270 swaps width and height, and the
                            // segment's own rotation of 90 or 270 swaps them again: 1920x1080
                            // tagged 90 becomes 1080x1920, then 1920x1080 with a segment rotation
                            // of 90.
                            if (videoTrack.containsKey("rotation-degrees")) {
                                int rotation = videoTrack.getInteger("rotation-degrees");
                                if (rotation == 90 || rotation == 270) {
                                    realWidth = h;
                                    realHeight = w;
                                    w = realWidth;
                                    h = realHeight;
                                }
                            }

                            if (info.rotation == 90 || info.rotation == 270) {
                                realWidth = w;
                                realHeight = h;
                                h = realWidth;
                                w = realHeight;
                            }

                            // Audio settings follow the chosen video only if it has audio;
                            // otherwise an earlier candidate's values or the defaults remain.
                            if (audioTrackExists) {
                                sampleRate = MediaFormatUtil.getInt(audioTrack, "sample-rate", 0);
                                channels = MediaFormatUtil.getInt(audioTrack, "channel-count", 0);
                            }

                            width = w;
                            height = h;
                            videoBitRate = vb;
                            profile = vp;
                            level = vl;
                            videoDuration = duration;
                            biggerVideo = info;
                        }
                        // The continue and both returns leave through finally, so the retriever is
                        // released on every path.
                        continue;
                    } catch (Exception error) {
                        // A failure while reading any one source rejects the whole stitch.
                        result = new UnsupportedMediaException("The source is a corrupt video file. " + video, error);
                    } finally {
                        try {
                            retriever.release();
                        } catch (RuntimeException ignored) {
                        }

                    }

                    return result;
                }
            }

            // a relative crop rect scales the source size, otherwise it is given in pixels
            if (biggerVideo.cropRect != null) {
                // With cropInside and a rect 0.5 wide, a 1920-pixel source gives 960; without it
                // the rect's width is taken as pixels.
                width = (int) (biggerVideo.cropRect.width() * (float) (biggerVideo.cropInside ? width : 1));
                height = (int) (biggerVideo.cropRect.height() * (float) (biggerVideo.cropInside ? height : 1));
            }

            if (this.textOverlays != null) {
                // Portrait or square output is widened to 16:9 for text overlays: height 1920
                // gives width 3413.
                if (width <= height) {
                    width = height * 16 / 9;
                }

                this.scaleType = ScaleType.FIT_CENTER;
            }

            // An explicit output size overrides everything derived above, including the 16:9
            // widening.
            if (this.outWidth > 0 && this.outHeight > 0) {
                width = this.outWidth;
                height = this.outHeight;
                this.scaleType = ScaleType.FIT_CENTER;
            }

            // Keeps the aspect ratio: 1920x1080 with maxHeight 720 becomes 1280x720; this also
            // applies to an explicit output size.
            if (this.maxHeight > 0 && height > this.maxHeight) {
                float ratio = (float) width * 1.0F / (float) height;
                height = this.maxHeight;
                width = (int) (ratio * (float) height);
            }

            // The size is adjusted to one the AVC encoder accepts, and profile and level are then
            // re-probed for that final size and frame rate.
            Size size = CodecSelector.findSize("video/avc", width, height, 2130708361);
            width = size.width();
            height = size.height();
            Logger.debug("dvsr", "Finally dest size is " + width + "x" + height);
            if (profile != -1) {
                int[] pl = AvcProfileLevelUtil.probeProfileLevel("video/avc", profile, level, width, height, fps);
                profile = pl[0];
                level = pl[1];
            }

            Logger.debug("dvsr", "Finally dest profile&level is " + profile + "&" + level);
            this.durationMs = timelineDuration / 1000L;
            // Both format objects are created once here and overwritten per segment by
            // startSegment.
            this.videoFormat = new ImageProcessor(width, height, videoBitRate, fps, profile, level, -1L, -1L, this.scaleType);
            this.imageFormat = new VideoProcessor2<>(width, height, videoBitRate, fps, profile, level, -1L, -1L, this.scaleType);
            this.audioFormat = new AudioProcessFormat(sampleRate, channels, -1L, -1L, 1.0F);
            Logger.debug("dvsr", "prepareSources v:" + this.videoFormat + "\na:" + this.audioFormat);
            ErrorReporter.report("media_sdk", "merge_vid_time", this.durationMs + "ms");
            if (this.hasAudio) {
                // The 128 kbps for audio is added after the formats are built, so it affects only
                // the storage estimate.
                videoBitRate += 128000;
            }

            if (!this.hasEnoughStorage(this.durationMs, videoBitRate)) {
                result = new NoSpaceException("Your storage space is not enough");
            }

            return result;
        }
    }

    private boolean hasEnoughStorage(long durationMs, int totalBitRate) {
        // estimated output size plus a 20 MB margin
        long requiredSpace = CodecSelector.estimateSize(durationMs, totalBitRate) + 20971520L;
        // Space is checked in the directory that will hold the output file.
        String root = (new File(this.outputPath)).getParent();
        return ExceptionUtil.hasEnoughSpace(root, requiredSpace);
    }

    // maps a source timestamp of the current segment onto the output timeline
    synchronized long trackTimeline(long pts, boolean video) {
        // Only a non-decreasing timestamp advances the clock, by its gap from the previous one:
        // after 1000000 then 1040000 the offset grows by 40000. The first sample after
        // startSegment only records its timestamp, and an earlier timestamp returns the current
        // value unchanged.
        long timestamp;
        if (video) {
            if (pts >= this.videoLastPts) {
                if (this.videoLastPts >= 0L) {
                    this.videoTimeOffset += pts - this.videoLastPts;
                }

                this.videoLastPts = pts;
            }

            timestamp = this.videoTimeOffset;
        } else {
            if (pts >= this.audioLastPts) {
                if (this.audioLastPts >= 0L) {
                    this.timelineUs += pts - this.audioLastPts;
                }

                this.audioLastPts = pts;
            }

            timestamp = this.timelineUs;
        }

        return timestamp;
    }

}
