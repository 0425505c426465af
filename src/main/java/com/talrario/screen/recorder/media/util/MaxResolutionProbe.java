/*
 * Probes the largest H.264 encode sizes for landscape and portrait when either is missing from
 * ResolutionCache, stores the outcome there and sends a report string through ErrorReporter. It
 * reads the encoder's upper supported width and height, then walks a fixed list of sizes from
 * largest to smallest, asking CodecSelector.probeMaxSize for each orientation still unknown until
 * both are set. The results are filtered before being cached, and each step is appended to the
 * report.
 */
package com.talrario.screen.recorder.media.util;

import android.media.MediaCodecInfo;
import android.os.Build;

import com.talrario.screen.recorder.media.report.ErrorReporter;

final class MaxResolutionProbe implements Runnable {
    MaxResolutionProbe() {
    }

    @Override
    public void run() {
        int[] land = ResolutionCache.getLandscape();
        int[] port = ResolutionCache.getPortrait();
        // When both orientations are already cached nothing is probed or reported.
        if ((land == null) || (port == null)) {
            int[][] sizes = {new int[]{2560, 1440}, new int[]{1920, 1080}, new int[]{1280, 720}, new int[]{960, 540}, new int[]{854, 480}, new int[]{640, 360}, new int[]{426, 240}};
            int width = 0;
            int height = 0;
            MediaCodecInfo mediaCodecInfo = CodecSelector.selectCodec("video/avc", true);
            // Without an encoder or video capabilities, width and height stay 0, so no size counts
            // as covered and each orientation is probed; the report then carries the codec name as
            // null.
            MediaCodecInfo.VideoCapabilities videoCapabilities = mediaCodecInfo != null ? mediaCodecInfo.getCapabilitiesForType("video/avc").getVideoCapabilities() : null;
            if (videoCapabilities != null) {
                width = (Integer) videoCapabilities.getSupportedWidths().getUpper();
            }
            if (videoCapabilities != null) {
                height = (Integer) videoCapabilities.getSupportedHeights().getUpper();
            }
            CodecSelector.logInfo("max xml: " + width + "x" + height);
            StringBuilder sb = new StringBuilder();
            sb.append("xml_");
            sb.append(width);
            sb.append("x");
            sb.append(height);
            sb.append("_");
            sb.append(mediaCodecInfo != null ? mediaCodecInfo.getName() : null);
            StringBuilder report = new StringBuilder(sb.toString());
            long time = System.currentTimeMillis();
            for (int[] size : sizes) {
                int max = Math.max(size[0], size[1]);
                int min = Math.min(size[0], size[1]);
                // For each entry max is the longer side and min the shorter, so landscape is
                // tested as max x min and portrait as min x max.
                if (land == null) {
                    // A size already within the capability limits is not probed; {-1, -1} marks
                    // the orientation as settled so later entries skip it.
                    if (width >= max && height >= min) {
                        CodecSelector.logInfo("xml size is bigger than land " + max + "x" + min + ".");
                        report.append("_l_[");
                        report.append(max);
                        report.append("x");
                        report.append(min);
                        report.append("]");
                        land = new int[]{-1, -1};
                    } else {
                        // A null result leaves the orientation unknown, so the next, smaller size
                        // is tried.
                        land = CodecSelector.probeMaxSize("video/avc", max, min, width, height);
                        if (land != null) {
                            CodecSelector.logInfo("max land: " + land[0] + "x" + land[1]);
                            report.append("_l_");
                            report.append(land[0]);
                            report.append("x");
                            report.append(land[1]);
                            CodecSelector.saveResolutions(land, port);
                        }
                    }
                }
                if (port == null) {
                    if (width >= min && height >= max) {
                        CodecSelector.logInfo("xml size is bigger than port " + min + "x" + max + ".");
                        report.append("_p_[");
                        report.append(min);
                        report.append("x");
                        report.append(max);
                        report.append("]");
                        port = new int[]{-1, -1};
                    } else {
                        // Portrait passes the capability limits in swapped order, height first.
                        port = CodecSelector.probeMaxSize("video/avc", min, max, height, width);
                        if (port != null) {
                            CodecSelector.logInfo("max port: " + port[0] + "x" + port[1]);
                            report.append("_p_");
                            report.append(port[0]);
                            report.append("x");
                            report.append(port[1]);
                            CodecSelector.saveResolutions(land, port);
                        }
                    }
                }
                if ((land != null) && (port != null)) {
                    break;
                }
            }
            report.append("_final");
            // && binds tighter than ||, so landscape is kept only when non-null, its shorter side
            // is at least 720, and it exceeds the capability width or height or equals both
            // exactly; otherwise the cache gets -1, -1, as the {-1, -1} marker always does.
            // Example: with limits 1920x1088, a probed 1280x720 exceeds neither and is not equal,
            // so it is dropped.
            if ((land == null) || (Math.min(land[0], land[1]) < 720) || (!((land[0] > width) || (land[1] > height))) && ((land[0] != width) || (land[1] != height))) {
                ResolutionCache.setLandscape(-1, -1);
                report.append("_l_").append("null");
                if (land != null) {
                    report.append("<").append(land[0]).append("x").append(land[1]).append(">");
                }
            } else {
                ResolutionCache.setLandscape(land[0], land[1]);
                report.append("_l_").append(land[0]).append("x").append(land[1]);
            }
            // Same rule for portrait, still comparing port[0] with width and port[1] with height.
            if ((port == null) || (Math.min(port[0], port[1]) < 720) || (!((port[0] > width) || (port[1] > height))) && ((port[0] != width) || (port[1] != height))) {
                ResolutionCache.setPortrait(-1, -1);
                report.append("_p_").append("null");
                if (port != null) {
                    report.append("<").append(port[0]).append("x").append(port[1]).append(">");
                }
            } else {
                ResolutionCache.setPortrait(port[0], port[1]);
                report.append("_p_").append(port[0]).append("x").append(port[1]);
            }
            // The report ends with manufacturer, model, SDK level and release, each after an
            // underscore.
            report.append("_").append(ExceptionUtil.getManufacturer())
                    .append("_").append(ExceptionUtil.getModel())
                    .append("_").append(Build.VERSION.SDK_INT)
                    .append("_").append(Build.VERSION.RELEASE);
            ErrorReporter.report("media_sdk", "encode_v_max_resolution_test_821", report.toString());
            CodecSelector.logInfo("report " + report.toString());
            CodecSelector.logInfo("cost " + (System.currentTimeMillis() - time) + "ms");
        }
    }
}
