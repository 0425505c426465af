/*
 * Lays out and draws a decoded video frame onto an output surface of fixed size, with an optional
 * crop-filter background, a decoration overlay and an effect track. Each setter that changes
 * geometry re-runs updateLayout. updateLayout turns the frame size, rotation, scale mode and crop
 * rectangle into three rectangles in surface pixels with a top-left origin: backgroundRect for the
 * crop filter, scissorRect for the visible crop area and drawRect for the whole frame. drawFrame
 * draws the crop filter and leaves the viewport and scissor set from these rectangles. drawEffect
 * clears that state and draws the overlay and effect track on top.
 */
package com.talrario.screen.recorder.media.render;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.talrario.screen.recorder.media.encoder.video.crop.CropFilter;
import com.talrario.screen.recorder.media.encoder.video.crop.gl.CropGlFilter;
import com.talrario.screen.recorder.media.render.overlay.decoration.DecorationList;
import com.talrario.screen.recorder.media.render.overlay.decoration.drawer.DecorationDrawer;
import com.talrario.screen.recorder.media.compose.overlay.track.Track;
import com.talrario.screen.recorder.media.compose.overlay.track.render.TrackRenderer2;
import com.talrario.screen.recorder.media.render.BaseRenderer;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.ScaleType;
import com.talrario.screen.recorder.media.util.ScaleTypeUtil;

import java.nio.ByteBuffer;

class EditSurface extends BaseRenderer {

    private DecorationDrawer overlayFilter;

    private CropGlFilter cropFilter;

    private TrackRenderer2 effectFilter;

    private int surfaceWidth;
    private int surfaceHeight;
    private int frameWidth;
    private int frameHeight;

    private ScaleType scaleMode = ScaleType.FIT_XY;

    private RectF cropRect = null;
    private boolean cropInside;

    /**
     * Where the whole frame lands. With a crop it can reach past the surface on any side, so that
     * only the cropped part falls inside scissorRect.
     */
    private Rect drawRect = new Rect();
    /**
     * Visible crop area in surface pixels, or null when no usable crop rect is set.
     */
    private Rect scissorRect;
    /**
     * Area the crop filter draws into, or null when no crop filter is attached.
     */
    private Rect backgroundRect;
    /**
     * Null until setFlipped is first called, so filters created before that keep their own default
     * orientation. setOverlay and setCrop pass a set value on to filters they create later.
     */
    private Boolean flipped;

    EditSurface(int surfaceWidth, int surfaceHeight, int frameWidth, int frameHeight) {
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        updateLayout();
        setSurfaceSize(surfaceWidth, surfaceHeight);
        setFrameSize(frameWidth, frameHeight);
    }

    /**
     * Releases any previous drawer before wrapping the new list, and passing null only removes the
     * overlay. updateLayout then runs so the new drawer gets its size.
     */
    public void setOverlay(DecorationList overlayFilter) {
        if (this.overlayFilter != null) {
            this.overlayFilter.release();
            this.overlayFilter = null;
        }
        if (overlayFilter != null) {
            this.overlayFilter = new DecorationDrawer(overlayFilter);
            if (flipped != null) {
                this.overlayFilter.setTextureFlipped(flipped);
            }
        }
        updateLayout();
    }

    /**
     * Same replace-and-release pattern as setOverlay. The crop filter also changes the layout
     * itself, because it adds the background box.
     */
    public void setCrop(CropFilter cropFilter) {
        if (this.cropFilter != null) {
            this.cropFilter.release();
            this.cropFilter = null;
        }
        if (cropFilter != null) {
            this.cropFilter = new CropGlFilter(cropFilter);
            if (flipped != null) {
                this.cropFilter.setTextureFlipped(flipped);
            }
        }
        updateLayout();
    }

