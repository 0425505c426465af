package com.talrario.screen.recorder.media.render.filter;

import android.opengl.GLES20;

/**
 * Draws a 2D texture as square blocks that shrink over the duration from the first frame drawn:
 * 16 blocks across at the start, the full picture (512 across) at the end.
 */
public class MosaicFilter extends Filter {
    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "uniform float uBlocks;\n" +
            "void main() {\n" +
            "    vec2 cell = (floor(vTextureCoord * uBlocks) + 0.5) / uBlocks;\n" +
            "    gl_FragColor = texture2D(sTexture, cell);\n" +
            "}\n";

    private static final float MIN_BLOCKS = 16f;
    private static final float MAX_BLOCKS = 512f;

    private final long durationUs;
    private long startUs = -1;
    private int blocksLocation;

    public MosaicFilter(long durationUs) {
        super(VERTEX_SHADER, FRAGMENT_SHADER, false);
        this.durationUs = durationUs;
    }

    @Override
    protected void onInit(int program) {
        blocksLocation = GLES20.glGetUniformLocation(program, "uBlocks");
    }

    @Override
    protected void onDraw(long timeUs) {
        GLES20.glUniform1f(blocksLocation, blocksAt(timeUs));
    }

    /** Blocks across the picture for a frame at timeUs; the first call fixes the start. */
    float blocksAt(long timeUs) {
        if (startUs < 0) {
            startUs = timeUs;
        }
        float progress = durationUs <= 0 ? 1f : Math.max(0f, Math.min(1f, (timeUs - startUs) / (float) durationUs));
        return MIN_BLOCKS + (MAX_BLOCKS - MIN_BLOCKS) * progress;
    }
}
