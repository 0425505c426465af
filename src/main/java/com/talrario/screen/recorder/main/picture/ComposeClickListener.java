/*
 * Starts saving the stitched picture when clicked. It disables the save button, collects each
 * piece's file path and a scaled (top, bottom) slice, and builds a timestamped PNG path in the
 * edit directory. It then hands the owner's merger that path, shows the loading view and starts a
 * background thread running SaveStitchRunnable. If the directory lookup fails, it shows a toast
 * and stops.
 */
package com.talrario.screen.recorder.main.picture;

import android.util.Pair;
import android.view.View;

import com.talrario.screen.recorder.main.gallery.RecordMasterDirs;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ComposeClickListener implements View.OnClickListener {
  final PictureStitchActivity owner;

  ComposeClickListener(PictureStitchActivity activity) {
    this.owner = activity;
  }

  @Override
  public void onClick(View view) {
    owner.saveButton.setEnabled(false);
    owner.reportSaveImage();
    final List<String> pics = new ArrayList<>();
    final List<Pair<Integer, Integer>> slices = new ArrayList<>();
    for (int i = 0; i < owner.pieces.size(); i++) {
      ComposePiece piece = (ComposePiece) owner.pieces.get(i);
      pics.add(piece.path);
      // scaleDen is a float, so the division is done in floating point and then rounded; for
      // example, top 300 with scaleNum 2 and scaleDen 3.0 gives 200.
      int top = Math.round((piece.top * piece.scaleNum) / piece.scaleDen);
      int bottom = Math.round((piece.bottom * piece.scaleNum) / piece.scaleDen);
      // Kind-0 pieces ignore their stored bottom and take the full bitmap height, scaled and then
      // truncated; for example, height 1001 with scaleNum 1 and scaleDen 2.0 gives 500.
      if(piece.kind == 0) {
        bottom = (int) (piece.bitmap.getHeight() * piece.scaleNum / piece.scaleDen);
      }
      Logger.info(PictureStitchActivity.TAG, "Pic:" + i + ", Top:" + top + ", Bottom" + bottom);
      Pair<Integer, Integer> pair = new Pair<Integer, Integer>(top, bottom);
      slices.add(pair);
    }
    String dir = null;
    try {
      dir = RecordMasterDirs.getEditDir();
    } catch (IOException e) {
      ToastUtils.showShort(owner, R.string.durec_cut_video_no_space);
      // Save was disabled at the start of onClick and no work has started yet, so it must be
      // turned back on here or the user cannot retry.
      owner.saveButton.setEnabled(true);
      return;
    }
    final String outputPath = dir + File.separator
        + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()))
        + "_rmedited.png";
    // The merger is set up on this thread before the worker thread starts.
    owner.merger.setMaxPixelCount(20);
    owner.merger.setTargetPath(outputPath);
    owner.loadingView.setVisibility(View.VISIBLE);
    new Thread(new SaveStitchRunnable(this, pics, slices), "Pic Composition").start();
  }
}
