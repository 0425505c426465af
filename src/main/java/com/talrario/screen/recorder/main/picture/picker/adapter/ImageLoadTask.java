/*
 * Works out a zoom scale and fit size for one image, decodes a downsampled bitmap from its file
 * path, and posts an ImageApplyTask to the UI thread to show it. The full image is handed to the
 * view as a URI source with its real dimensions, while the decoded bitmap only serves as the
 * preview. Any missing size or failed decode ends the task without touching the view.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talrario.screen.recorder.utils.BitmapUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.Size;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

/**
 * Image loading task
 */
class ImageLoadTask implements Runnable {

    final PreviewPagerAdapter adapter;
    final Context context;
    final String path;
    final Uri uri;
    final SubsamplingScaleImageView imageView;

    ImageLoadTask(PreviewPagerAdapter adapter, Context context, String path, Uri uri, SubsamplingScaleImageView imageView) {
        this.adapter = adapter;
        this.context = context;
        this.path = path;
        this.uri = uri;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        final float scale = adapter.getWidthScale(context, path);
        float[] size = adapter.getFitSize(context, path);
        // Stops unless both fit dimensions are positive, e.g. a fit size of {0, 800} returns at
        // once.
        if (!(size[0] > 0 && size[1] > 0)) {
            return;
        }

        final ImageSource source = ImageSource.uri(uri);
        int[] imgSize = adapter.getImageSize(path);
        // Decoding happens only when both real image dimensions are positive; giving them to the
        // source tells the view the full size before it loads.
        if (!(imgSize[0] <= 0 || imgSize[1] <= 0)) {
            source.dimensions(imgSize[0], imgSize[1]);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The sample size compares the fit size with the screen width and height, so an image
            // much larger than the screen is decoded at reduced resolution.
            options.inSampleSize = BitmapUtils.calculateInSampleSize(
                    new Size((int) size[0], (int) size[1]),
                    ScreenUtils.getScreenWidth(context),
                    ScreenUtils.getScreenHeight(context));
            final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // A failed decode posts nothing, leaving the view as it was.
            if (bitmap != null) {
                TaskRunner.runOnUiThread(new ImageApplyTask(this, scale, source, bitmap));
            }
        }
    }

}
