/*
 * Maps times between the source video and the edited output, forward after a trim or cut plus
 * speed items, and in reverse. Everything bottoms out in durationInRanges and
 * reverseDurationInRanges. These walk the speed items in list order, counting plain time between
 * items and time divided by speed inside them. Rounded variants truncate to whole hundreds.
 */
package com.talrario.screen.recorder.main.videos.edit.player.component;

import android.util.Pair;

import com.talrario.screen.recorder.main.videos.edit.config.CutConfig;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.SpeedConfig;
import com.talrario.screen.recorder.main.videos.edit.config.SpeedItem;
import com.talrario.screen.recorder.main.videos.edit.config.TrimRange;
import com.talrario.screen.recorder.media.util.TimeUtils;

import java.util.List;

public class TimeMapper {
    /**
     * Equal start and end pass; only a reversed range is rejected.
     */
    private static void validateTrimInfo(TrimRange trimInfo) {
        if (trimInfo == null) {
            throw new NullPointerException("TrimInfo can not be null.");
        }
        if (trimInfo.start > trimInfo.end) {
            throw new IllegalArgumentException("TrimInfo has error value");
        }
    }

    private static void validateRemoveMidInfo(CutConfig cutInfo) {
        if (cutInfo == null) {
            throw new NullPointerException("RemoveMidInfo can not be null.");
        }
        if (cutInfo.start > cutInfo.end) {
            throw new IllegalArgumentException("RemoveMidInfo has error value");
        }
    }

    /**
     * Trim wins over cut when both are set, and the speed config applies in every case; a null
     * session maps a time to itself.
     */
    public static long applyEditTime(EditSession editSession, long sourceTime) {
        if (editSession != null) {
            if (editSession.trim != null) {
                return applyTrim(editSession.trim, sourceTime, editSession.speed);
            } else if (editSession.cut != null) {
                return applyRemoveMid(editSession.cut, sourceTime, editSession.speed);
            } else {
                return applySpeed(sourceTime,  editSession.speed);
            }
        } else {
            return sourceTime;
        }
    }

    public static long applySpeed(long time, SpeedConfig speedInfo) {
        return durationInRange(0L, time, speedInfo);
    }

    /**
     * Output time is measured from the trim start and is not clamped to its end; a source time
     * before the start gives 0. For trim 1000..4000 without speed, source 2500 gives 1500.
     */
    public static long applyTrim(TrimRange trimInfo, long time, SpeedConfig speedInfo) {
        validateTrimInfo(trimInfo);
        return  durationInRange(trimInfo.start, time, speedInfo);
    }

    public static long applyRemoveMid(CutConfig cutInfo, long sourceTime, SpeedConfig speedInfo) {
        long res;
        validateRemoveMidInfo(cutInfo);
        // With cut 2000..5000 and no speed, source 1500 gives 1500, 6000 gives 2000 + 1000 = 3000,
        // and any time inside the cut gives 2000.
        if (sourceTime <= cutInfo.start) {
            res = durationInRange(0, sourceTime, speedInfo);
        } else if (sourceTime >= cutInfo.end) {
            res = durationInRange(0, cutInfo.start, speedInfo) + durationInRange(cutInfo.end, sourceTime, speedInfo);
        } else {
            res = durationInRange(0, cutInfo.start, speedInfo);
        }

        return res;
    }

     public static long reverseEditTime(EditSession editSession, long time) {

        if (editSession != null) {
            if (editSession.trim != null) {
                return reverseTrim(editSession.trim, time, editSession.speed);
            } else if (editSession.cut != null) {
                return reverseRemoveMid(editSession.cut, time, editSession.speed);
            } else {
                return reverseSpeed(time,  editSession.speed);
            }
        } else {
            return time;
        }

    }

    public static long reverseSpeed(long time, SpeedConfig speedInfo) {
        return reverseDurationInRange(time, 0L, speedInfo);
    }

