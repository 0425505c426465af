/*
 * Merge callbacks: start, the MergeResult, then end.
 */
package com.talrario.screen.recorder.main.picture.merge;

public interface MergeListener {
     void onMergeStart();

     void onMergeResult(MergeResult mergeResult);

     void onMergeEnd();
}
