package com.talrario.screen.recorder.media.render.filter;

/**
 * Draws a SurfaceTexture's frame mirrored left to right.
 */
public class MirrorFilter extends Filter {
    private static final String MIRROR_VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vec4 mirrored = vec4(1.0 - aTextureCoord.x, aTextureCoord.y, aTextureCoord.z, aTextureCoord.w);\n" +
            "    vTextureCoord = (uTexMatrix * mirrored).xy;\n" +
            "}\n";

    public MirrorFilter() {
        super(MIRROR_VERTEX_SHADER, FRAGMENT_SHADER_EXT, true);
    }
}
