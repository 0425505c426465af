/*
 * Plain data for one overlay item: its size, center, rotation, a content source of type T, an
 * enabled flag, and the microsecond range during which it shows. DecorationList sorts by rangeUs
 * and tests it against the current time.
 */
package com.talrario.screen.recorder.media.render.overlay.decoration.model;

import android.util.Pair;

public class Decoration<T> {
    public float width;
    public float height;

    public float centerX;
    public float centerY;

    public float rotation;
    public T src;

    public boolean enabled;
    public Pair<Long, Long> rangeUs;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints one field per line; enabled is not included, and a null rangeUs prints as "null".
        sb.append("width:" + width).append("\n")
                .append("height:" + height).append("\n")
                .append("centerX:" + centerX).append("\n")
                .append("centerY:" + centerY).append("\n")
                .append("src:" + src).append("\n")
                .append("rotation:" + rotation).append("\n")
                .append("rangeUs:" + (rangeUs == null ? "null" : rangeUs.first + "/" + rangeUs.second));
        return sb.toString();
    }
}
