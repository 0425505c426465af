/*
 * Holds one GL texture built from an AudioSource's value, and subclasses decide how that texture
 * is made. setConfig must run first. ensureTexture then builds the texture once per thread,
 * deleting any earlier one, and getTextureId hands it out. The initialized flag is thread-local,
 * while the texture id is a plain field shared by all threads.
 */
package com.talrario.screen.recorder.media.compose.overlay.background.render.target;

import android.opengl.GLES20;

import com.talrario.screen.recorder.media.compose.overlay.background.AudioSource;
import com.talrario.screen.recorder.utils.Size;
import com.talrario.screen.recorder.media.util.TimeUtils;

public abstract class BackgroundTarget<T> {

    private final ThreadLocal<Boolean> initialized = new ThreadLocal<>();
    protected AudioSource config;
    // -12345 marks that no texture is held
    private int textureId = -12345;

    BackgroundTarget() {
    }

    public void setConfig(AudioSource config) {
        if (config == null || config.value == null) {
            throw new IllegalArgumentException("config or config.src is null");
        }
        this.config = config;
    }

    public final void ensureTexture(Size size) {
        if (config == null) {
            throw new IllegalArgumentException("You should init first");
        }
        // A thread that has never set the flag sees null, so each new thread rebuilds the texture
        // even if another thread already made one.
        if (initialized.get() == null || !initialized.get()) {
            deleteTexture();
            textureId = createTexture(size)[0];
            initialized.set(true);
        }
    }

    abstract int[] createTexture(Size size);

    public void release() {
        initialized.set(false);
        deleteTexture();
    }

    private void deleteTexture() {
        if (textureId != -12345) {
            GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
            textureId = -12345;
        }
    }

    public int getTextureId() {
        checkReady();
        return textureId;
    }

    private void checkReady() {
        if (config == null) {
            throw new IllegalStateException("You should init BackgroundTarget first");
        }
        // After release on this thread the flag is false, not null, so this check passes and
        // getTextureId returns the no-texture marker.
        if (initialized.get() == null) {
            throw new IllegalStateException("You should call elgSetup first");
        }
    }

    public boolean isValidAt(long time) {
        // With no config set, the target counts as valid at every time.
        return config == null || TimeUtils.isInRange(time, config.timeRange);
    }

}
