/*
 * Delayed click handler for ItemView: if the dialog is still attached it passes the clicked view
 * and its id to the item listener, then dismisses the dialog when clickable is set.
 */
package com.talrario.screen.recorder.main.live.common.search;

import android.view.View;

import com.talrario.screen.recorder.utils.Logger;

class ClickRunnable implements Runnable {
   final ItemView panel;
   final View view;

   ClickRunnable(ItemView panel, View view) {
      this.panel = panel;
      this.view = view;
   }

   @Override
   public void run() {
      if (this.panel.attached) {
         if (this.panel.itemClickListener != null) {
            // The view id is used both as the reported position and as the key into items.
            this.panel.itemClickListener.onItemClick(this.view, this.view.getId(), this.panel.items.get(this.view.getId()));
         }

         if (this.panel.clickable) {
            this.panel.dismiss();
         }
      } else {
         Logger.info("srdg", "DuSettingsRadioDialog has been detached from window");
      }

   }
}
