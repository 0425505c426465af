/*
 * Per-item states read by the ListItem helpers when ItemView binds rows.
 */
package com.talrario.screen.recorder.main.live.common.search;

public enum ItemState {
   STATE_SELECTED,
   STATE_UNSELECTED,
   STATE_DISABLED;
}
