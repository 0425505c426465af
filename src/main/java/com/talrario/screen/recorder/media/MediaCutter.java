/*
 * Cuts one source video into millisecond ranges and hands them, with optional header and tail
 * bitmaps, to a VideoStitcher2 that writes to a temp path. The source must be set first, because
 * probeSource fills the duration, size and audio flag that range clamping and the space estimate
 * use. Ranges, volume, effects, crop and images are then set, and startCut runs the job. Range
 * changes are ignored while a cut runs. The package-private notify methods repost results as
 * Runnables onto a Handler made in startCut, so RecordCallback methods run on that thread's looper
 * or the main looper.
 */
package com.talrario.screen.recorder.media;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.talrario.screen.recorder.media.audio.MusicClipInfo;
import com.talrario.screen.recorder.media.clip.speed.SpeedClip;
import com.talrario.screen.recorder.media.compose.overlay.background.AudioSource;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.Decoration;
import com.talrario.screen.recorder.media.compose.overlay.track.item.TrackItem;
import com.talrario.screen.recorder.media.report.ErrorReporter;
import com.talrario.screen.recorder.media.util.MediaFormatUtil;
import com.talrario.screen.recorder.utils.Size;
import com.talrario.screen.recorder.media.util.ScaleType;
import com.talrario.screen.recorder.media.util.CodecSelector;
import com.talrario.screen.recorder.media.util.ExceptionUtil;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple movie cropper, support easy cut.
 */
@TargetApi(21)
public class MediaCutter {

    /**
     * Listener to observe the progress state
     */
    private RecordCallback listener;
    /**
     * Source video path
     */
    private String sourcePath;
    /**
     * Temp video path
     */
    private String tempPath;
    /**
     * Source total duration of ms
     */
    private long duration;
    /**
     * Cut duration of ms
     */
    private long cutDuration;
    /**
     * True from a successful startCut until stopCut or a warning, stopped or failure notification;
     * while set, range setters return the current total unchanged and startCut returns 2.
     */
    private boolean cutting = false;
    /**
     * Cut segments
     */
    private final List<Pair<Long, Long>> segments = new ArrayList<>();
    private float volume = 1.0f;
    /**
     * Current stitcher; replaced on every startCut and cleared by stopCut.
     */
    private VideoStitcher2 encoder;
    /**
     * Created by initHandler inside startCut; every notify method posts through it, so they need a
     * prior startCut.
     */
    private Handler handler;
    /**
     * One bridge instance shared by every encoder this cutter creates.
     */
    private RecorderListener encoderListener = new CallbackBridge(this);
    /**
     * Result of the last probe; false when the file has no video track or probing threw.
     */
    private boolean valid = true;
    /**
     * These four lists are filled by their setters and handed to the encoder in startCut;
     * watermarks becomes the effects list of each cut segment.
     */
    private final List<MusicClipInfo> audioEffects = new ArrayList<>();
    private final List<Decoration> videoFilters = new ArrayList<>();
    private final List<AudioSource> overlays = new ArrayList<>();
    private final List<SpeedClip> watermarks = new ArrayList<>();
    /**
     * -1 means never set; the three values go unchanged to the encoder's setFrameRate and setSize.
     */
    private int bitRate = -1;
    private int sampleRate = -1;
    private int channelCount = -1;
    private int rotation = 0;
    private boolean hasAudio;
    private int videoWidth;
    private int videoHeight;
    private RectF cropRect;
    private boolean cropInside;
    /**
     * Optional bitmap segments placed before and after the cut ranges; null when no Bitmap was
     * given.
     */
    private CutSegment headerSegment;
    private CutSegment tailSegment;

    public MediaCutter() {
        try {
            // Default temp file at the external storage root; if the lookup throws, tempPath stays
            // null until setTempPath supplies one.
            tempPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                       + "/cut.tmp";
        } catch(Exception e) {
            // ignore
        }
    }

