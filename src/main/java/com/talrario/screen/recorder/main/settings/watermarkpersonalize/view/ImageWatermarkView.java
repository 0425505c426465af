/*
 * Shows one image watermark: the constructor decodes the image file through Glide into the view's
 * background, capping the decoded size against the screen width. Measuring ignores the specs the
 * parent passes in. Instead it sizes the view as fractions of the parent WatermarkView's measured
 * size, taken from info.width and info.height. After measuring, and only outside fullscreen and
 * live mode, the item's center percentages are pulled back into the screen-shaped area. Dragging
 * and placement come from WatermarkItemView.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.view;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.load.DecodeFormat;
import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkSettings;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.ImageWatermarkItem;
import com.talrario.screen.recorder.utils.BitmapUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.Size;

import java.io.File;

public class ImageWatermarkView extends WatermarkItemView<ImageWatermarkItem> {

    /**
     * Read once at construction; limitSize reads it, so it must be set before loadImage runs.
     */
    private int screenWidth;

    public ImageWatermarkView(Context context, ImageWatermarkItem info, WatermarkView parentView) {
        super(context, info, parentView);
        screenWidth = ScreenUtils.getScreenWidth(context);
        loadImage(info.path);
    }

    /**
     * Reads the file's pixel size, shrinks it with limitSize, and has Glide decode to exactly that
     * size; the drawable arrives later, asynchronously, in WatermarkBackgroundTarget.
     */
    private void loadImage(String path) {
        // An empty path or a file that does not exist only writes a log line, and the view keeps
        // no background image.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            Size size = BitmapUtils.getImageSize(path);
            limitSize(size);
            GlideHelper.get(getContext()).load(path)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(size.getWidth(), size.getHeight())
                    .into(new WatermarkBackgroundTarget(this));
        } else {
            Logger.info("mgwtrmrk", "the file you load is not exist!!");
        }
    }

    // Scales the size down so its longer side is at most 60% of the screen width.
    private void limitSize(Size size) {
        // Rounded to the nearest pixel: a screen 1080 px wide gives (int)(648 + 0.5) = 648.
        int maxLength = (int) (screenWidth * 0.6f + 0.5f);
        boolean isLandscape = false;
        int currentLength = 0;
        // A square image takes the else branch, so its height is the side that gets checked and
        // capped.
        if (size.getWidth() > size.getHeight()) {
            isLandscape = true;
            currentLength = size.getWidth();
        } else {
            currentLength = size.getHeight();
        }
        if (currentLength > maxLength) {
            int w, h;
            if (isLandscape) {
                w = maxLength;
                // Keeps the aspect ratio: 2000x1000 on a 1080 px screen becomes w = 648 and h =
                // (int)(648 * 0.5 + 0.5) = 324.
                h = (int) (maxLength * (size.getHeight() * 1f / size.getWidth()) + 0.5f);
            } else {
                h = maxLength;
                w = (int) (maxLength * (size.getWidth() * 1f / size.getHeight()) + 0.5f);
            }
            // Writes into the Size that was passed in, which loadImage then hands to Glide's
            // override.
            size.setWidth(w);
            size.setHeight(h);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = parentView.getMeasuredWidth();
        int h = parentView.getMeasuredHeight();
        Logger.info("mgwtrmrk", "pWidth = " + w + " , pHeight = " + h);
        Size size = computeSize(w, h);
        w = size.getWidth();
        h = size.getHeight();
        // super.onMeasure runs before adjustPercentPosition so that the measured width and height
        // it reads are the ones just set.
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        if (!WatermarkSettings.isFullscreen() && !WatermarkSettings.isLiveMode()) {
            adjustPercentPosition();
        }
    }


    /**
     * Treats info.width and info.height as fractions of the parent's size. In landscape mode
     * outside live mode, width follows the parent's width; otherwise the axes swap, e.g.
     * info.width 0.2 with a 1000x500 parent gives width 0.2 * 500 = 100.
     */
    private Size computeSize(int w, int h) {
        int width, height;
        if (isLandscapeMode() && !WatermarkSettings.isLiveMode()) {
            width = (int) (info.width * w);
            height = (int) (info.height * h);
        } else {
            width = (int) (info.width * h);
            height = (int) (info.height * w);
        }
        return new Size(width, height);
    }

    /**
     * Re-running measure and layout picks up a changed info.width, info.height or center position.
     */
    public void refresh() {
        requestLayout();
    }
}
