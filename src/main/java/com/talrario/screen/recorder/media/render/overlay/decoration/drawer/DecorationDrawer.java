/*
 * Draws each decoration active at a given time as a textured quad with OpenGL ES 2.0. setSize must
 * run first on the GL thread: it releases old state, links the shader program and builds a
 * perspective projection that matches the view's aspect ratio. For each active decoration, draw
 * takes a BaseDecoration target from the cache or creates a new one. It lets the target produce
 * its texture and matrix, then draws two alpha-blended triangles. Targets still in range go back
 * into the cache; others are reset. The caller's GL program is saved and restored around each
 * draw.
 */
package com.talrario.screen.recorder.media.render.overlay.decoration.drawer;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.talrario.screen.recorder.media.graphics.GlUtils;
import com.talrario.screen.recorder.media.render.gl.ViewFrustum;
import com.talrario.screen.recorder.media.render.overlay.decoration.DecorationList;
import com.talrario.screen.recorder.media.decoration.BaseDecoration;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.Decoration;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.Size;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.List;

/**
 * 装饰绘制器
 */
public class DecorationDrawer {
    private static final int INVALID_PROGRAM_ID = -1;

    private int programId = INVALID_PROGRAM_ID;
    private int positionLocation;
    private int texCoordLocation;
    private int samplerLocation;
    private int mvpMatrixLocation;

    /**
     * Holds the program that was current before useProgram, so restoreProgram can put it back.
     */
    private IntBuffer savedProgram = IntBuffer.allocate(1);

    private Size viewSize = new Size(0, 0);
    /**
     * Bounds in view units passed to each target; updateProjection resets x to plus or minus the
     * aspect ratio, and y stays -1..1.
     */
    private ViewFrustum projectionRect = new ViewFrustum(-1, 1, -1, 1);

    /**
     * One (u,v) pair per quad corner; the indices below join corners 0-1-2 and 2-3-0 into two
     * triangles.
     */
    private float[] textureCoords = new float[]{
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0.0f
    };
    /**
     * setTextureFlipped edits this buffer in place, so a flip affects every later draw.
     */
    private final FloatBuffer textureCoordBuffer = GlUtils.createFloatBuffer(textureCoords);

    private short[] indices = new short[]{0, 1, 2, 2, 3, 0};
    private final ShortBuffer indexBuffer = GlUtils.createShortBuffer(indices);

    /**
     * Projection times camera is computed once per size; mvpMatrix is scratch space, refilled for
     * each decoration.
     */
    private final float[] projectionMatrix = new float[16];
    private final float[] mvpMatrix = new float[16];

    private final DecorationTargetCache targetCache;

    private DecorationList decorationList;

    public DecorationDrawer(DecorationList list) {
        targetCache = new DecorationTargetCache(this);
        decorationList = list;
    }

