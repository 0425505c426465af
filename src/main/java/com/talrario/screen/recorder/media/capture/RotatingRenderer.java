/*
 * Draws captured frames in two passes on a BaseRenderer. applyTimestamp draws a DecorationDrawer
 * built over the given DecorationList, and drawFrame applies any pending rotation to the texture
 * matrix, then draws a CropGlFilter built over the given CropFilter. The pipeline's filter picks
 * mirrored or plain output. Rotation is two-step: updateRotation picks the wanted value from the
 * surface shape and a setting, and applyRotation rebuilds the matrix only when that value changed.
 * The renderer owns both wrapped filters, releasing them when replaced or in releaseFilters.
 */
package com.talrario.screen.recorder.media.capture;

import android.opengl.Matrix;

import com.talrario.screen.recorder.media.encoder.video.crop.CropFilter;
import com.talrario.screen.recorder.media.encoder.video.crop.gl.CropGlFilter;
import com.talrario.screen.recorder.media.render.overlay.decoration.DecorationList;
import com.talrario.screen.recorder.media.render.overlay.decoration.drawer.DecorationDrawer;
import com.talrario.screen.recorder.media.render.BaseRenderer;
import com.talrario.screen.recorder.media.render.Pipeline;
import com.talrario.screen.recorder.media.render.filter.Filter;
import com.talrario.screen.recorder.media.render.filter.IdentityFilter;
import com.talrario.screen.recorder.media.render.filter.MirrorFilter;

/**
 * Renderer with rotation/mirror support for screen capture rendering
 */
@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess"})
class RotatingRenderer extends BaseRenderer {
    private float aspectRatio = 1.0f;
    private Rotation rotation = Rotation.NOROTATE;
    // Last rotation written into texMatrix; applyRotation compares against it so the matrix is
    // rebuilt only on change.
    private Rotation appliedRotation = Rotation.NOROTATE;
    private final float[] texMatrix = new float[16];

    private DecorationDrawer inputFilter;
    private CropGlFilter outputFilter;

    private int width, height;

    RotatingRenderer(int width, int height) {
        super(new IdentityFilter());
        this.width = width;
        this.height = height;
        setSurfaceSize(width, height);
        int maxWidth = Math.max(width, height);
        int minWidth = Math.min(width, height);
        // Ratio of squares, with the products done in int: 1080x1920 gives 3686400/1166400, about
        // 3.16.
        aspectRatio = (maxWidth * maxWidth) / (minWidth * minWidth * 1.0f);
        setRenderEnabled(true);
    }

    // Releases any previous drawer before wrapping the new source; a null source just clears it.
    public void setInputFilter(DecorationList surfaceSource) {
        if (this.inputFilter != null) {
            this.inputFilter.release();
            this.inputFilter = null;
        }
        if (surfaceSource != null){
            this.inputFilter = new DecorationDrawer(surfaceSource);
            this.inputFilter.setSize(this.width, this.height);
        }
    }

    public void setOutputFilter(CropFilter outputFilter) {
        if (this.outputFilter != null) {
            this.outputFilter.release();
            this.outputFilter = null;
        }
        if (outputFilter != null) {
            this.outputFilter = new CropGlFilter(outputFilter);
            this.outputFilter.setSize(width, height);
        }
    }

    // Keeps the pipeline's current filter when it already matches: a MirrorFilter when mirrored,
    // any non-mirror filter otherwise; a null pipeline leaves things untouched.
    public void setMirrored(boolean mirrored) {
        Pipeline pipeline = getPipeline();
        if (pipeline != null) {
            Filter filter = pipeline.getFilter();
            if (mirrored) {
                if (filter == null || !(filter instanceof MirrorFilter)) {
                    filter = new MirrorFilter();
                }
            } else {
                if (filter == null || (filter instanceof MirrorFilter)) {
                    filter = new IdentityFilter();
                }
            }
            pipeline.setFilter(filter);
        }
    }

    // Only records the wanted rotation. Setting 1 on a wider-than-tall size such as 1920x1080
    // gives VERTICAL, setting 2 on a taller-than-wide size gives LANDSCAPE, and every other case,
    // square sizes included, gives NOROTATE.
    public void updateRotation(int rotationSetting) {
        if (width > height && rotationSetting == 1) {
            rotation = Rotation.VERTICAL;
        } else if (width < height && rotationSetting == 2) {
            rotation = Rotation.LANDSCAPE;
        } else {
            rotation = Rotation.NOROTATE;
        }
    }

    public void applyRotation() {
        if (appliedRotation != rotation) {
            appliedRotation = rotation;
            // update texMatrix
            Matrix.setIdentityM(texMatrix, 0);
            switch (appliedRotation) {
                case LANDSCAPE:
                    Matrix.rotateM(texMatrix, 0, -90f, 0f, 0f, 1f);
                    Matrix.scaleM(texMatrix, 0, 1f, aspectRatio, 1f);
                    break;
                case VERTICAL:
                    Matrix.rotateM(texMatrix, 0, 90f, 0f, 0f, 1f);
                    Matrix.scaleM(texMatrix, 0, aspectRatio, 1f, 1f);
                    break;

                case UPSIDEDOWN_LANDSCAPE:
                    Matrix.rotateM(texMatrix, 0, -180f, 0f, 0f, 1f);
                    break;
                case UPSIDEDOWN_VERTICAL:
                    Matrix.rotateM(texMatrix, 0, 90f, 0f, 0f, 1f);
                    Matrix.scaleM(texMatrix, 0, aspectRatio, 1f, 1f);
                    break;
                default:
                    break;
            }

            setTexMatrix(texMatrix, 0);
        }
    }

    /**
     * Applies a pending rotation and draws the output filter
     * @param presentationTimeUs The presentation timestamp
     */
    @Override
    public void drawFrame(long presentationTimeUs) {
        // Rotation is applied before drawing so a change set by updateRotation takes effect on
        // this frame.
        applyRotation();
        if (isRenderEnabled()) {
            if (outputFilter != null){
                // The output is drawn with timestamp 0 whatever presentationTimeUs is given.
                outputFilter.draw(0L);
            }
        }
    }

    @Override
    public void applyTimestamp(long presentationTimeUs) {
        if (inputFilter != null){
            inputFilter.draw(presentationTimeUs);
        }
    }

    @Override
    public void stopRendering(){
        super.stopRendering();
    }

    @Override
    public void releaseFilters() {
        if (inputFilter != null) {
            inputFilter.release();
            inputFilter = null;
        }
        if (outputFilter != null) {
            outputFilter.release();
            outputFilter = null;
        }
    }
}
