/*
 * Reads the first item of the primary clipboard as text, or clears the clipboard by setting it to
 * empty plain text, both through the application context's clipboard service.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.talrario.screen.recorder.RecorderApplication;

public class ClipboardHelper {

    public static CharSequence getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) RecorderApplication.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null) {
            return null;
        }
        // A missing clip or a clip with no items gives null. getText can also be null for an item
        // that holds no text.
        ClipData.Item item = (clip.getItemCount() > 0) ? clip.getItemAt(0) : null;
        if (item == null) {
            return null;
        }
        return item.getText();
    }

    public static void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) RecorderApplication.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Overwriting with an empty plain-text clip is how the clipboard is cleared here. The clip
        // label is null.
        ClipData clip = ClipData.newPlainText(null, "");
        clipboard.setPrimaryClip(clip);
    }
}
