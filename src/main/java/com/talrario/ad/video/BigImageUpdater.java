/*
 * Main-thread stage that processFrame chains after BlurTask. It passes its input bitmap, as the
 * blurred image, to applyBlurredBackground along with the activity's originalBitmap and
 * isPortrait, then returns null.
 */
package com.talrario.ad.video;

import android.graphics.Bitmap;

import com.talrario.ad.video.cache2.Transformer;
import com.talrario.ad.video.cache2.AdLog;

class BigImageUpdater implements Transformer<Bitmap> {
    final FullScreenVideoActivity activity;

    BigImageUpdater(FullScreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap transform(Bitmap b) {
        AdLog.log(FullScreenVideoActivity.TAG, "do in main updateBigImage");
        activity.applyBlurredBackground(activity.originalBitmap, b, activity.isPortrait);
        return null;
    }
}
