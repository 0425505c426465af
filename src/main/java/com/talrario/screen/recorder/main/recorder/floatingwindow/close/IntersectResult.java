/*
 * Outcomes of CloseWindow.checkIntersect, ordered from the deepest overlap with the close circle
 * down to none.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.close;

public enum IntersectResult{

    /**
     * 窗口与CloseView内缩后的区域相交。
     */
    INTERSECT_ENOUGH,

    /**
     * 窗口只与CloseView外框相交，未达到内缩后的区域。
     */
    INTERSECT,

    /**
     * 没有相交。
     */
    NO_INTERSECT
}
