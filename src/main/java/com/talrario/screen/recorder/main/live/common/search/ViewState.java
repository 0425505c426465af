/*
 * The three panes setViewState switches between; exactly one is visible.
 */
package com.talrario.screen.recorder.main.live.common.search;

public enum ViewState {
   LOADING,
   NORMAL,
   EMPTY;
}
