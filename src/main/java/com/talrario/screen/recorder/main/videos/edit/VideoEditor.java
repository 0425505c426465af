/*
 * Drives a MediaCutter from an EditSession. The constructor opens the source and gives the cutter
 * a timestamped output path. edit() then runs a fixed chain of apply steps: trim, music,
 * subtitles, picture, crop, rotation, watermark, speed, then intro/outro. Each step either
 * configures the cutter or resets that setting to a neutral value, and appends a tag to a shared
 * StringBuilder that is logged as the save event. Music and subtitle positions are clamped against
 * one timeline end computed in edit() and shifted by the intro duration. The watermark step reads
 * the other steps' has-checks and can switch off session.watermark.show.
 */
package com.talrario.screen.recorder.main.videos.edit;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;

import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.gallery.VideoEditPaths;
import com.talrario.screen.recorder.main.recorder.watermark.WatermarkImageItem;
import com.talrario.screen.recorder.main.videos.edit.activities.trim.TrimEditHelper;
import com.talrario.screen.recorder.main.videos.edit.config.CaptionEntry;
import com.talrario.screen.recorder.main.videos.edit.config.CaptionTrack;
import com.talrario.screen.recorder.main.videos.edit.config.AudioTrack2;
import com.talrario.screen.recorder.main.videos.edit.config.CropInfo;
import com.talrario.screen.recorder.main.videos.edit.config.CutConfig;
import com.talrario.screen.recorder.main.videos.edit.config.EditInfo;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.IntroOutroClip;
import com.talrario.screen.recorder.main.videos.edit.config.PictureConfig;
import com.talrario.screen.recorder.main.videos.edit.config.RotateConfig;
import com.talrario.screen.recorder.main.videos.edit.config.SpeedConfig;
import com.talrario.screen.recorder.main.videos.edit.config.SpeedItem;
import com.talrario.screen.recorder.main.videos.edit.config.TrimRange;
import com.talrario.screen.recorder.main.videos.edit.config.VolumeConfig;
import com.talrario.screen.recorder.media.MediaCutter;
import com.talrario.screen.recorder.media.RecordCallback;
import com.talrario.screen.recorder.media.audio.MusicClipInfo;
import com.talrario.screen.recorder.media.compose.overlay.background.AudioSource;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.Decoration;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.content.TextStyle;
import com.talrario.screen.recorder.media.clip.speed.SpeedClip;
import com.talrario.screen.recorder.media.util.ScaleType;
import com.talrario.screen.recorder.media.util.ScaleTypeUtil;
import com.talrario.screen.recorder.utils.Size;
import com.talrario.screen.recorder.media.util.UnsupportedMediaException;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoEditor {

    /**
     * Set to null just before the constructor throws; edit() checks for null and returns 6, and
     * release() does nothing.
     */
    private MediaCutter mediaEditor;
    /**
     * Only compared with "edit" and "preview" to choose the last part of the analytics tag; any
     * other value adds nothing.
     */
    private String editMode;

    public VideoEditor(String path, String mode) throws UnsupportedMediaException, IOException {
        editMode = mode;
        mediaEditor = new MediaCutter();
        // Returns early only when the cutter accepts the source and an output path exists. A
        // StorageException makes generateOutputPath return null, so it also ends in
        // UnsupportedMediaException.
        if (mediaEditor.setSourcePath(path)) {
            String tempPath = generateOutputPath();
            if (!TextUtils.isEmpty(tempPath)) {
                mediaEditor.setTempPath(tempPath);
                return;
            }
        }
        mediaEditor = null;
        throw new UnsupportedMediaException("Unsupported video file");
    }

    private String generateOutputPath() {
        String result = null;
        try {
            String cutVideoDir = VideoEditPaths.getVideoEditDir();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String nowDateTime = dateFormat.format(new Date(System.currentTimeMillis()));
            String name = nowDateTime + "_edited" + ".mp4";

            result = cutVideoDir + File.separator + name;
        } catch (StorageException e) {
            AnalyticsReporter.getInstance().reportError("getCutVideoPath failed", e);
        }
        return result;
    }

    /**
     * Returns 6 without using the callback when there is no cutter; otherwise it returns
     * startCut's result after every setting has been applied.
     */
    public int edit(EditSession session, RecordCallback callback) {
        if (mediaEditor == null) {
            return 6;
        }

        Logger.info("ve", "start edit: " + session.toString());
        long duration = mediaEditor.getDuration();
        // Computed once and passed to the music and subtitle steps as the bound for clampPosition.
        long absRangeEnd = TrimEditHelper.toTimelinePosition(session, duration);
        // Clears old filters first, because applySubtitles and applyWatermark only append with
        // addVideoFilters and never reset.
        mediaEditor.setVideoFilters(null);

        // Every step that takes effect appends its name and an underscore. For example, trim plus
        // crop in "edit" mode gives "trim_crop_edit".
        StringBuilder tagBuilder = new StringBuilder();

        applyTrim(session, tagBuilder);

        applyMusic(session, absRangeEnd, tagBuilder);

        applySubtitles(session, absRangeEnd, tagBuilder);

        applyPicture(session.picture, tagBuilder);

        applyCrop(session.crop, tagBuilder);

        applyRotation(session.rotate, tagBuilder);

        applyWatermark(session, tagBuilder);

        applySpeed(session.speed, tagBuilder);

        // Runs after applyPicture so its 1080 bit rate for landscape output is not overwritten by
        // applyPicture's reset to -1.
        applyIntroOutro(session, tagBuilder);

        mediaEditor.setListener(callback);

        if (TextUtils.equals(editMode, "edit")) {
            tagBuilder.append("edit");
        }else if (TextUtils.equals(editMode,"preview")){
            tagBuilder.append("preview");
        }
        TrimEventLogger.trackSaveVideo(tagBuilder.toString());

        return mediaEditor.startCut();
    }

    /**
     * Stops the cutter; does nothing when there is no cutter.
     */
    public void release() {
        if (mediaEditor != null) {
            mediaEditor.stopCut();
        }
    }

    /**
     * Trim wins over cut when both differ from the full duration. Trim keeps [start, end]. Cut
     * keeps the outer parts, dropping the middle. For example, with duration 10000, cut 2000–5000
     * keeps (0,2000) and (5000,10000), and a cut starting at 0 keeps only (5000,10000). If neither
     * changes anything, null is passed to addSegment.
     */
    private void applyTrim(EditSession session, StringBuilder tagBuilder) {
        long dur = mediaEditor.getDuration();
        TrimRange range = session.trim;
        CutConfig cutConfig = session.cut;
        // A range equal to the whole source counts as no trim.
        if (range != null && (range.start != 0 || range.end != dur)) {
            mediaEditor.addRange(range.start, range.end);

            tagBuilder.append("trim");
            tagBuilder.append("_");
        } else if (cutConfig != null && (cutConfig.start != 0 || cutConfig.end != dur)) {
            List<Pair<Long, Long>> segments = new ArrayList<>();
            if (cutConfig.start != 0) {
                segments.add(new Pair<>(0L, cutConfig.start));
            }

            if (cutConfig.end != dur) {
                segments.add(new Pair<>(cutConfig.end, dur));
            }
            mediaEditor.setSegments(segments);

            tagBuilder.append("removemid");
            tagBuilder.append("_");
        } else {
            mediaEditor.addSegment(null);
        }
    }

    /**
     * Exact float comparison, so only 1.0 counts as unchanged volume; any non-empty track list
     * also counts as a change.
     */
    private boolean hasVolumeChange(VolumeConfig source) {
        return source != null && (source.audioVolume != 1.0f || (source.tracks != null && !source.tracks.isEmpty()));
    }

    /**
     * With no change, volume is reset to 1.0 and music cleared. With a volume change but no
     * tracks, the volume is set and music cleared without a tag.
     */
    private void applyMusic(EditSession session, long absRangeEnd, StringBuilder tagBuilder) {
        VolumeConfig config = session.volume;
        if (hasVolumeChange(config)) {
            mediaEditor.setVolume(config.audioVolume);
            // Zero unless the session has a valid intro clip; this shifts each clip so its
            // positions are measured after the intro.
            long introDuration = getIntroDuration(session);
            if (config.tracks != null && !config.tracks.isEmpty()) {
                List<MusicClipInfo> musicClips = new ArrayList<>(config.tracks.size());
                for (AudioTrack2 track : config.tracks) {
                    MusicClipInfo info = new MusicClipInfo();
                    info.name = track.musicName;
                    info.path = track.musicPath;
                    info.volume = track.musicVolume;
                    info.loop = track.looper;

                    // Range inside the music file, converted from ms to µs.
                    long clipStart = track.musicStartTime * 1000L;
                    long clipEnd = track.musicEndTime * 1000L;
                    info.rangeUsInMusic = new Pair<>(clipStart, clipEnd);

                    // Clamped to the session's timeline, then shifted. For example, positionLeft
                    // 3000 ms with a 2000 ms intro gives 5000 ms, stored as 5,000,000 µs.
                    long startMs = TrimEditHelper.clampPosition(session, track.positionLeft, absRangeEnd) + introDuration;
                    long endMs = TrimEditHelper.clampPosition(session, track.positionRight, absRangeEnd) + introDuration;
                    long timelineStart = startMs * 1000;
                    long timelineEnd = endMs * 1000;
                    info.rangeUsInVideo = new Pair<>(timelineStart, timelineEnd);
                    musicClips.add(info);
                }
                mediaEditor.setAudioEffects(musicClips);
                TrimEventLogger.trackMusicVideoNumber(String.valueOf(musicClips.size()));

                tagBuilder.append("music");
                tagBuilder.append("_");
            } else {
                mediaEditor.setAudioEffects(null);
            }
        } else {
            mediaEditor.setVolume(1.0f);
            mediaEditor.setAudioEffects(null);
        }
    }

    private boolean hasSubtitles(CaptionTrack track) {
        return track != null && track.entries != null && !track.entries.isEmpty();
    }

    /**
     * Adds no reset when there are no captions and relies on edit() having cleared filters. The
     * tag is appended even when every entry is dropped.
     */
    private void applySubtitles(EditSession session, long absRangeEnd, StringBuilder tagBuilder) {
        CaptionTrack track = session.caption;
        if (hasSubtitles(track)) {
            List<Decoration> decorations = new ArrayList<>();
            long introDuration = getIntroDuration(session);
            for (CaptionEntry entry : track.entries) {
                long startMs = TrimEditHelper.clampPosition(session, entry.startTime, absRangeEnd) + introDuration;
                long endMs = TrimEditHelper.clampPosition(session, entry.endTime, absRangeEnd) + introDuration;
                // Entries shorter than one second after clamping are skipped. For example,
                // 500–1400 ms gives 900 ms and is dropped; they are also left out of the logged
                // count.
                if (endMs - startMs >= 1000) {
                    Decoration decoration = new Decoration<>();
                    decoration.enabled = true;
                    decoration.centerX = entry.centerX;
                    decoration.centerY = entry.centerY;
                    // The sign of the rotation is flipped between caption entry and decoration.
                    decoration.rotation = -entry.rotate;
                    decoration.rangeUs = new Pair<>(startMs * 1000, endMs * 1000);

                    TextStyle style = new TextStyle();
                    style.keepRatio = true;
                    style.text = entry.text;
                    style.color = entry.textColor;
                    style.size = entry.textSize;
                    style.typeface = (entry.font != null) ? entry.font.typeface : null;
                    decoration.src = style;

                    decorations.add(decoration);

                    // Logged in ms by dividing the stored µs back by 1000.
                    TrimEventLogger.trackSubtitleLength(((Long) decoration.rangeUs.first).longValue() / 1000,
                            ((Long) decoration.rangeUs.second).longValue() / 1000);
                }
            }
            TrimEventLogger.trackSubtitleNumber(String.valueOf(decorations.size()));

            tagBuilder.append("subtitle");
            tagBuilder.append("_");

            mediaEditor.addVideoFilters(decorations);
        }
    }

    private boolean hasPicture(PictureConfig source) {
        return source != null && source.bitmap != null;
    }

    /**
     * A single bitmap becomes the only overlay and sets the bit rate to 1080. Without it, overlays
     * are cleared and the bit rate goes back to -1.
     */
    private void applyPicture(PictureConfig config, StringBuilder tagBuilder) {
        if (hasPicture(config)) {
            List<AudioSource> imageSources = new ArrayList<>(1);
            AudioSource source = new AudioSource();
            source.value = config.bitmap;
            imageSources.add(source);
            mediaEditor.setOverlays(imageSources);
            mediaEditor.setBitRate(1080);

            tagBuilder.append("picture");
            tagBuilder.append("_");
        } else {
            mediaEditor.setOverlays(null);
            mediaEditor.setBitRate(-1);
        }
    }

    private boolean hasCrop(CropInfo source) {
        return source != null && source.crop != null;
    }

    private void applyCrop(CropInfo config, StringBuilder tagBuilder) {
        if (hasCrop(config)) {
            // Without a crop the same call is made with null, so a previous crop does not carry
            // over.
            mediaEditor.setCrop(config.crop, true);

            tagBuilder.append("crop");
            tagBuilder.append("_");
        } else {
            mediaEditor.setCrop(null, true);
        }
    }

    private boolean hasRotation(RotateConfig source) {
        return source != null && source.rotation != 0;
    }

    private void applyRotation(RotateConfig config, StringBuilder tagBuilder) {
        if (hasRotation(config)) {
            mediaEditor.setRotation(config.rotation);

            tagBuilder.append("rotate");
            tagBuilder.append("_");
        } else {
            // Resets to 0 when no rotation is set.
            mediaEditor.setRotation(0);
        }
    }

    /**
     * The watermark is kept only if at least one other effect is present (trim and cut are not
     * checked). Otherwise session.watermark.show is set to false, a change the caller's session
     * keeps.
     */
    private boolean hasEffects(EditSession session) {
        boolean hasEffect = session.watermark != null && session.watermark.show;
        if (hasEffect
                && !hasVolumeChange(session.volume)
                && !hasSubtitles(session.caption)
                && !hasPicture(session.picture)
                && !hasCrop(session.crop)
                && !hasRotation(session.rotate)
                && !hasSpeedChange(session.speed)
                && !hasIntroOutro(session.info)) {
            session.watermark.show = false;
            hasEffect = false;
        }
        return hasEffect;
    }

    private void applyWatermark(EditSession session, StringBuilder tagBuilder) {
        if (hasEffects(session)) {
            List<Decoration> decorationList = new ArrayList<>();

            // Measure the video size without the intro/outro pictures
            EditInfo editInfo = session.info;
            // Hides the intro/outro info so getOutputSize measures the edited video itself, then
            // restores it.
            session.info = null;
            Size outputSize = getOutputSize(session);
            session.info = editInfo;
            // Width over height, e.g. 1920x1080 gives about 1.78.
            float ratio = outputSize.getWidth() * 1.0f / outputSize.getHeight();

            decorationList.add(new WatermarkImageItem(ratio));
            mediaEditor.addVideoFilters(decorationList);

            tagBuilder.append("watermark");
            tagBuilder.append("_");
        }
    }

    /**
     * Builds the output size from the source size. A picture overlay forces 16:9. Otherwise,
     * rotation may swap the sides and a crop scales them. Intro/outro then center-crops the size
     * to the clip bitmap's dimensions. The result is written back into the Size returned by
     * getVideoSize.
     */
    private Size getOutputSize(EditSession session) {
        Size videoSize = mediaEditor.getVideoSize();
        int width = videoSize.getWidth();
        int height = videoSize.getHeight();
        if (hasPicture(session.picture)) {
            // Integer arithmetic: height 1080 gives width 1080*16/9 = 1920.
            width = height * 16 / 9;
        } else {
            int rotation = session.rotate != null ? session.rotate.rotation : 0;
            // Swaps for 90, 270 or -90; not for 0 or 180, and a value such as 45 gives 0 and no
            // swap.
            if ((rotation / 90) % 2 != 0) {
                width = videoSize.getHeight();
                height = videoSize.getWidth();
            }
            if (hasCrop(session.crop)) {
                // Each side is multiplied by the crop's width() and height() respectively.
                width *= session.crop.crop.width();
                height *= session.crop.crop.height();
            }
        }

        if (hasIntroOutro(session.info)) {
            int picWidth = -1;
            int picHeight = -1;
            // The intro bitmap is used when valid; the outro's only when the intro is not.
            if (hasValidClip(session.info.intro)) {
                picWidth = session.info.intro.selectedBitmap.getWidth();
                picHeight = session.info.intro.selectedBitmap.getHeight();
            } else if (hasValidClip(session.info.outro)) {
                picWidth = session.info.outro.selectedBitmap.getWidth();
                picHeight = session.info.outro.selectedBitmap.getHeight();
            }
            if (picWidth > 0 && picHeight > 0) {
                Rect outputRect = ScaleTypeUtil.scale(width, height, picWidth, picHeight, ScaleType.CENTER_CROP);
                width = outputRect.width();
                height = outputRect.height();
            }
        }
        videoSize.setWidth(width);
        videoSize.setHeight(height);

        return videoSize;
    }

    private boolean hasSpeedChange(SpeedConfig source) {
        return source != null && source.speeds != null && !source.speeds.isEmpty();
    }

    /**
     * Items at speed 1.0 are skipped, and the list is passed even when it ends up empty. The tag
     * and count are recorded only when at least one clip remains. Times go from ms to µs.
     */
    private void applySpeed(SpeedConfig config, StringBuilder tagBuilder) {
        if (hasSpeedChange(config)) {
            List<SpeedClip> clips = new ArrayList<>(config.speeds.size());
            for (SpeedItem item : config.speeds) {
                if (item.speed != 1.0f) {
                    long startUs = item.startTime * 1000L;
                    long endUs = item.endTime * 1000L;
                    SpeedClip clip = new SpeedClip(new Pair<>(startUs, endUs), item.speed);
                    clips.add(clip);
                    TrimEventLogger.trackSpeedLength(clip.range.first / 1000, clip.range.second / 1000);
                }
            }
            mediaEditor.setWatermarks(clips);

            if (!clips.isEmpty()) {
                TrimEventLogger.trackSpeedNumber(String.valueOf(clips.size()));

                tagBuilder.append("speed");
                tagBuilder.append("_");
            }
        } else {
            mediaEditor.setWatermarks(null);
        }
    }

    /**
     * Checks only that a clip object exists; hasValidClip decides whether it is usable.
     */
    private boolean hasIntroOutro(EditInfo info) {
        return info != null && (info.intro != null || info.outro != null);
    }

    /**
     * Usable only with a bitmap that is present and not recycled, and a positive duration.
     */
    private boolean hasValidClip(IntroOutroClip clip) {
        return clip != null
                && clip.selectedBitmap != null
                && !clip.selectedBitmap.isRecycled()
                && clip.duration > 0;
    }

    private void applyIntroOutro(EditSession session, StringBuilder tagBuilder) {
        // Resets header, tail and audio format first, so invalid or missing clips leave nothing
        // from earlier settings.
        mediaEditor.setHeaderImage(null, 0);
        mediaEditor.setTailImage(null, 0);
        mediaEditor.setAudioFormat(-1, -1);
        EditInfo info = session.info;
        if (hasIntroOutro(info)) {
            boolean hasIntroOutro = false;
            if (hasValidClip(info.intro)) {
                mediaEditor.setHeaderImage(info.intro.selectedBitmap, info.intro.duration);
                hasIntroOutro = true;
            }

            if (hasValidClip(info.outro)) {
                mediaEditor.setTailImage(info.outro.selectedBitmap, info.outro.duration);
                hasIntroOutro = true;
            }

            if (hasIntroOutro) {
                // Called with session.info present, so the size is scaled to the clip bitmap.
                // Wider-than-tall output also raises the bit rate to 1080.
                Size outputSize = getOutputSize(session);
                mediaEditor.setAudioFormat(outputSize.getWidth(), outputSize.getHeight());
                if (outputSize.getWidth() > outputSize.getHeight()) {
                    mediaEditor.setBitRate(1080);
                }

                tagBuilder.append("introoutro");
                tagBuilder.append("_");
            }
        }
    }

    /**
     * Returns 0 when the intro is missing or invalid, even if a valid outro exists.
     */
    private long getIntroDuration(EditSession session) {
        return hasIntroOutro(session.info) && hasValidClip(session.info.intro)
                ? session.info.intro.duration : 0;
    }
}