    /**
     * Non-positive sizes are rejected because updateProjection divides width by height.
     */
    public void setSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("width " + width + " <= 0 || height " + height + " <= 0");
        }
        //先释放掉
        release();

        viewSize.setWidth(width);
        viewSize.setHeight(height);
        initProgram();
        updateProjection(width, height);
    }

    public void setTextureFlipped(boolean flipped) {
        GlUtils.flipTextureCoords(textureCoordBuffer, flipped);
    }

    public void release() {
        // linkProgram throws rather than return 0, so only a positive id names a program to
        // delete.
        if (programId > 0) {
            GLES20.glDeleteProgram(programId);
        }

        programId = INVALID_PROGRAM_ID;
        // Also resets every cached target, so after a resize each decoration gets a fresh target
        // from DecorationSelector.
        targetCache.releaseAll();
    }

    public void draw(long timeUs) {
        List<Decoration> decorations = decorationList.getActiveDecorations(timeUs);
        // When nothing is active, the method returns before touching blend state.
        if (decorations == null || decorations.isEmpty()) return;

        // Source-over blending lets transparent decoration pixels show the frame beneath; it is
        // switched off after the loop so later drawing is unaffected.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        for (Decoration decoration : decorations) {
            drawDecoration(timeUs, decoration);
        }

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    private void initProgram() {
        // Transforms each corner by u_MVPMatrix and passes its texture coordinate through
        // unchanged.
        String vertexShader = "uniform mat4 u_MVPMatrix; \n" +
                " \n" +
                "attribute vec4 a_position; \n" +
                "attribute vec2 a_texCoord; \n" +
                "varying vec2 v_texCoord; \n" +
                "void main() \n" +
                "{ \n" +
                "gl_Position = u_MVPMatrix * a_position; \n" +
                "v_texCoord = a_texCoord; \n" +
                "} ";

        // Samples the bound texture at low precision; blending is done by the fixed GL state set
        // in draw.
        String fragmentShader = "precision lowp float; \n" +
                " \n" +
                "varying vec2 v_texCoord; \n" +
                "uniform sampler2D u_samplerTexture; \n" +
                "void main() \n" +
                "{ \n" +
                "gl_FragColor = texture2D(u_samplerTexture, v_texCoord); \n" +
                "} ";

        programId = linkProgram(vertexShader, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        samplerLocation = GLES20.glGetUniformLocation(programId, "u_samplerTexture");
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "u_MVPMatrix");
    }

    /**
     * Both shaders are deleted after a successful link; the program still holds them. On link
     * failure, the program is deleted and a RuntimeException carries the info log.
     */
    private int linkProgram(String vertexShaderStr, String fragmentShaderStr) {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderStr);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderStr);

        int newProgramId = GLES20.glCreateProgram();
        if (newProgramId == 0) {
            throw new RuntimeException("Error create mProgram.");
        }

        GLES20.glAttachShader(newProgramId, vertexShader);
        GLES20.glAttachShader(newProgramId, fragmentShader);

        GLES20.glLinkProgram(newProgramId);
        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(newProgramId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == 0) {
            String infoLog = GLES20.glGetProgramInfoLog(newProgramId);
            GLES20.glDeleteProgram(newProgramId);
            throw new RuntimeException("Error linking mProgram: " + infoLog);
        }

        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        return newProgramId;
    }

    /**
     * Compiles one shader; on failure it deletes the shader and throws with the compiler's info
     * log.
     */
    private static int compileShader(int type, final String shaderCode) {
        int shaderHandle = GLES20.glCreateShader(type);
        if (shaderHandle == 0) {
            throw new RuntimeException("Error create shader.");
        }

        final int[] compileStatus = new int[1];
        GLES20.glShaderSource(shaderHandle, shaderCode);
        GLES20.glCompileShader(shaderHandle);
        GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

        if (compileStatus[0] == 0) {
            String infoLog = GLES20.glGetShaderInfoLog(shaderHandle);
            GLES20.glDeleteShader(shaderHandle);
            throw new RuntimeException("Error compile shader: " + infoLog);
        }

        return shaderHandle;
    }

    /**
     * The current program must be read before glUseProgram, or savedProgram would hold this
     * drawer's own program and restoreProgram would not restore the caller's.
     */
    private void useProgram() {
        //MUST GET FIRST
        GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, savedProgram);
        GLES20.glUseProgram(programId);
    }

    /**
     * For 1920x1080 the ratio is about 1.778, giving a frustum of x -1.778..1.778, y -1..1 and
     * depth 3..7. The camera sits at z=3.001 looking at the origin, so the z=0 plane lies at
     * distance 3.001. There the visible half-height is 3.001/3, about 1.0003, so units in
     * projectionRect map almost 1:1 to the screen.
     */
    private void updateProjection(int viewportW, int viewportH) {
        float ratio = (float) viewportW / viewportH;
        projectionRect.left = -ratio;
        projectionRect.right = ratio;

        final float[] tempMatrix = new float[16];
        final float[] tempCamera = new float[16];
        Matrix.frustumM(tempMatrix, 0, -ratio, ratio, -1.0f, 1.0f, 3.0f, 7.0f);
        Matrix.setLookAtM(tempCamera, 0, 0.0f, 0.0f, 3.001f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        Matrix.multiplyMM(projectionMatrix, 0, tempMatrix, 0, tempCamera, 0);
        Logger.d("dder", "new " + projectionRect.toString());
    }

    private void restoreProgram() {
        GLES20.glUseProgram(savedProgram.get(0));
    }

    private void drawDecoration(long usTime, Decoration decoration) {
        // programId is only set by setSize, through initProgram.
        if (programId == INVALID_PROGRAM_ID) {
            throw new IllegalStateException("You should init DecorationDrawer first");
        }

        // Taking removes the target from the cache; it is put back only at the end, and only while
        // still in range.
        BaseDecoration target = targetCache.takeTarget(decoration);

        if (target == null) {
            Logger.w("dder", "No DecorationTarget found");
            return;
        }

        if (target.hasError()) {
            Logger.w("dder", "DecorationTarget need skip for certain reason, please see log above");
            return;
        }

        // The target builds its texture and vertices during draw, so the texture id is checked
        // only afterward.
        target.draw(viewSize, projectionRect);

        if (target.getTextureId() < 0) {
            Logger.w("dder", "Texture id < 0");
            return;
        }

        FloatBuffer vertexBuffer = target.getVertexBuffer();
        int textureId = target.getTextureId();
        float[] vertices = target.getVertices();
        //combine projection with the decoration's matrix
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, vertices, 0);
        //bind program
        useProgram();
        //bind position
        GLES20.glEnableVertexAttribArray(positionLocation);
        //bind tex coord
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        //bind texture
        GLES20.glUniform1i(samplerLocation, 0);
        // glUniform1i and glUniformMatrix4fv apply to the current program, so useProgram above
        // must run before them; sampler 0 reads whatever texture is bound to the active unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        //update mvp
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        //update vertex
        ((Buffer) vertexBuffer).position(0);
        // Three floats per vertex at a 12-byte stride, read from the start of the target's buffer.
        GLES20.glVertexAttribPointer(positionLocation,
                3,
                GLES20.GL_FLOAT,
                false,
                3 * 4,
                vertexBuffer);
        ((Buffer) vertexBuffer).position(3);
        //update tex coord
        ((Buffer) textureCoordBuffer).position(0);
        // Two floats per vertex at an 8-byte stride, read from the shared texture coordinates.
        GLES20.glVertexAttribPointer(texCoordLocation,
                2,
                GLES20.GL_FLOAT,
                false,
                2 * 4,
                textureCoordBuffer);

        //render
        ((Buffer) indexBuffer).position(0);
        // Six indices form the two triangles that cover the quad.
        GLES20.glDrawElements(
                GLES20.GL_TRIANGLES, 6,
                GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        //reset
        restoreProgram();

        //check deprecated
        if (!target.isInRange(usTime)) {
            // An out-of-range target is reset and not cached, so any later use creates a new one
            // through the selector.
            target.reset();
        } else {
            targetCache.putTarget(decoration, target);
        }
    }
}
