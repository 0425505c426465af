package com.talrario.screen.recorder.media.render.filter;

/**
 * Draws a SurfaceTexture's frame as it is.
 */
public class IdentityFilter extends Filter {

    public IdentityFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER_EXT, true);
    }
}
