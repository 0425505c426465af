/*
 * Row holder for one picture thumbnail. The image is sized to the fragment's thumbnail dimensions,
 * and clicks on the tick and the image go to listeners that receive this holder and the adapter.
 * bind loads the thumbnail and shows the item's 1-based selection order. select and deselect keep
 * item.selected and the fragment's selectedItems list in step.
 */
package com.talrario.screen.recorder.main.picture;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.signature.ObjectKey;
import com.talrario.recorder.GlideHelper;
import com.talrario.screenrecorder.R;

import java.util.Iterator;

class PictureViewHolder extends RecyclerView.ViewHolder {
  final PictureAdapter adapter;
  ImageView image;
  TextView order;
  View tick;
  View gifMark;

  PictureViewHolder(PictureAdapter adapter, View root) {
    super(root);
    this.adapter = adapter;
    this.image = root.findViewById(R.id.durec_picture_list_image);
    // The size is set once when the holder is created, so every recycled row keeps the same
    // thumbnail size.
    ViewGroup.LayoutParams lps = this.image.getLayoutParams();
    lps.width = adapter.host.thumbnailWidth;
    lps.height = adapter.host.thumbnailHeight;
    this.image.setLayoutParams(lps);
    this.order = root.findViewById(R.id.durec_picture_list_order);
    this.tick = root.findViewById(R.id.durec_picture_list_tick);
    this.gifMark = root.findViewById(R.id.durec_gif_mark);
    this.tick.setOnClickListener(new ItemToggleClickListener(this, adapter));
    this.image.setOnClickListener(new PickerItemClickListener(this, adapter));
  }

  void bind(PictureItem item) {
    // The load is skipped while the fragment is not added, because it needs the fragment's
    // context.
    if (adapter.host.isAdded()) {
      // The signature keys the cached bitmap on dateAdded, so a path whose date changes is
      // reloaded instead of reusing the old entry.
      GlideHelper.get(adapter.host.getContext()).asBitmap().load(item.getPath())
          .signature(new ObjectKey(String.valueOf(item.getDateAdded())))
          .fitCenter()
          .placeholder(R.drawable.__picker_ic_photo_black_48dp)
          .error(R.drawable.__picker_ic_photo_black_48dp)
          .into(image);
    }
    if (item.selected) {
      // The label is the item's place in selectedItems; for example, the third selection shows
      // "3".
      int index = adapter.host.selectedItems.indexOf(item);
      // An item marked selected but missing from the list has its flag cleared, so its state and
      // display agree.
      if (index == -1) {
        this.order.setSelected(false);
        this.order.setText("");
        item.selected = false;
      }
      else {
        this.order.setSelected(true);
        this.order.setText(String.valueOf(index + 1));
      }
    }
    else {
      this.order.setSelected(false);
      this.order.setText("");
    }
    gifMark.setVisibility(item.listType== PictureListType.GIF?View.VISIBLE:View.GONE);
  }

  final void select(PictureItem item) {
    item.selected = true;
    adapter.host.selectedItems.add(item);
  }

  final void deselect(PictureItem item) {
    item.selected = false;
    PictureItem find = null;
    for (Iterator<PictureItem> iterator = adapter.host.selectedItems.iterator(); iterator.hasNext(); ) {
      PictureItem _item = iterator.next();
      // Matching is by media id, not by reference, so an equal item held as a different object is
      // still removed; only the first match is removed.
      if (_item.getMediaId() == item.getMediaId()) {
        find = _item;
        break;
      }
    }
    if (find != null) {
      adapter.host.selectedItems.remove(find);
    }
  }
}
