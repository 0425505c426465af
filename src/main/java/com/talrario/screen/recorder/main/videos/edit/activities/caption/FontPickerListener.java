/*
 * Callback contract for reporting a numeric progress value and the chosen FontItem to the picker's
 * owner.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import com.talrario.screen.recorder.main.videos.edit.activities.caption.font.FontItem;

interface FontPickerListener {

    void onProgress(int progress);

    void onFontChanged(FontItem fontItem);
}
