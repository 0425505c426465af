/*
 * Single-method callback that receives a selection result typed as Object.
 */
package com.talrario.screen.recorder.main.live.common.search;

public interface SelectionCallback {
   void onSelected(Object result);
}
