package com.talrario.screen.recorder.media.render;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.talrario.screen.recorder.media.render.filter.Filter;
import com.talrario.screen.recorder.media.render.filter.IdentityFilter;
import com.talrario.screen.recorder.media.util.ScaleType;
import com.talrario.screen.recorder.media.util.ScaleTypeUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Takes frames through a Surface (a decoder's output or a virtual display) into an external
 * texture and draws them into the current GL surface through a Pipeline. Built with a width and
 * height, it makes its own off-screen EGL surface of that size (for reading frames back as
 * bitmaps); otherwise it draws into whatever EGL surface is current on the calling thread.
 * Subclasses draw around the frame in drawFrame (before it), applyTimestamp and drawEffect (after).
 */
public class BaseRenderer implements SurfaceTexture.OnFrameAvailableListener {
    private static final long FRAME_TIMEOUT_MS = 2500;
    /**
     * Frame-available callbacks come on their own thread, so a thread that waits for a frame in
     * updateFrame never blocks its own callback.
     */
    private static Handler frameHandler;

    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    private int textureId = -1;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private final Pipeline pipeline;

    private final Object frameLock = new Object();
    private boolean frameAvailable;

    private final float[] stMatrix = new float[16];
    private final float[] extraTexMatrix = new float[16];
    private final float[] texMatrix = new float[16];
    private final float[] mvpMatrix = new float[16];

    private int surfaceWidth;
    private int surfaceHeight;
    private int frameWidth;
    private int frameHeight;
    private ScaleType scaleType;
    private int rotation;
    private boolean flipped;
    private boolean mirrored;
    private boolean renderEnabled = true;
    private boolean bitmapOutputEnabled;

    public BaseRenderer() {
        this(new IdentityFilter());
    }

    public BaseRenderer(Filter filter) {
        pipeline = new Pipeline(filter);
        setup();
    }

    /**
     * Makes an off-screen EGL surface of that size, current on the calling thread.
     */
    public BaseRenderer(int width, int height) {
        pipeline = new Pipeline(new IdentityFilter());
        createOffscreen(width, height);
        surfaceWidth = width;
        surfaceHeight = height;
        setup();
    }

    private void setup() {
        Matrix.setIdentityM(stMatrix, 0);
        Matrix.setIdentityM(extraTexMatrix, 0);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this, frameHandler());
        surface = new Surface(surfaceTexture);
        onReady();
    }

    private static synchronized Handler frameHandler() {
        if (frameHandler == null) {
            HandlerThread thread = new HandlerThread("FrameAvailable");
            thread.start();
            frameHandler = new Handler(thread.getLooper());
        }
        return frameHandler;
    }

    private void createOffscreen(int width, int height) {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (eglDisplay == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw new RuntimeException("unable to initialize EGL14");
        }
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] <= 0) {
            throw new RuntimeException("unable to find an ES2 pbuffer EGL config");
        }
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, configs[0],
                new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
        if (eglContext == null || eglSurface == null
                || !EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw new RuntimeException("unable to make the off-screen EGL surface current");
        }
    }

    /** Called once the input surface exists. */
    public void onReady() {
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (frameLock) {
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    public Surface getSurface() {
        return surface;
    }

    public Pipeline getPipeline() {
        return pipeline;
    }

    public void setSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    /** The frame is fitted into the surface by the scale type. */
    public void configure(int frameWidth, int frameHeight, ScaleType scaleType) {
        setFrameSize(frameWidth, frameHeight);
        this.scaleType = scaleType;
    }

    public void setRenderEnabled(boolean enabled) {
        renderEnabled = enabled;
    }

    public boolean isRenderEnabled() {
        return renderEnabled;
    }

    public void setBitmapOutputEnabled(boolean enabled) {
        bitmapOutputEnabled = enabled;
    }

    public void setRotation(int degrees) {
        rotation = degrees;
    }

    public int getRotation() {
        return rotation;
    }

    /** Draws the frame upside down. */
    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /** Draws the frame mirrored left to right. */
    public void setMirrorState(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /** A texture transform applied after the SurfaceTexture's own. */
    public void setTexMatrix(float[] matrix, int offset) {
        System.arraycopy(matrix, offset, extraTexMatrix, 0, 16);
    }

    /**
     * Waits up to timeoutMs (none when 0 or less) for a new frame and latches it if one came.
     */
    public void waitForFrame(long timeoutMs) {
        synchronized (frameLock) {
            long deadline = System.currentTimeMillis() + timeoutMs;
            long left = timeoutMs;
            while (!frameAvailable && left > 0) {
                try {
                    frameLock.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                left = deadline - System.currentTimeMillis();
            }
            if (!frameAvailable) {
                return;
            }
            frameAvailable = false;
        }
        surfaceTexture.updateTexImage();
    }

    /**
     * Waits for the next frame and latches it; throws when none comes in time.
     */
    public void updateFrame() {
        synchronized (frameLock) {
            long deadline = System.currentTimeMillis() + FRAME_TIMEOUT_MS;
            while (!frameAvailable) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new RuntimeException("frame wait timed out");
                }
                try {
                    frameLock.wait(left);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            frameAvailable = false;
        }
        surfaceTexture.updateTexImage();
    }

    /**
     * Draws the latched frame with what subclasses add around it.
     */
    public void render(long presentationTimeUs) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        Rect viewport = scaleType != null && frameWidth > 0 && frameHeight > 0
                ? ScaleTypeUtil.scale(surfaceWidth, surfaceHeight, frameWidth, frameHeight, scaleType)
                : new Rect(0, 0, surfaceWidth, surfaceHeight);
        GLES20.glViewport(viewport.left, surfaceHeight - viewport.bottom, viewport.width(), viewport.height());

        drawFrame(presentationTimeUs);
        if (renderEnabled) {
            surfaceTexture.getTransformMatrix(stMatrix);
            Matrix.multiplyMM(texMatrix, 0, stMatrix, 0, extraTexMatrix, 0);
            Matrix.setIdentityM(mvpMatrix, 0);
            Matrix.rotateM(mvpMatrix, 0, -rotation, 0f, 0f, 1f);
            Matrix.scaleM(mvpMatrix, 0, mirrored ? -1f : 1f, flipped ? -1f : 1f, 1f);
            pipeline.draw(textureId, mvpMatrix, texMatrix, presentationTimeUs);
        }
        applyTimestamp(presentationTimeUs);
        drawEffect(presentationTimeUs);
    }

    /** Drawn before the frame; may set the viewport the frame goes into. */
    public void drawFrame(long presentationTimeUs) {
    }

    /** Drawn over the frame. */
    public void applyTimestamp(long presentationTimeUs) {
    }

    /** Drawn last, over everything. */
    public void drawEffect(long presentationTimeUs) {
    }

    public ByteBuffer readPixels() {
        return readPixelBuffer(false);
    }

    /**
     * The surface's RGBA pixels; GL reads them bottom row first, so flipRows puts the top first.
     */
    public ByteBuffer readPixelBuffer(boolean flipRows) {
        int rowBytes = surfaceWidth * 4;
        ByteBuffer buffer = ByteBuffer.allocateDirect(rowBytes * surfaceHeight).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        buffer.rewind();
        if (!flipRows) {
            return buffer;
        }
        ByteBuffer flippedBuffer = ByteBuffer.allocateDirect(rowBytes * surfaceHeight).order(ByteOrder.LITTLE_ENDIAN);
        byte[] row = new byte[rowBytes];
        for (int y = surfaceHeight - 1; y >= 0; y--) {
            buffer.position(y * rowBytes);
            buffer.get(row);
            flippedBuffer.put(row);
        }
        flippedBuffer.rewind();
        return flippedBuffer;
    }

    /**
     * Waits for the next frame, draws it and reads it back as a bitmap; null when bitmap output
     * is off.
     */
    public Bitmap getFrame() {
        if (!bitmapOutputEnabled) {
            return null;
        }
        updateFrame();
        render(surfaceTexture.getTimestamp() / 1000L);
        Bitmap bitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(readPixelBuffer(true));
        return bitmap;
    }

    /** Releases what subclasses draw with. */
    public void releaseFilters() {
    }

    /** Releases the texture, the input surface and an own EGL surface. */
    public void stopRendering() {
        pipeline.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (textureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
            eglDisplay = EGL14.EGL_NO_DISPLAY;
            eglContext = EGL14.EGL_NO_CONTEXT;
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    public void release() {
        releaseFilters();
        stopRendering();
    }

    /** Releases everything, also where a subclass's release frees only its own filters. */
    public void destroy() {
        release();
        stopRendering();
    }
}
