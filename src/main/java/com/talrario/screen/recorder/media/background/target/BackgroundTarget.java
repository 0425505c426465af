/*
 * Wraps one OpenGL texture built from a TrackItem config, with each subclass supplying the actual
 * upload in generateTextures. setConfig must run before prepare. prepare builds the texture only
 * the first time it runs on a thread, deleting any earlier texture first. release clears that
 * thread's flag and deletes the texture, so the next prepare on that thread rebuilds it.
 */
package com.talrario.screen.recorder.media.background.target;

import android.opengl.GLES20;

import com.talrario.screen.recorder.media.compose.overlay.track.item.TrackItem;
import com.talrario.screen.recorder.utils.Size;

public abstract class BackgroundTarget<T> {
    /**
     * Sentinel for "no texture"; deleteTexture also skips any negative id.
     */
    private static final int INVALID_TEXTURE_ID = -12345;

    protected TrackItem config;

    /**
     * Per-thread flag: a thread that never called prepare reads null here, while a released thread
     * reads false.
     */
    private final ThreadLocal<Boolean> initialized = new ThreadLocal<>();
    private int textureId = INVALID_TEXTURE_ID;

    BackgroundTarget() {
    }

    public void setConfig(TrackItem config) {
        if (config == null || config.value == null) throw new IllegalArgumentException("config or config.src is null");
        this.config = config;
    }

    public final void prepare(Size targetSize) {
        if (config == null) throw new IllegalArgumentException("You should init first");
        if (initialized.get() == null || initialized.get() == false) {
            deleteTexture();
            int[] textures = generateTextures(targetSize);
            textureId = textures[0];
            initialized.set(true);
        }
    }

    abstract int[] generateTextures(Size targetSize);

    public void release() {
        initialized.set(false);
        deleteTexture();
    }

    private void deleteTexture() {
        if (textureId != INVALID_TEXTURE_ID && textureId >= 0) {
            int[] ids = {textureId};
            GLES20.glDeleteTextures(1, ids, 0);
            textureId = INVALID_TEXTURE_ID;
        }
    }

    public int getTextureId() {
        checkState();
        return textureId;
    }

    private void checkState() {
        if (config == null) throw new IllegalStateException("You should init BackgroundTarget first");
        // Only a null flag fails, so a thread that has called prepare or release passes this
        // check.
        if (initialized.get() == null) throw new IllegalStateException("You should call elgSetup first");
    }
}