    /**
     * Unlike the other setters, this does not re-run updateLayout. The effect track is sized to
     * the full surface and drawn with a full-surface viewport in drawEffect.
     */
    public void setEffect(Track effectFilter) {
        if (this.effectFilter != null) {
            this.effectFilter.release();
            this.effectFilter = null;
        }
        if (effectFilter != null) {
            this.effectFilter = new TrackRenderer2(effectFilter);
            this.effectFilter.setSize(surfaceWidth, surfaceHeight);
        }
    }

    public void setScaleMode(ScaleType scaleMode) {
        this.scaleMode = scaleMode;
        updateLayout();
    }

    /**
     * A null crop rect, or one with zero or negative width or height, clears the crop. With inside
     * true its values are fractions of the rotated frame size; otherwise they are used as frame
     * pixels.
     */
    public void setCropRect(RectF cropRect, boolean inside) {
        if (cropRect != null && cropRect.width() > 0
                && cropRect.height() > 0) {
            cropInside = inside;
            this.cropRect = cropRect;
        } else {
            this.cropRect = null;
        }
        updateLayout();
    }

    @Override
    public void setRotation(int degrees) {
        super.setRotation(degrees);
        updateLayout();
    }

    @Override
    public void setFlipped(boolean flipped) {
        super.setFlipped(flipped);
        this.flipped = flipped;
        if (cropFilter != null) {
            cropFilter.setTextureFlipped(this.flipped);
        }
        if (overlayFilter != null) {
            overlayFilter.setTextureFlipped(this.flipped);
        }
    }

    private void updateLayout() {
        // getRotation is in degrees. Odd quarter turns (90, 270) swap the frame's width and
        // height, so srcWidth and srcHeight are the frame size after rotation.
        int rotation = getRotation() / 90;
        boolean reverseWH = rotation % 2 != 0;
        int srcWidth = reverseWH ? frameHeight : frameWidth;
        int srcHeight = reverseWH ? frameWidth : frameHeight;

        int sourceWidth = surfaceWidth;

        int sourceHeight = surfaceHeight;

        int videoWidth;
        int videoHeight;

        RectF rect = null;

        if (cropRect != null && cropRect.width() > 0
                && cropRect.height() > 0) {

            rect = cropRect;

            //percent->px
            if (cropInside) {
                // Example: left 0.25 on a rotated frame 1920 wide becomes 480 px.
                rect = new RectF(rect.left * srcWidth,
                        rect.top * srcHeight,
                        rect.right * srcWidth,
                        rect.bottom * srcHeight);
            }
        }

        if (cropFilter != null) {
            int rectHeight;
            if (rect != null) {
                rectHeight = (int) rect.height();
            } else {
                rectHeight = frameHeight;
            }
            // The crop filter gets a 16:9 box as tall as the crop, or as the frame without a crop,
            // fitted into the surface by scaleMode. For example, a crop 720 px tall gives a
            // 1280x720 box, and the crop and frame are then laid out inside this box instead of
            // the whole surface.
            backgroundRect = ScaleTypeUtil.scale(surfaceWidth, surfaceHeight,
                    rectHeight * 16 / 9, rectHeight, scaleMode);
            sourceWidth = backgroundRect.width();
            sourceHeight = backgroundRect.height();
        } else {
            backgroundRect = null;
        }
        if (cropRect != null && cropRect.width() > 0
                && cropRect.height() > 0) {
            // Fits the crop size into the available area. When a background box exists, only its
            // top offset is added, not its left one.
            Rect cropArea = ScaleTypeUtil.scale(sourceWidth, sourceHeight, (int) rect.width(), (int) rect.height(),
                    scaleMode);
            if (backgroundRect != null) {
                cropArea.top += backgroundRect.top;
                cropArea.bottom += backgroundRect.top;
            }
            scissorRect = cropArea;


            Logger.debug("EditSurface", "video crop rect:" + scissorRect.toString());

            // Scales the whole frame by the factors that map the crop onto cropArea, then shifts
            // it so the crop's corner lands on cropArea's. Example: a frame 1000 wide with crop
            // 200..600 shown 800 wide at left 0 gives scale 2, drawRect.left -400 and right 1600.
            float scaleWidth = cropArea.width() * 1f / rect.width();
            float scaleHeight = cropArea.height() * 1f / rect.height();
            drawRect.left = (int) (cropArea.left - rect.left * scaleWidth);
            drawRect.right = (int) (srcWidth * scaleWidth + drawRect.left);
            drawRect.top = (int) (cropArea.top - rect.top * scaleHeight);
            drawRect.bottom = (int) (srcHeight * scaleHeight + drawRect.top);
        } else {
            scissorRect = null;
            drawRect = ScaleTypeUtil.scale(sourceWidth, sourceHeight, srcWidth, srcHeight,
                    scaleMode);
            if (backgroundRect != null) {
                drawRect.top += backgroundRect.top;
                drawRect.bottom += backgroundRect.top;
            }
        }

        Logger.debug("EditSurface", "video draw rect:" + drawRect.toString());
        Logger.debug("EditSurface", "video background rect:"
                + (backgroundRect != null ? backgroundRect.toString() : null));

        // Filters are sized to the box they are drawn into: the background box first, else the
        // crop area, else the full area.
        if (backgroundRect != null) {
            videoWidth = backgroundRect.width();
            videoHeight = backgroundRect.height();
        } else if (scissorRect != null){
            videoWidth = scissorRect.width();
            videoHeight = scissorRect.height();
        } else {
            videoWidth = sourceWidth;
            videoHeight = sourceHeight;
        }

        if (cropFilter != null) {
            cropFilter.setSize(videoWidth, videoHeight);
        }
        if (overlayFilter != null) {
            overlayFilter.setSize(videoWidth, videoHeight);
        }
    }

