/*
 * Computes where a source of width x height lands on a canvas for a given ScaleType: each mode
 * picks one ratio, truncates the scaled size to int and centres it by halving the leftover with
 * integer division.
 */
package com.talrario.screen.recorder.media.util;

import android.graphics.Rect;
import android.util.Log;

public class ScaleTypeUtil {
    public static Rect scale(int canvasWidth, int canvasHeight, int width, int height, ScaleType scaleType) {
        // A non-positive canvas throws; a non-positive source, or any scale type other than the
        // three handled, maps to the whole canvas.
        if (!(canvasWidth > 0 && canvasHeight > 0)) {
            throw new IllegalArgumentException("canvas width and height <= 0");
        } else if (!(width > 0 && height > 0)) {
            return new Rect(0, 0, canvasWidth, canvasHeight);
        } else {
            return scaleType == ScaleType.FIT_CENTER ? fitCenter(canvasWidth, canvasHeight, width, height) :
                    scaleType == ScaleType.CENTER_CROP ? centerCrop(canvasWidth, canvasHeight, width, height) :
                    scaleType == ScaleType.CENTER_INSIDE ? centerInside(canvasWidth, canvasHeight, width, height) :
                    new Rect(0, 0, canvasWidth, canvasHeight);
        }
    }

    private static Rect fitCenter(int cw, int ch, int sw, int sh) {
        logInfo("before: source:" + sw + "x" + sh + " canvas:" + cw + "x" + ch);
        // The smaller ratio makes the whole source fit. Example: source 1920x1080 on a 1080x1920
        // canvas gives ratio 0.5625, size 1080x607 and Rect(0, 656, 1080, 1263).
        float ratio = Math.min((cw * 1.0f) / sw, (ch * 1.0f) / sh);
        int scaledWidth = (int) (sw * ratio);
        int scaledHeight = (int) (ratio * sh);
        int left = (cw - scaledWidth) / 2;
        int top = (ch - scaledHeight) / 2;
        logInfo("finally fit_center: source:" + left + "," + top + "," + scaledWidth + "," + scaledHeight + " canvas:" + cw + "x" + ch);
        return new Rect(left, top, left + scaledWidth, top + scaledHeight);
    }

    private static Rect centerCrop(int cw, int ch, int sw, int sh) {
        logInfo("before: source:" + sw + "x" + sh + " canvas:" + cw + "x" + ch);
        // The larger ratio fills the canvas, so left or top can go negative. Same example: ratio
        // about 1.7778, size 3413x1920, left (1080 - 3413) / 2 = -1166.
        float ratio = Math.max((cw * 1.0f) / sw, (ch * 1.0f) / sh);
        int scaledWidth = (int) (sw * ratio);
        int scaledHeight = (int) (ratio * sh);
        int left = (cw - scaledWidth) / 2;
        int top = (ch - scaledHeight) / 2;
        logInfo("finally center_crop: source:" + left + "," + top + "," + scaledWidth + "," + scaledHeight + " canvas:" + cw + "x" + ch);
        return new Rect(left, top, left + scaledWidth, top + scaledHeight);
    }

    private static Rect centerInside(int cw, int ch, int sw, int sh) {
        logInfo("before: source:" + sw + "x" + sh + " canvas:" + cw + "x" + ch);
        // Capped at 1 so the source is never enlarged: 640x360 on 1080x1920 stays 640x360 at left
        // 220, top 780.
        float ratio = Math.min(Math.min((cw * 1.0f) / sw, (ch * 1.0f) / sh), 1.0f);
        int scaledWidth = (int) (sw * ratio);
        int scaledHeight = (int) (ratio * sh);
        int left = (cw - scaledWidth) / 2;
        int top = (ch - scaledHeight) / 2;
        logInfo("finally center_inside: source:" + left + "," + top + "," + scaledWidth + "," + scaledHeight + " canvas:" + cw + "x" + ch);
        return new Rect(left, top, left + scaledWidth, top + scaledHeight);
    }

    private static void logInfo(String message) {
        Log.i("ScaleTypeUtil", message);
    }
}
