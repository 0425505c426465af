/*
 * Handles taps on a strip entry. The add button opens the image picker and logs an add event. Any
 * other entry toggles its selection, tells the TemplateViewListener, redraws the whole strip and
 * scrolls to that row.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;

class ItemClickListener implements View.OnClickListener {
  final TemplateViewHolder holder;
  final IntroOutroView owner;

  ItemClickListener(TemplateViewHolder holder, IntroOutroView owner) {
    this.holder = holder;
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    int position = holder.getAdapterPosition();
    // NO_POSITION occurs while the row is being removed or has not been laid out yet; the tap is
    // ignored then.
    if (position == RecyclerView.NO_POSITION || holder.item == null) {
      return;
    }

    if (holder.item.type == 0) {
      holder.openPicker();
      if (owner.mode == 0) {
        TrimEventLogger.trackIntroOutroLocalAdd("intro");
      } else {
        TrimEventLogger.trackIntroOutroLocalAdd("outro");
      }
    } else {
      // Re-reads the entry at the current position so the action uses the data now in that slot.
      holder.item = owner.items.get(position);

      // Tapping the entry that is already selected clears it and asks the listener to reset.
      if (holder.item.selected) {
        holder.deselect();
        if (owner.listener != null) {
          owner.listener.onReset();
        }
      } else {
        holder.selectPosition(position);
        if (holder.item.type == 2) {
          if (owner.listener != null) {
            owner.listener.saveTemplate(holder.item.path, holder.item.bitmap, true);
          }
        } else if (holder.item.type == 1) {
          if (owner.listener != null) {
            owner.listener.selectTemplate(holder.item.name, true);
          }
        }
      }
      owner.adapter.notifyDataSetChanged();
      owner.recyclerView.scrollToPosition(position);
      owner.selectedItem = holder.item;
    }
  }
}
