/*
 * Font loading callback that passes each loaded FontItem on to the ColorPickerPanel's current
 * listener.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import com.talrario.screen.recorder.main.videos.edit.activities.caption.font.FontCallback;
import com.talrario.screen.recorder.main.videos.edit.activities.caption.font.FontItem;

class FontSelectionForwarder implements FontCallback {
  final ColorPickerPanel outer;

  FontSelectionForwarder(ColorPickerPanel outer) {
    this.outer = outer;
  }

  @Override
  public void onFontLoaded(final FontItem fontItem) {
    // The listener is read when the font arrives, not when this forwarder is created; if none is
    // set the font is dropped.
    if (outer.listener != null) {
         outer.listener.onFontChanged(fontItem);
    }
  }
}
