/*
 * Keeps audio track positions in step when an edit session's trim or remove-middle range changes,
 * and maps positions onto the edited timeline. For each track, both endpoints are converted by
 * TimeMapper with the old range into intermediate values held as srcStart and srcEnd. They are
 * then converted back with the new range, at the session's speed. The tracks are changed in place,
 * but the new range is never stored in the session, so the caller must write it afterwards, after
 * calling these methods.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.trim;

import com.talrario.screen.recorder.main.videos.edit.config.AudioTrack2;
import com.talrario.screen.recorder.main.videos.edit.config.CutConfig;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.TrimRange;
import com.talrario.screen.recorder.main.videos.edit.player.component.TimeMapper;

public class TrimEditHelper {

    /**
     * Returns without changes when the session has no volume tracks. The range is not written in
     * that case either.
     */
    public static void setTrimRange(EditSession editData, int startTime, int endTime) {
        if (editData.volume == null || editData.volume.tracks == null) {
            return;
        }
        // A missing trim is replaced by a new TrimRange so the old-range conversion always has an
        // object, which holds its default fields.
        if (editData.trim == null) {
            editData.trim = new TrimRange();
        }

        TrimRange oldRange = editData.trim;
        // The new range exists only locally. applyRangeToSession writes the same start and end
        // into editData.trim after this returns.
        TrimRange range = new TrimRange();
        range.start = startTime;
        range.end = endTime;
        for (AudioTrack2 track : editData.volume.tracks) {
            long srcStart = TimeMapper.applyTrim(oldRange, track.positionLeft, editData.speed);
            long srcEnd = TimeMapper.applyTrim(oldRange, track.positionRight, editData.speed);
            track.positionLeft = TimeMapper.reverseTrim(range, srcStart, editData.speed);
            track.positionRight = TimeMapper.reverseTrim(range, srcEnd, editData.speed);
        }
    }

    /**
     * Works like setTrimRange, but through the remove-middle conversions and the session's cut
     * config.
     */
    public static void setRemoveMiddleRange(EditSession editData, int startTime, int endTime) {
        if (editData.volume == null || editData.volume.tracks == null) {
            return;
        }
        if (editData.cut == null) {
            editData.cut = new CutConfig();
        }

        CutConfig oldRange = editData.cut;
        CutConfig range = new CutConfig();
        range.start = startTime;
        range.end = endTime;
        for (AudioTrack2 track : editData.volume.tracks) {
            long srcStart = TimeMapper.applyRemoveMid(oldRange, track.positionLeft, editData.speed);
            long srcEnd = TimeMapper.applyRemoveMid(oldRange, track.positionRight, editData.speed);

            track.positionLeft = TimeMapper.reverseRemoveMid(range, srcStart, editData.speed);
            track.positionRight = TimeMapper.reverseRemoveMid(range, srcEnd, editData.speed);
        }
    }

    /**
     * A null session means no edits, so the position is returned as is. Otherwise the rounded
     * edit-time mapping is used.
     */
    public static long toTimelinePosition(EditSession editData, long position) {
        if (editData == null) {
            return position;
        } else {
            return TimeMapper.applyEditTimeRounded(editData, position);
        }
    }

    /**
     * Maps with the unrounded applyEditTime, then clamps the result into 0..maxDuration. For
     * example, with maxDuration 5000, a mapped -20 gives 0 and a mapped 5200 gives 5000. A null
     * session returns the input unmapped and unclamped.
     */
    public static long clampPosition(EditSession editData, long position, long maxDuration) {
        if (editData == null) {
            return position;
        }
        position = TimeMapper.applyEditTime(editData, position);
        if (position < 0) {
            return 0;
        } else if (position > maxDuration) {
            return maxDuration;
        } else {
            return position;
        }
    }

}
