package com.talrario.screen.recorder.utils.image.filter;

/**
 * What FilterEngine.apply does to a bitmap: the output's width and height, how many times the
 * source is scaled down before blurring (strength, 1 or more), and the blur radius in pixels of
 * the scaled-down bitmap.
 */
public class FilterParams {
    public int width;
    public int height;
    public int strength;
    public int radius;
}
