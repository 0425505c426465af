package com.talrario.screen.recorder.media.render.filter;

import android.opengl.GLES20;

/**
 * Draws a 2D texture with an alpha. Without a duration the alpha is 1. With one, the alpha runs
 * from 0 to 1 over that many microseconds from the first frame drawn (fading in), or from 1 to 0
 * when fadeIn is false.
 */
public class TransparencyFilter extends Filter {
    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "uniform float uAlpha;\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(sTexture, vTextureCoord);\n" +
            "    gl_FragColor = vec4(color.rgb, color.a * uAlpha);\n" +
            "}\n";

    private final long durationUs;
    private final boolean fadeIn;
    private long startUs = -1;
    private int alphaLocation;

    public TransparencyFilter() {
        this(0, true);
    }

    public TransparencyFilter(long durationUs, boolean fadeIn) {
        super(VERTEX_SHADER, FRAGMENT_SHADER, false);
        this.durationUs = durationUs;
        this.fadeIn = fadeIn;
    }

    @Override
    protected void onInit(int program) {
        alphaLocation = GLES20.glGetUniformLocation(program, "uAlpha");
    }

    @Override
    protected void onDraw(long timeUs) {
        GLES20.glUniform1f(alphaLocation, alphaAt(timeUs));
    }

    /** The alpha for a frame at timeUs; the first call fixes the start. */
    float alphaAt(long timeUs) {
        if (durationUs <= 0) {
            return 1f;
        }
        if (startUs < 0) {
            startUs = timeUs;
        }
        float progress = Math.max(0f, Math.min(1f, (timeUs - startUs) / (float) durationUs));
        return fadeIn ? progress : 1f - progress;
    }
}
