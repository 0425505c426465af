/*
 * Static per-session tally that samples a value once per elapsed-time window of a live stream and
 * reports the samples and their average. Callers feed elapsed milliseconds to onDuration(). The
 * windows are [5,15) and [15,35) minutes, then 20-minute windows from 35. Each hit window appends
 * the current StreamConfig target bitrate to an underscore-joined log and to a running sum.
 * report() sends both and resets all state.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.utils.Logger;

public class ViewerCountStats {

    /**
     * Index of the next window to sample; also the divisor for the average.
     */
    private static int count;
    private static String bitrateLog = "";
    private static int totalBitrate;
    /**
     * Window index last sampled, -1 before any; used to back-fill skipped windows.
     */
    private static int lastRecordedCount = -1;

    public static void onDuration(long duration) {
        Logger.info("ytlvc", "duration:" + duration + " " + count);
        long from;
        long to;
        if (count < 2) {
            from = (long) (5 * 60 * 1000L * (Math.pow(2, count + 1) - 1));
            to = (long) (5 * 60 * 1000L * (Math.pow(2, count + 2) - 1));
        } else {
            from = (35 + 20 * (count - 2)) * 60 * 1000L;
            to = (35 + 20 * (count - 1)) * 60 * 1000L;
        }
        Logger.info("ytlvc", "[" + from + "," + to + ")");
        // Example: count 2 gives [35, 55) minutes, so 40 min records and moves count to 3.
        if (duration >= from && duration < to) {
            recordViewers();
            count++;
        } else if (duration < from) {
            Logger.info("ytlvc", "ignore");
        } else {
            count++;
            onDuration(duration);
        }
    }

    private static void recordViewers() {

        StreamConfig streamConfig = LiveStreamManager.getInstance(RecorderApplication.getAppContext()).getLiveInfo();
        if (streamConfig != null) {
            int bitrate = streamConfig.getTargetBitrate();
            if (lastRecordedCount < count) {
                // Windows passed without sampling get the current value, so entries match count:
                // with last -1 and count 2, three copies are appended.
                int gap = count - lastRecordedCount - 1;
                for (int i = 0; i < gap; i++) {
                    bitrateLog = bitrateLog + "_" + bitrate;
                    totalBitrate += bitrate;
                }
            }
            bitrateLog = bitrateLog + "_" + bitrate;
            totalBitrate += bitrate;
            lastRecordedCount = count;
        }
    }

    public static int getAverage() {
        // With no sampled windows it returns 0 instead of dividing by zero; otherwise the result
        // is integer-truncated.
        if (count == 0) {
            return 0;
        }
        return (int) ((double) totalBitrate / count);
    }

    public static void report(String platform) {
        reportNumbers(platform);
        reportAverage(platform);
        // Reset after both reports so the next stream starts from window 0.
        count = 0;
        totalBitrate = 0;
        bitrateLog = "";
        lastRecordedCount = -1;
    }

    private static void reportNumbers(String platform) {
        Logger.info("ytlvc", "report number:" + count);
        if (count != 0) {
            bitrateLog = platform + "_" + bitrateLog;
            Logger.info("ytlvc", "report number:" + bitrateLog);
            LiveEventReporter.reportLiveViewerNumber(bitrateLog);
        }
    }

    private static void reportAverage(String platform) {
        Logger.info("ytlvc", "report average:" + count);
        if (count != 0) {
            String content = platform + "_" + getAverage();
            Logger.info("ytlvc", "report average:" + content);
            LiveEventReporter.reportLiveViewerAverage(content);
        }
    }
}
