/*
 * Finds and checks the H.264 profile and level an encoder produces. probeProfileLevel runs a trial
 * encode through CodecSelector, takes csd-0 from the returned format and parses its SPS into
 * CodecProfileLevel constants, with -1 for any part not found. isProfileLevelSupported checks a
 * profile against the encoder CodecSelector picks, and isSameProfileGroup compares two level
 * constants by bucket.
 */
package com.talrario.screen.recorder.media.util;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AvcProfileLevelUtil {
    /**
     * A negative profile, such as the -1 returned when parsing fails, is never supported. The
     * encoder must list the profile and CodecSelector.isSupported must also accept it.
     */
    public static boolean isProfileLevelSupported(String mimeType, int profile, int level, int checkValue) {
        if (profile < 0) {
            return false;
        }
        MediaCodecInfo mediaCodecInfo = CodecSelector.selectCodec(mimeType, true);
        if (mediaCodecInfo != null) {
            // With no encoder the method returns false; otherwise each listed entry with the same
            // profile is tried until CodecSelector.isSupported accepts one.
            for (MediaCodecInfo.CodecProfileLevel codecProfileLevel : mediaCodecInfo.getCapabilitiesForType(mimeType).profileLevels) {
                if (codecProfileLevel.profile == profile && CodecSelector.isSupported(mimeType, checkValue, profile, level)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns {profile, level}: both are -1 when the trial encode yields no format, and either may
     * be -1 when parsing fails.
     */
    public static int[] probeProfileLevel(String mimeType, int width, int height, int bitrate, int frameRate, int iFrameInterval) {
        int[] result;
        MediaFormat outputFormat = tryEncode(mimeType, width, height, bitrate, frameRate, iFrameInterval);
        if (outputFormat != null) {
            result = parseCsd(outputFormat);
            logInfo("profile&level:" + width + " " + height + " result:" + result[0] + " " + result[1]);
        } else {
            result = new int[]{-1, -1};
        }
        return result;
    }

    private static MediaFormat tryEncode(String mimeType, int width, int height, int bitrate, int frameRate, int iFrameInterval) {
        logInfo("tryEncode");
        // bitrate and frameRate only shape this format; encodeProbe gets the requested size plus
        // the width, height and frame-rate entries read back from it.
        MediaFormat createEncoderFormat = CodecSelector.createEncoderFormat(mimeType, bitrate, frameRate, 1000000, iFrameInterval, 5, -1, -1, -1);
        return CodecSelector.encodeProbe(mimeType, width, height, createEncoderFormat.getInteger("width"), createEncoderFormat.getInteger("height"), createEncoderFormat.getInteger("frame-rate"));
    }

    public static int[] parseCsd(MediaFormat mediaFormat) {
        // A format without csd-0 gives {-1, -1}.
        if (mediaFormat.containsKey("csd-0")) {
            return parseProfileLevel(mediaFormat.getByteBuffer("csd-0"));
        }
        return new int[]{-1, -1};
    }

    // Reads profile_idc and level_idc from an SPS NAL unit and maps them to CodecProfileLevel values
    public static int[] parseProfileLevel(ByteBuffer byteBuffer) {
        int[] result;
        if (byteBuffer == null) {
            return new int[]{-1, -1};
        }
        ((Buffer) byteBuffer).mark();
        int profile = -1;
        boolean isSps = false;
        // Six bytes cover the start code, NAL header and profile_idc; the && chain stops at the
        // first mismatching byte, and the mark/reset pair restores the caller's position on both
        // returns below.
        if (byteBuffer.remaining() >= 6) {
            if ((byteBuffer.get() & 255) == 0 && (byteBuffer.get() & 255) == 0 && (byteBuffer.get() & 255) == 0 && (byteBuffer.get() & 255) == 1 && (byteBuffer.get() & 31) == 7) {
                isSps = true;
                int profileIdc = byteBuffer.get() & 255;
                // An unlisted profile_idc leaves profile at -1, but the level is still parsed.
                profile = profileIdc == 66 ? 1 : profileIdc == 77 ? 2 : profileIdc == 88 ? 4 : profileIdc == 100 ? 8 : profileIdc == 110 ? 16 : profileIdc == 122 ? 32 : profileIdc == 244 ? 64 : -1;
            }
            // The byte after profile_idc is skipped and the next is level_idc. Example: 00 00 00
            // 01 67 64 00 1F gives NAL type 0x67 & 31 = 7, profile_idc 100 mapped to 8, and
            // level_idc 31 mapped to 512.
            if (isSps && byteBuffer.remaining() >= 2) {
                byteBuffer.get();
                int levelIdc = byteBuffer.get() & 255;
                int level = levelIdc == 9 ? 2 : levelIdc == 10 ? 1 : levelIdc == 11 ? 4 : levelIdc == 12 ? 8 : levelIdc == 13 ? 16 : levelIdc == 20 ? 32 : levelIdc == 21 ? 64 : levelIdc == 22 ? 128 : levelIdc == 30 ? 256 : levelIdc == 31 ? 512 : levelIdc == 32 ? 1024 : levelIdc == 40 ? 2048 : levelIdc == 41 ? 4096 : levelIdc == 42 ? 8192 : levelIdc == 50 ? 16384 : levelIdc == 51 ? 32768 : levelIdc == 52 ? 65536 : -1;
                logInfo("levelIdc:" + levelIdc + " level:" + level);
                result = new int[]{profile, level};
                ((Buffer) byteBuffer).reset();
                return result;
            }
        }
        // Reached when the header does not match or fewer than two bytes follow; level is then -1.
        result = new int[]{profile, -1};
        ((Buffer) byteBuffer).reset();
        return result;
    }

    /**
     * True only when both values sit in the same one of five level buckets: 256 and 1024 match,
     * 128 and 256 do not, and values outside every bucket, such as -1, never match, not even each
     * other.
     */
    public static boolean isSameProfileGroup(int first, int second) {
        if (isLevelGroup1(first) && isLevelGroup1(second)) {
            return true;
        }
        if (isLevelGroup2(first) && isLevelGroup2(second)) {
            return true;
        }
        if (isLevelGroup3(first) && isLevelGroup3(second)) {
            return true;
        }
        if (isLevelGroup4(first) && isLevelGroup4(second)) {
            return true;
        }
        return isLevelGroup5(first) && isLevelGroup5(second);
    }

    private static boolean isLevelGroup1(int level) {
        return level == 2 || level == 1 || level == 4 || level == 8 || level == 16;
    }

    private static boolean isLevelGroup2(int level) {
        return level == 32 || level == 64 || level == 128;
    }

    private static boolean isLevelGroup3(int level) {
        return level == 256 || level == 512 || level == 1024;
    }

    private static boolean isLevelGroup4(int level) {
        return level == 2048 || level == 4096 || level == 8192;
    }

    private static boolean isLevelGroup5(int level) {
        return level == 16384 || level == 32768 || level == 65536;
    }

    private static void logInfo(String message) {
        Log.i("AvcProfileLevelUtil", message);
    }
}
