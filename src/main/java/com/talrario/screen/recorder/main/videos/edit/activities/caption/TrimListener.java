/*
 * Callback for changes to the start and end points of a trimmed range.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

public interface TrimListener {

    void onStartChanged(long newStart);

    void onEndChanged(long newEnd);
}
