package com.talrario.screen.recorder.main.videos.edit.activities.decor;

import android.graphics.PointF;

/**
 * Contains useful geometry-related functions
 */
public class GeometryUtil {

    public static boolean isOnPositiveSide(PointF first, PointF second, float px, float py) {
        return GeometryUtil.isOnPositiveSide(first.x, first.y, second.x, second.y, px, py);
    }

    /**
     * Given a line through points A, B, returns true if P is on the positive side of the line, false otherwise
     */
    public static boolean isOnPositiveSide(float ax, float ay, float bx, float by, float px, float py) {
        // normal of the line through A, B
        float nx = -(by - ay);
        float ny = (bx - ax);
        float d = -(nx * ax + ny * ay);
        // This is the sign of the cross product AB×AP. With screen y pointing down, true means P
        // lies clockwise of AB, and a point on the line gives false.
        return 0 < nx * px + ny * py + d;
    }

}
