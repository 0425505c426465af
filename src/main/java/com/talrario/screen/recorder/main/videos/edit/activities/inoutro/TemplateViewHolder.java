/*
 * One strip row, showing either the add icon, a template image loaded by URL or a local bitmap,
 * with a check icon for the selected state. The click listener is created once per holder and
 * reads the item from the latest bind, so recycled rows act on their current entry. selectPosition
 * and deselect change the shared selection in IntroOutroView without redrawing, and the caller
 * refreshes the adapter.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talrario.screen.recorder.main.picture.picker.AnalyticsReporter;
import com.talrario.screenrecorder.R;

class TemplateViewHolder extends RecyclerView.ViewHolder {
  final IntroOutroView owner;
  private View pictureContainer;
  private View addIcon;
  private ImageView picture;
  private ImageView selectIcon;
  PartItem item;

  TemplateViewHolder(IntroOutroView owner, View itemView) {
    super(itemView);
    this.owner = owner;
    pictureContainer = itemView.findViewById(R.id.recommended_picture_container);
    addIcon = itemView.findViewById(R.id.add_icon);
    picture = itemView.findViewById(R.id.recommended_picture);
    selectIcon = itemView.findViewById(R.id.select_icon);
    pictureContainer.setOnClickListener(new ItemClickListener(this, owner));
  }

  /**
   * Clears all entries without a redraw, then marks this holder's entry; the owner's selectedItem
   * is taken from the list at position.
   */
  void selectPosition(int position) {
    owner.clearSelection(false);
    item.selected = true;
    owner.selectedItem = owner.items.get(position);
  }

  final void deselect() {
    item.selected = false;
    owner.selectedItem = null;
  }

  void bind(PartItem item) {
    this.item = item;

    updateIconVisibility(item.type);
    if (item.type == 0) {
      //nothing
    } else {
      if (item.type == 1) {
        // Glide loads the image asynchronously into this possibly recycled view.
        Glide.with(owner.getContext()).load(item.url).into(picture);
      } else if (item.type == 2) {
        // Replaces any earlier URL request on this recycled view and clears its image.
        Glide.with(owner.getContext()).load((String) null).into(picture);
        if (item.bitmap != null) {
          picture.setImageBitmap(item.bitmap);
        }
      }
    }
    selectIcon.setSelected(item.selected);
  }

  /**
   * Add-button rows show only the add icon; all other rows show the picture and the check icon.
   */
  private void updateIconVisibility(int type) {
    addIcon.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
    picture.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
    selectIcon.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
  }

  /**
   * Opens a single-image picker without camera, GIF or preview, in two columns. The result returns
   * to the hosting Activity with request code 1000 for intro or 1001 for outro, so the view's
   * context must be an Activity for the cast.
   */
  final void openPicker() {
    AnalyticsReporter.newTracker()
        .setShowCamera(false)
        .setSpanCount(2)
        .setShowGif(false)
        .setPreviewEnabled(false)
        .setMaxCount(1)
        .start((Activity) owner.getContext(), owner.mode == 0 ? 1000 : 1001);
  }
}
