package com.talrario.screen.recorder.media.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.talrario.screen.recorder.utils.Size;

/**
 * Finds codecs and what they take: encoders for a MIME type, color formats, sizes and
 * profile/levels an encoder accepts, and the track formats of a file.
 */
public class CodecSelector {
    private static final String TAG = "CodecSelector";
    private static MediaCodecInfo[] codecInfos;

    /**
     * Reads the device's codec list once, so later look-ups are fast.
     */
    public static synchronized void init() {
        if (codecInfos == null) {
            try {
                codecInfos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
            } catch (RuntimeException e) {
                codecInfos = new MediaCodecInfo[0];
            }
        }
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    /**
     * The first codec (an encoder or a decoder, as asked) that takes the MIME type; null if none.
     */
    public static MediaCodecInfo selectCodec(String mime, boolean encoder) {
        init();
        for (MediaCodecInfo info : codecInfos) {
            if (info.isEncoder() != encoder) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * A YUV color format the decoder for the MIME type gives out, preferring the plain planar and
     * semi-planar ones; -1 when there is no decoder.
     */
    public static int selectColorFormat(String mime) {
        MediaCodecInfo info = selectCodec(mime, false);
        if (info == null) {
            return -1;
        }
        int[] formats = info.getCapabilitiesForType(mime).colorFormats;
        for (int format : formats) {
            if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                    || format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                return format;
            }
        }
        return formats.length > 0 ? formats[0] : -1;
    }

    /**
     * Whether the encoder for the MIME type takes the profile at the level (0 = any level). A
     * checkValue of 0 skips the level check.
     */
    public static boolean isSupported(String mime, int checkValue, int profile, int level) {
        MediaCodecInfo info = selectCodec(mime, true);
        if (info == null) {
            return false;
        }
        for (MediaCodecInfo.CodecProfileLevel pl : info.getCapabilitiesForType(mime).profileLevels) {
            if (pl.profile == profile && (checkValue == 0 || level <= 0 || pl.level >= level)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The size itself when the encoder takes it, otherwise the nearest smaller one with sides
     * aligned as the encoder asks.
     */
    public static Size findSize(String mime, int width, int height, int colorFormat) {
        MediaCodecInfo info = selectCodec(mime, true);
        if (info == null) {
            return new Size(width, height);
        }
        MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(mime).getVideoCapabilities();
        if (caps == null || caps.isSizeSupported(width, height)) {
            return new Size(width, height);
        }
        int wAlign = Math.max(caps.getWidthAlignment(), 1);
        int hAlign = Math.max(caps.getHeightAlignment(), 1);
        int w = Math.min(width, caps.getSupportedWidths().getUpper()) / wAlign * wAlign;
        int h = Math.min(height, caps.getSupportedHeights().getUpper()) / hAlign * hAlign;
        float ratio = (float) height / width;
        while (w > wAlign && !caps.isSizeSupported(w, h)) {
            w = Math.max(wAlign, w - wAlign);
            h = Math.max(hAlign, Math.round(w * ratio) / hAlign * hAlign);
        }
        return new Size(w, h);
    }

    /**
     * Bytes that durationMillis of media at bitRate bits per second take.
     */
    public static long estimateSize(long durationMillis, int bitRate) {
        return durationMillis * bitRate / 8000L;
    }

    /**
     * Milliseconds of media at bitRate bits per second that sizeBytes hold.
     */
    public static long estimateDuration(long sizeBytes, int bitRate) {
        return sizeBytes * 8L * 1000L / bitRate;
    }

    /**
     * The formats of a file's first audio track (index 0) and first video track (index 1); an
     * entry is null when the file has no such track or cannot be read.
     */
    public static MediaFormat[] getTrackFormats(String path) {
        MediaFormat[] formats = new MediaFormat[2];
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                int slot = mime == null ? -1 : mime.startsWith("audio/") ? 0 : mime.startsWith("video/") ? 1 : -1;
                if (slot >= 0 && formats[slot] == null) {
                    formats[slot] = format;
                }
            }
        } catch (Exception e) {
            // an unreadable file answers as one without tracks
        } finally {
            extractor.release();
        }
        return formats;
    }

    /**
     * A video encoder format; sizes and the profile/level not above 0 are left out.
     */
    public static MediaFormat createEncoderFormat(String mime, int width, int height, int bitRate, int frameRate,
                                                  int iFrameInterval, int colorFormat, int profile, int level) {
        MediaFormat format = MediaFormat.createVideoFormat(mime, Math.max(width, 1), Math.max(height, 1));
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat > 0 ? colorFormat
                : MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        if (profile > 0) {
            format.setInteger(MediaFormat.KEY_PROFILE, profile);
            if (level > 0) {
                format.setInteger(MediaFormat.KEY_LEVEL, level);
            }
        }
        return format;
    }

    public static MediaFormat createVideoFormat(String mime, int bitRate, int iFrameInterval, int width, int height, int frameRate) {
        MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
        if (bitRate > 0) {
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        }
        if (iFrameInterval > 0) {
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        }
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        return format;
    }

    public static MediaFormat createAudioFormat(String mime, int sampleRate, int channelCount, int bitRate) {
        MediaFormat format = MediaFormat.createAudioFormat(mime, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        return format;
    }

    /**
     * Encodes a few blank frames at width x height through a surface and returns the encoder's
     * output format, or null when the encoder refuses the size.
     */
    public static MediaFormat encodeProbe(String mime, int width, int height, int bitRate, int iFrameInterval, int frameRate) {
        MediaCodec codec = null;
        Surface surface = null;
        try {
            codec = MediaCodec.createEncoderByType(mime);
            MediaFormat format = createEncoderFormat(mime, width, height, Math.max(bitRate, 1000000),
                    Math.max(frameRate, 1), Math.max(iFrameInterval, 1), -1, -1, -1);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            surface = codec.createInputSurface();
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int i = 0; i < 50; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Canvas canvas = surface.lockHardwareCanvas();
                    canvas.drawColor(Color.BLACK);
                    surface.unlockCanvasAndPost(canvas);
                }
                int index = codec.dequeueOutputBuffer(info, 10000);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    return codec.getOutputFormat();
                } else if (index >= 0) {
                    codec.releaseOutputBuffer(index, false);
                }
            }
            return null;
        } catch (Exception e) {
            logInfo("encodeProbe " + width + "x" + height + " failed: " + e);
            return null;
        } finally {
            if (surface != null) {
                surface.release();
            }
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Exception ignore) {
                }
                codec.release();
            }
        }
    }

    /**
     * The largest size from (width, height) down to (minWidth, minHeight), same aspect, that the
     * encoder configures; null when none does.
     */
    public static int[] probeMaxSize(String mime, int width, int height, int minWidth, int minHeight) {
        float ratio = (float) height / width;
        for (int w = width; w >= minWidth && w > 0; w -= 16) {
            int h = Math.round(w * ratio) / 16 * 16;
            if (h < minHeight) {
                break;
            }
            if (encodeProbe(mime, w, h, 0, 1, 30) != null) {
                return new int[]{w, h};
            }
        }
        return null;
    }

    public static void saveResolutions(int[] landscape, int[] portrait) {
        if (landscape != null) {
            ResolutionCache.setLandscape(landscape[0], landscape[1]);
        }
        if (portrait != null) {
            ResolutionCache.setPortrait(portrait[0], portrait[1]);
        }
    }
}