    public static long reverseTrim(TrimRange trimInfo, long time, SpeedConfig speedInfo) {
        validateTrimInfo(trimInfo);
        return reverseDurationInRange(time, trimInfo.start, speedInfo);
    }

    public static long reverseRemoveMid(CutConfig cutInfo, long time, SpeedConfig speedInfo) {
        validateRemoveMidInfo(cutInfo);

        // The cut start in output time splits the branches. Earlier times are reversed from 0;
        // later ones are reversed from the cut end after subtracting that amount. With cut
        // 2000..5000 and no speed, 3000 gives 5000 + 1000 = 6000.
        long curtWithSpeed = durationInRange(0L, cutInfo.start, speedInfo);
        if (time < curtWithSpeed) {
            return reverseDurationInRange(time, 0L, speedInfo);
        } else {
            return reverseDurationInRange(time - curtWithSpeed, cutInfo.end, speedInfo);
        }
    }


    public static long applyEditTimeRounded(EditSession editSession, long sourceTime) {
        long time;
        if (editSession != null) {
            SpeedConfig speedInfo = editSession.speed;
            TrimRange trimInfo = editSession.trim;
            CutConfig cutInfo = editSession.cut;
            if (trimInfo != null) {
                // With a trim the source time is unused; the result is the rounded length of the
                // whole trimmed span.
                time = applyTrimRounded(trimInfo, speedInfo);
            } else if (cutInfo != null) {
                time = applyRemoveMidRounded(cutInfo, sourceTime, speedInfo);
            } else {
                time = applySpeedRounded(sourceTime,  speedInfo);
            }
        } else {
            time = sourceTime;
        }

        return time;
    }

    public static long applySpeedRounded(long sourceTime, SpeedConfig speedInfo) {
        long time = durationInRange(0L, sourceTime, speedInfo);
        //to round part
        return time / 100 *100;
    }

    public static long applyTrimRounded(TrimRange trimInfo, SpeedConfig speedInfo) {
        validateTrimInfo(trimInfo);
        return durationInRange(trimInfo.start, trimInfo.end, speedInfo)/100*100;
    }

    public static long applyRemoveMidRounded(CutConfig cutInfo, long sourceTime, SpeedConfig speedInfo) {
        validateRemoveMidInfo(cutInfo);
        // Each side of the cut is rounded on its own before summing, so 1250 and 1260 give 2400,
        // not 2500. The part before the cut counts in full whatever sourceTime is, and the part
        // after is 0 until sourceTime passes the cut end.
        return (durationInRange(0, cutInfo.start, speedInfo)/100 + durationInRange(cutInfo.end, sourceTime, speedInfo)/100) *100;
    }

    public static float getSpeedAt(long time, List<SpeedItem> speedInfos) {
        if (speedInfos != null) {
            // The first matching item wins; with no list or no match the speed is 1.0.
            for (SpeedItem timeRange : speedInfos) {
                if (TimeUtils.isInRange(time, new Pair<>(timeRange.startTime, timeRange.endTime))) {
                    return timeRange.speed;
                }
            }
        }

        return 1.0f;
    }

    public static long durationInRange(long start, long end, SpeedConfig speedInfo) {
        if (start >= end) {
            return 0;
        }

        // A null speed config, like a null or empty item list below, means plain elapsed time.
        return (speedInfo == null) ? end - start : durationInRanges(start, end, speedInfo.speeds);
    }

