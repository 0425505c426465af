package com.talrario.screen.recorder.media.render.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.talrario.screen.recorder.media.graphics.GlUtils;

import java.nio.FloatBuffer;

/**
 * Draws one texture as a quad through a shader program. The plain Filter passes a 2D texture
 * through; subclasses give other shaders and set their uniforms in onDraw. Needs a current GL
 * context; the program is built on first draw or by init.
 */
public class Filter {
    protected static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";

    protected static final String FRAGMENT_SHADER_2D = "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    protected static final String FRAGMENT_SHADER_EXT = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private static final float[] IDENTITY = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY, 0);
    }

    private final String vertexShader;
    private final String fragmentShader;
    private final int textureTarget;

    protected int program = -1;
    private int positionLocation;
    private int texCoordLocation;
    private int mvpMatrixLocation;
    private int texMatrixLocation;
    private final float[] mvpMatrix = new float[16];

    public Filter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER_2D, GLES20.GL_TEXTURE_2D);
    }

    /**
     * @param external true to sample a SurfaceTexture's external OES texture
     */
    protected Filter(String vertexShader, String fragmentShader, boolean external) {
        this(vertexShader, fragmentShader, external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D);
    }

    private Filter(String vertexShader, String fragmentShader, int textureTarget) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        this.textureTarget = textureTarget;
    }

    public void init() {
        if (program > 0) {
            return;
        }
        program = GlUtils.createProgram(vertexShader, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        texMatrixLocation = GLES20.glGetUniformLocation(program, "uTexMatrix");
        onInit(program);
    }

    /** Looks up the subclass's own uniforms. */
    protected void onInit(int program) {
    }

    /** Sets the subclass's own uniforms for a frame at timeUs. */
    protected void onDraw(long timeUs) {
    }

    /**
     * Draws vertexCount vertices as a triangle strip. Null matrices count as identity; the MVP
     * matrix is projection times model.
     */
    public void draw(int textureId, FloatBuffer vertices, int vertexStride, int coordsPerVertex, int vertexCount,
                     FloatBuffer texCoords, int texStride, float[] projection, float[] model,
                     float[] texMatrix, long timeUs) {
        init();
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);

        Matrix.multiplyMM(mvpMatrix, 0, projection != null ? projection : IDENTITY, 0,
                model != null ? model : IDENTITY, 0);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix != null ? texMatrix : IDENTITY, 0);

        vertices.position(0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertices);
        texCoords.position(0);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, texStride, texCoords);

        onDraw(timeUs);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glBindTexture(textureTarget, 0);
        GLES20.glUseProgram(0);
    }

    public void release() {
        if (program > 0) {
            GLES20.glDeleteProgram(program);
        }
        program = -1;
    }
}