    /**
     * Fills duration, videoWidth, videoHeight, hasAudio and valid from the file. Any exception
     * only sets valid to false, and fields already read keep their values.
     */
    private void probeSource(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        valid = true;
        hasAudio = false;
        try {
            retriever.setDataSource(path);
            String durationl = retriever.extractMetadata(MediaMetadataRetriever
                                                                 .METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds; a missing value makes parseInt throw,
            // which the catch turns into valid being false.
            this.duration = Integer.parseInt(durationl);
            MediaFormat[] state = CodecSelector.getTrackFormats(path);
            // The format array is read with audio at index 0 and video at index 1.
            if(state[1] == null) {
                reportError("unsupport_video", "NoVideoTrack");
                valid = false;
            } else {
                int rotation = MediaFormatUtil.getInt(state[1], "rotation-degrees", 0);
                // A quarter-turn rotation swaps the axes: a 1920x1080 stream tagged 90 is reported
                // as 1080 wide and 1920 high.
                if(rotation == 90 || rotation == 270) {
                    this.videoWidth = state[1].getInteger("height");
                    this.videoHeight = state[1].getInteger("width");
                } else {
                    this.videoWidth = state[1].getInteger("width");
                    this.videoHeight = state[1].getInteger("height");
                }
            }

            hasAudio = state[0] != null;
        } catch(Exception e) {
            valid = false;
        } finally {
            // Release is always attempted, and a runtime failure there is ignored so it cannot
            // change the probe result.
            try {
                retriever.release();
            } catch(RuntimeException ex) {
                // ignore
            }
        }
    }

    /**
     * Sends the error and extra strings to ErrorReporter under the media_sdk category.
     */
    private static void reportError(String error, String extra) {
        ErrorReporter.report("media_sdk", error, extra);
    }

    /**
     * Set the listener to observe the progress state
     */
    public synchronized void setListener(RecordCallback listener) {
        this.listener = listener;
    }

    /**
     * 设置视频源并且打开文件, 此类基于{@link MediaMetadataRetriever}，
     * 部分文件可能不支持
     *
     * @param sourcePath 视频文件路径
     * @return true 源文件为可读
     * @throws java.io.IOException
     */
    public synchronized boolean setSourcePath(String sourcePath) throws IOException {
        // An empty or missing path is rejected without touching any state.
        if(!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
            this.sourcePath = sourcePath;
            probeSource(sourcePath);
            this.cutDuration = duration;
            // Appends the full-length range and sets cutDuration to the whole duration; later
            // calls replace this (addSegment, setSegments) or extend it (appendSegment).
            segments.add(new Pair<>(0L, this.cutDuration));
            // Returns the probe outcome, so a file with no video track yields false even though
            // sourcePath is already stored.
            return valid;
        } else {
            Logger.e("dcr", "[setSourcePath] source path<" + sourcePath + "> error");
            return false;
        }
    }

    /**
     * Get video duration of ms, be careful to check the source format
     *
     * @return video duration of ms
     */
    public synchronized int getDuration() {
        if(sourcePath == null) {
            throw new IllegalStateException("You must call setSourcePath first!");
        }
        // Duration is held as a long of milliseconds and narrowed to int here.
        return (int) duration;
    }

    public synchronized Size getVideoSize() {
        if(sourcePath == null) {
            throw new IllegalStateException("You must call setSourcePath first!");
        }
        return new Size(videoWidth, videoHeight);
    }

    /**
     * Set cache path of encoding to transform
     *
     * @param cachePath cache path for encoding
     */
    public synchronized void setTempPath(String cachePath) {
        if(!TextUtils.isEmpty(cachePath)) {
            this.tempPath = cachePath;
        }
    }

    /**
     * Add a cut range
     *
     * @param startTime range start time of ms
     * @param endTime range end time of ms
     * @return cut duration total
     */
    public synchronized long addRange(long startTime, long endTime) {
        // Shortcut for addSegment, so it also drops earlier ranges.
        return cutting ? cutDuration : addSegment(new Pair<>(startTime, endTime));
    }

    /**
     * Add a cut segment range, this will drop previous segments
     *
     * @param range cut range
     * @return cut duration total
     */
    public synchronized long addSegment(Pair<Long, Long> range) {
        if(cutting) {
            return cutDuration;
        }
        // Clears before appending, so an invalid range falls back to the whole source.
        segments.clear();
        cutDuration = 0;
        return appendSegment(range);
    }

    /**
     * Add a cut segment range, keep previous segments
     *
     * @param range cut range
     * @return cut duration total
     */
    public synchronized long appendSegment(Pair<Long, Long> range) {
        if(cutting) {
            return cutDuration;
        }
        // A range is accepted when its start is not past duration and start < end. With duration
        // 10000, (-500, 20000) clamps to (0, 10000) and adds 10000, and (3000, 3000) is rejected.
        // A negative end means the end of the source, reachable only when both ends are negative:
        // (-5, -1) becomes (0, 10000).
        if(range != null && range.first <= duration && range.first < range.second) {
            long start = Math.max(range.first, 0);
            long end = range.second < 0 ? duration : Math.min(range.second, duration);
            cutDuration += end - start;
            // A new pair is stored only when clamping changed a value; otherwise the caller's pair
            // object is kept.
            if(start != range.first || end != range.second) {
                range = new Pair<>(start, end);
            }
            segments.add(range);
        } else if(segments.isEmpty()) {
            segments.add(new Pair<>(0L, duration));
            cutDuration = duration;
        }
        return cutDuration;
    }

    /**
     * Set a cut segments for videos, you can cut segments of video that not first
     *
     * @param segments cut segments range
     * @return cut duration total
     */
    public synchronized long setSegments(List<? extends Pair<Long, Long>> segments) {
        if(cutting) {
            return cutDuration;
        }
        this.segments.clear();
        // Null or empty input selects the whole source. Otherwise each range goes through
        // appendSegment, which skips invalid ones; if every range is invalid, the first rejection
        // adds the whole source.
        if(segments == null || segments.isEmpty()) {
            this.segments.add(new Pair<>(0L, duration));
            cutDuration = duration;
        } else {
            cutDuration = 0;
            for(Pair<Long, Long> range : segments) {
                appendSegment(range);
            }
        }
        return cutDuration;
    }

    /**
     * 设置音量，保持原样填1
     *
     * @param volume 音量
     */
    public synchronized void setVolume(float volume) {
        if(volume < 0) {
            throw new IllegalArgumentException("Make sure volume >= 0");
        }
        this.volume = volume;
    }

    public synchronized void setAudioEffects(List<MusicClipInfo> clips) {
        audioEffects.clear();
        if(clips != null && !clips.isEmpty()) {
            audioEffects.addAll(clips);
        }
    }

    public synchronized void setVideoFilters(List<Decoration> clips) {
        videoFilters.clear();
        if(clips != null) {
            videoFilters.addAll(clips);
        }
    }

    public synchronized void addVideoFilters(List<Decoration> clips) {
        // Appends to the current filters; addAll throws NullPointerException on a null list.
        videoFilters.addAll(clips);
    }

    public synchronized void setOverlays(List<AudioSource> clips) {
        overlays.clear();
        if(clips != null) {
            overlays.addAll(clips);
        }
    }

    public synchronized void setWatermarks(List<SpeedClip> clips) {
        watermarks.clear();
        if(clips != null) {
            watermarks.addAll(clips);
        }
    }

    /**
     * Stored as given and passed to the encoder's setFrameRate in startCut; the default -1 is
     * passed along if it is never set.
     */
    public void setBitRate(int bytesPerSecond) {
        this.bitRate = bytesPerSecond;
    }

    /**
     * Both values go to the encoder's setSize in startCut, each -1 by default.
     */
    public void setAudioFormat(int sampleRate, int channelCount) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    public void setRotation(int rotation) {
        // Only the four right angles are accepted; the value becomes the rotation of each cut
        // segment.
        if(rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270) {
            this.rotation = rotation;
            return;
        }
        throw new IllegalArgumentException("Unsupported angle: " + rotation);
    }

    /**
     * The rect and inside flag are copied into every cut segment in startCut; a null rect is
     * stored as given.
     */
    public void setCrop(RectF rect, boolean inside) {
        this.cropInside = inside;
        cropRect = rect;
    }

    /**
     * Duration is in milliseconds and is converted to microseconds by createImageSegment; a
     * non-Bitmap image sets the header to null.
     */
    public void setHeaderImage(Object image, long duration) {
        headerSegment = createImageSegment(image, 0, duration);
    }

    public void setTailImage(Object image, long duration) {
        tailSegment = createImageSegment(image, 0, duration);
    }

    /**
     * Builds a bitmap segment from start to end, both in milliseconds, or returns null for a null
     * or non-Bitmap image.
     */
    private CutSegment createImageSegment(Object image, long start, long end) {
        CutSegment segment = null;
        if(image != null) {
            if(image instanceof Bitmap) {
                // sourcePath only fills the constructor argument and data is replaced by the image
                // below; crop and effects stay null.
                segment = new CutSegment<>(sourcePath, start * 1000L, end * 1000L, 1.0F, 0, null, true, null);
                segment.type = 16; // bitmap
            }
            if(segment != null) {
                segment.data = image;
                // Marked invisible and disabled, scaled FIT_XY, with a TransparencyChangeFilter
                // item over the time range 0 to 1000000.
                segment.visible = false;
                segment.enabled = false;
                segment.scaleType = ScaleType.FIT_XY;

                TrackItem filter = new TrackItem();
                filter.timeRange = Pair.create(0L, 1000000L);
                filter.type = "TransparencyChangeFilter";
                segment.filter = filter;
            }
        }
        return segment;
    }

    /**
     * Start encoding
     *
     * @return 0 if encoding is running, other if not
     */
    public synchronized int startCut() {
        // Status codes: 0 started, 1 missing source, 2 already cutting, 3 too little space, 4
        // estimate above 4294967295 bytes, 5 space check threw.
        if(cutting) {
            Logger.e("dcr", "[start] source path<" + sourcePath + "> error: cut has started");
            return 2;
        }
        if(TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
            Logger.e("dcr", "[start] source path<" + sourcePath + "> error");
            cutting = false;
            return 1;
        }

        // check available space
        long size = (long) (1.0 * cutDuration / (duration + 1) * new File(sourcePath).length()) + 20 * 1024 * 1024L; // 20M extra
        Logger.i("dcr", "start cut and request size (KB):" + size / 1024);

        if(size > 4294967295L) { // 4G
            return 4;
        }
        try {
            if(!ExceptionUtil.hasEnoughSpace(sourcePath, size)) {
                return 3;
            }
        } catch(Exception e) {
            return 5;
        }

        // Set only after every check passes, so the early returns leave the cutter idle.
        cutting = true;
        initHandler();
        // Removes earlier temp output before the new run writes to tempPath.
        FileUtils.delete(new File(tempPath));

        // The listener is removed before cancel so the old encoder no longer reports through the
        // shared bridge.
        if(encoder != null) {
            encoder.setListener(null); // drop old listener
            encoder.cancel();
        }
        encoder = new VideoStitcher2();
        encoder.setSources(audioEffects);
        encoder.setVideoSources(videoFilters);
        encoder.setAudioSources(overlays);
        encoder.setFrameRate(bitRate);
        encoder.setSize(sampleRate, channelCount);
        encoder.setListener(encoderListener);

        // One segment per range, with milliseconds multiplied by 1000 into microseconds; every
        // segment shares the same watermarks list object.
        List<CutSegment> sources = new ArrayList<>(segments.size());
        for(Pair<Long, Long> segment : segments) {
            sources.add(new CutSegment(sourcePath, segment.first * 1000L, segment.second * 1000L,
                    volume, rotation, cropRect, cropInside, watermarks));
        }
        if(headerSegment != null) {
            // The first cut range takes the header's filter item when it has none of its own. This
            // runs before the header is inserted, so index 0 is still a cut range.
            CutSegment firstSegment = sources.get(0);
            if(firstSegment.filter == null) {
                firstSegment.filter = headerSegment.filter;
            }
            sources.add(0, headerSegment);
        }
        if(tailSegment != null) {
            // The tail bitmap goes after all cut ranges.
            sources.add(tailSegment);
        }
        encoder.start(tempPath, sources);
        return 0;
    }

    /**
     * Stop clip jobs that running
     */
    public synchronized void stopCut() {
        // Does nothing when idle; otherwise cancels and drops the encoder so the next startCut
        // builds a new one.
        if(!cutting) {
            return;
        }
        cutting = false;
        if(encoder != null) {
            encoder.cancel();
            encoder = null;
        }
    }

    /**
     * notifyComplete and notifyProgress leave cutting set; the warning, stopped and failure paths
     * clear it so a new startCut can proceed.
     */
    synchronized final void notifyComplete() {
        RecordCallback listener = this.listener;
        if(listener != null) {
            handler.post(new CompleteTask(this, listener));
        }
    }

    synchronized void notifyProgress(int progress) {
        RecordCallback listener = this.listener;
        if(listener != null) {
            handler.post(new ListenerInvoker(this, listener, progress));
        }
    }

    synchronized void notifyWarning(String reason, final long size) {
        cutting = false;
        RecordCallback listener = this.listener;
        if(listener != null) {
            handler.post(new ResultNotifyTask(this, listener, reason, size));
        }
    }

    synchronized final void notifyStopped() {
        cutting = false;
        RecordCallback listener = this.listener;
        if(listener != null) {
            handler.post(new CompletionNotifyTask(this, listener));
        }
    }

    synchronized void notifyFailure(final Exception e) {
        cutting = false;
        RecordCallback listener = this.listener;
        if(listener != null) {
            handler.post(new ErrorNotifyTask(this, listener, e));
        }
    }

    /**
     * Looper.myLooper returns null on a thread without a looper, hence the main-looper fallback.
     */
    private void initHandler() {
        Looper looper = Looper.myLooper();
        if(looper != null) {
            handler = new Handler(looper);
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
    }
}
