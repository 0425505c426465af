/*
 * Decodes the stitch pictures from their paths into compose pieces, down-sampled by screen size.
 * Pieces are added to the activity, and a RefreshTask is then posted to the main thread with a
 * flag for any skipped picture.
 */
package com.talrario.screen.recorder.main.picture;

import android.graphics.BitmapFactory;

import com.talrario.screen.recorder.main.picture.ui.StitchSliderView;
import com.talrario.screen.recorder.utils.BitmapUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.util.ArrayList;

class PictureLoadTask implements Runnable {
    final PictureStitchActivity activity;
    final ArrayList paths;

    PictureLoadTask(PictureStitchActivity pictureStitchActivity, ArrayList arrayList) {
        activity = pictureStitchActivity;
        paths = arrayList;
    }

    @Override
    public void run() {
        // Bitmaps this tall or shorter are not added as pieces.
        int heightLimit = StitchSliderView.dpToPx(30);
        boolean screenshotFound = false;
        for(int i = 0; i < paths.size(); i++) {
            String path = (String) paths.get(i);
            ComposePiece piece = new ComposePiece(activity);
            BitmapFactory.Options options = new BitmapFactory.Options();

            // The pixel cap is the screen width squared, so a 1080-pixel-wide screen allows about
            // 1,166,400 pixels per decoded bitmap.
            options.inSampleSize = BitmapUtils.computeSampleSize(BitmapUtils.readBounds(path), -1, ScreenUtils.getScreenWidth(activity) * ScreenUtils.getScreenWidth(activity));
            piece.bitmap = BitmapFactory.decodeFile(path, options);
            piece.path = path;
            // The sample size is kept on the piece so its scale relative to the file is known
            // later.
            piece.scaleNum = options.inSampleSize;

            if ((piece.bitmap != null) && (piece.bitmap.getHeight() > heightLimit)) {
                activity.pieces.add(piece);
            } else {
                // A failed decode or a bitmap at most 30 dp tall sets the flag, and the loop goes
                // on with the next path.
                screenshotFound = true;
            }
        }

        TaskRunner.runOnMain(new RefreshTask(this, screenshotFound));
    }
}