    public static long durationInRanges(long start, long end, List<SpeedItem> speedInfos) {
        if (start >= end) {
            return 0L;
        }

        long res = 0;
        long sepStart = start;
        // sepStart marks how far the range has been counted and only moves forward. Example: with
        // one item 1000..3000 at speed 2 and range 0..4000, the count is 1000 plain, then 2000 / 2
        // = 1000, then the 1000 after the item, 3000 in total. The casts truncate fractional
        // milliseconds.
        if (speedInfos != null && !speedInfos.isEmpty()) {
            for (SpeedItem timeRange : speedInfos) {
                long effectEnd = Math.min(timeRange.endTime, end);
                if (TimeUtils.isInRange(sepStart, new Pair<>(timeRange.startTime, timeRange.endTime))) {
                    res += (long) ((effectEnd - sepStart) / timeRange.speed);
                    sepStart = effectEnd;
                } else if (timeRange.startTime >= sepStart && timeRange.startTime < end) {

                    res += timeRange.startTime - sepStart;
                    res += (long) ((effectEnd - timeRange.startTime) / timeRange.speed);
                    sepStart = effectEnd;
                } else if (timeRange.startTime >= end) {
                    // An item starting past the range end closes the range with plain time;
                    // effectEnd then reaches end and the loop stops.
                    res = res + end - sepStart;
                    sepStart = effectEnd;
                }

                if (effectEnd >= end) {
                    break;
                }
            }

            if (sepStart < end) {
                res += end - sepStart;
            }
        } else {
            return end - start;
        }

        return res;
    }

    public static long reverseDurationInRange(long duration, long start, SpeedConfig speedInfo) {
        if (speedInfo == null) {
            return start + duration;
        } else {
            return reverseDurationInRanges(duration, start, speedInfo.speeds);
        }
    }

    /**
     * Walks the same items as durationInRanges, stops once the output duration covers
     * effectDuration, and converts the leftover back to source time. With a null or empty list the
     * result is start plus effectDuration.
     */
    public static long reverseDurationInRanges(long effectDuration, long start, List<SpeedItem> list) {

        long duration = 0L;
        long sepStart = start;
        long res = start + effectDuration;
        if (list != null && !list.isEmpty()) {
            // mapped duration reached before the current item
            long outEffectDuration = 0L;
            for (SpeedItem speedItem : list) {
                long effectEnd = speedItem.endTime;
                if (TimeUtils.isInRange(sepStart, new Pair<>(speedItem.startTime, speedItem.endTime))) {
                    duration += (long) ((effectEnd - sepStart)/speedItem.speed);
                    if (duration >= effectDuration) {
                        // Start already inside an item: with start 1500, item 1000..3000 at speed
                        // 2 and effectDuration 500, the result is 1500 + 500 * 2 = 2500.
                        res = (long)(sepStart + (effectDuration - outEffectDuration)*speedItem.speed);
                        break;
                    }
                } else if (speedItem.startTime >= sepStart) {

                    long untilEffect = speedItem.startTime - sepStart + duration;
                    // The target lies in the plain gap before this item, so the leftover maps one
                    // to one.
                    if (untilEffect >= effectDuration) {
                        duration = untilEffect;
                        res = sepStart + (effectDuration - outEffectDuration);
                        break;
                    }

                    duration = untilEffect + (long) ((effectEnd - speedItem.startTime)/speedItem.speed);
                    if (duration >= effectDuration) {
                        float effectStart = speedItem.startTime - sepStart + sepStart;
                        // Target inside this item: with start 0, item 1000..3000 at speed 2 and
                        // effectDuration 1500, the gap gives 1000. The result is (1500 - 1000) * 2
                        // + 1000 = 2000, matching durationInRanges.
                        res = (long) ((effectDuration - untilEffect) * speedItem.speed + effectStart);
                        break;
                    }

                } else {
                    // An item that starts before sepStart without containing it is skipped,
                    // leaving sepStart unchanged.
                    effectEnd = sepStart;
                }
                outEffectDuration = duration;
                sepStart = effectEnd;
            }

            if (duration < effectDuration) {
                // The rest past the last item counts at speed 1. With effectDuration 3000 and the
                // item above, the count reaches 2000 at 3000, giving 3000 + 1000 = 4000.
                res = sepStart + effectDuration - duration;
            }

        }

        return res;
    }
}
