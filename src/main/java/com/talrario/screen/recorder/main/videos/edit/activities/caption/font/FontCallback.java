/*
 * Callback that receives a font item once it has been loaded.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption.font;

public interface FontCallback {
     void onFontLoaded(FontItem fontItem);
}
