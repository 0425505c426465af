/*
 * Holds two public int constants for the hexagon mosaic shader pair, read by name.
 */
package com.talrario.screen.recorder.media;

public final class ShaderResources {
    public static final int hexagon_mosaic_frag = 2131558400;
    public static final int hexagon_mosaic_vert = 2131558401;
}
