/*
 * Dialog that previews a chosen picture for an intro or an outro in either a horizontal or a
 * vertical layout. Both layouts are inflated once. showPart picks one of them, sets the dialog
 * width and tip text, shows the matching loading bar and starts a BitmapUpdateTask in the
 * background with the fixed size. Helpers such as HideProgressTask reach back through
 * getLoadingBar, which returns the view for the current orientation. path and callback are
 * package-visible for the classes that finish the selection. Confirm is handled by
 * DialogConfirmListener, and cancel just dismisses.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.PartImageView;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

public class PartPictureDialog extends CustomDialog {
  /**
   * False until showPart runs, so before that the getters return the vertical views.
   */
  private boolean horizontal;
  private PartImageView horizontalPicture;
  private ProgressBar horizontalLoading;
  private TextView horizontalDesc;
  private View horizontalLayout;
  private PartImageView verticalPicture;
  private ProgressBar verticalLoading;
  private TextView verticalDesc;
  private View verticalLayout;

  String path;
  BitmapCallback callback;

  private Context context;

  /**
   * Builds the content, title and buttons only; nothing is laid out for an orientation or loaded
   * until showPart is called.
   */
  public PartPictureDialog(Context context) {
    super(context);
    this.context = context;
    LayoutInflater inflater = LayoutInflater.from(context);
    View contentView = inflater.inflate(R.layout.durec_inoutro_select_part_picture_layout, null);
    contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    bindViews(contentView);
    addContent(contentView);

    setTitle(R.string.durec_select_part_image);
    setCloseButtonVisible(false);
    setCanceledOnTouchOutside(true);

    setPositiveButton(R.string.durec_common_confirm, new DialogConfirmListener(this));
    setNegativeButton(R.string.durec_common_cancel, new DismissClickListener(this));
  }

  private void bindViews(View contentView) {
    //h
    horizontalLayout = contentView.findViewById(R.id.horizontal_layout);
    horizontalPicture = contentView.findViewById(R.id.h_part_picture);
    horizontalLoading = contentView.findViewById(R.id.h_part_loading);
    horizontalDesc = contentView.findViewById(R.id.h_desc);

    //v
    verticalLayout = contentView.findViewById(R.id.vertical_layout);
    verticalPicture = contentView.findViewById(R.id.v_part_picture);
    verticalLoading = contentView.findViewById(R.id.v_part_loading);
    verticalDesc = contentView.findViewById(R.id.v_desc);
  }

  /**
   * horizontal is the dialog's own orientation, which IntroOutroView passes as the inverse of its
   * flag; isIntro only picks the tip text, and tmWidth and tmHeight go unchanged to the background
   * task.
   */
  public void showPart(String path, boolean horizontal, boolean isIntro, int tmWidth,
      int tmHeight) {
    this.path = path;
    this.horizontal = horizontal;
    // Horizontal content wraps its width; vertical content gets a fixed width from resources.
    if (this.horizontal) {
      setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    } else {
      setWidth(context.getResources()
          .getDimensionPixelSize(R.dimen.durec_edit_video_intro_outro_select_picture_width));
    }
    // Must follow the assignment of horizontal, since it and the getters below depend on it.
    showLayoutForOrientation();
    TextView descView = getDescView();
    descView.setText(isIntro ? R.string.durec_edit_intro_tips : R.string.durec_edit_outro_tips);

    // The bar is shown before the background task starts; HideProgressTask can hide it later.
    getLoadingBar().setVisibility(View.VISIBLE);
    TaskRunner.runInBackground(new BitmapUpdateTask(this, horizontal, tmWidth, tmHeight));
  }

  private void showLayoutForOrientation() {
    if (horizontal) {
      horizontalLayout.setVisibility(View.VISIBLE);
      verticalLayout.setVisibility(View.GONE);
    } else {
      horizontalLayout.setVisibility(View.GONE);
      verticalLayout.setVisibility(View.VISIBLE);
    }
  }

  final ProgressBar getLoadingBar() {
    return horizontal ? horizontalLoading : verticalLoading;
  }

  final PartImageView getPictureView() {
    return horizontal ? horizontalPicture : verticalPicture;
  }

  private TextView getDescView() {
    return horizontal ? horizontalDesc : verticalDesc;
  }

  public void setCallback(BitmapCallback callback) {
    this.callback = callback;
  }
}
