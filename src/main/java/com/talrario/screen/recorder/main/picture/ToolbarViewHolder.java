/*
 * Holds the stitch activity and slots for the toolbar's done, back, delete, edit, preview and
 * title views. The constructor stores only the owner and leaves all the views null.
 */
package com.talrario.screen.recorder.main.picture;

import android.view.View;

import com.talrario.screen.recorder.main.picture.ui.ItemViewHolder;

class ToolbarViewHolder extends ItemViewHolder {
  final PictureStitchActivity owner;
  View done;
  View back;
  View delete;
  View edit;
  View preview;
  View title;
  ToolbarViewHolder(PictureStitchActivity owner, View viewRoot) {
    super(viewRoot);
    this.owner = owner;
  }
}
