/*
 * Builds the blurred backdrop for FullScreenVideoActivity. transform ignores its argument and
 * blurs the bitmap given at construction, passing the activity's cornerRadiusPx to StackBlur. It
 * stores the result in the activity's blurredBitmap, returns that same bitmap, and logs how many
 * uptime milliseconds the blur took.
 */
package com.talrario.ad.video;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.talrario.ad.video.manager.VideoAdManager;
import com.talrario.ad.video.cache2.StackBlur;
import com.talrario.ad.video.cache2.Transformer;

class BlurTask implements Transformer<Bitmap> {
    final FullScreenVideoActivity activity;
    final Bitmap source;

    BlurTask(FullScreenVideoActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.source = bitmap;
    }

    @Override
    public Bitmap transform(Bitmap object) {
        long start = SystemClock.uptimeMillis();
        this.activity.blurredBitmap = StackBlur.downscaleAndBlur(this.source, this.activity.cornerRadiusPx);
        VideoAdManager.log(FullScreenVideoActivity.TAG, "do in back doBlur: consume " + (SystemClock.uptimeMillis() - start));
        return this.activity.blurredBitmap;
    }
}