    @Override
    public void drawFrame(long sampleTimeUs) {
        // The crop filter's background is drawn first into backgroundRect. The viewport then moves
        // to drawRect, and with a crop, scissoring clips later drawing to the crop area. This GL
        // state is still set when the method returns.
        if (cropFilter != null) {
            setViewport(backgroundRect);
            cropFilter.draw(sampleTimeUs);
        }
        setViewport(drawRect);
        if (scissorRect != null) {
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            GLES20.glScissor(scissorRect.left,
                    surfaceHeight - scissorRect.top - scissorRect.height(),
                    scissorRect.width(), scissorRect.height());
        }
    }

    @Override
    public void drawEffect(long pts) {
        // Undoes the scissor and viewport left by drawFrame, so the overlay is placed by its own
        // rect and not clipped to the crop.
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        if (backgroundRect != null) {
            setViewport(backgroundRect);
        } else if (scissorRect != null){
            setViewport(scissorRect);
        }
        if (overlayFilter != null) {
            overlayFilter.draw(pts);
        }
        // The effect track always draws over the full surface.
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        if (effectFilter != null) {
            effectFilter.renderAt(pts);
        }
    }

    /**
     * Converts a top-left-origin rect to GL's bottom-left viewport origin. With surfaceHeight
     * 1080, top 100 and height 500, the viewport y is 480. A null rect leaves the viewport as it
     * was.
     */
    private void setViewport(Rect rect) {
        if (rect != null) {
            GLES20.glViewport(rect.left,
                    surfaceHeight - rect.top - rect.height(),
                    rect.width(), rect.height());
        }
    }

    @Override
    public ByteBuffer readPixels() {
        return readPixelBuffer(false);
    }

    @Override
    public void onReady() {
        super.onReady();
    }

    @Override
    public void release() {
        if (overlayFilter != null) {
            overlayFilter.release();
            overlayFilter = null;
        }
        if (cropFilter != null) {
            cropFilter.release();
            cropFilter = null;
        }
        if (effectFilter != null) {
            effectFilter.release();
            effectFilter = null;
        }
    }
}
