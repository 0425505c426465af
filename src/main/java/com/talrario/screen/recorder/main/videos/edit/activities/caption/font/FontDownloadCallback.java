/*
 * Handles the bytes of a downloaded cloud font for the font picker panel. It saves them under a
 * storage path built from the font name and the URL's extension, checks that the file is a usable
 * font, then registers and announces it.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption.font;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.FileUtils;

import java.io.File;

class FontDownloadCallback implements Response.Listener<byte[]> {
    final FontPickerPanel owner;
    final String fontName;
    final String fontUrl;
    final CloudFontInfo fontInfo;

    FontDownloadCallback(FontPickerPanel panel, String name, String url, CloudFontInfo cloudFontInfo) {
        this.owner = panel;
        this.fontName = name;
        this.fontUrl = url;
        this.fontInfo = cloudFontInfo;
    }

    @Override
    public void onResponse(byte[] data) {
        String path = this.owner.fontStorage.getFontFilePath(this.fontName, FontPickerPanel.extensionOf(this.fontUrl));
        if (TextUtils.isEmpty(path)) {
            Logger.info("fontview", "path to save is null");
        } else if (data == null) {
            Logger.info("fontview", "remote file is null");
        } else {
            FileUtils.writeToFile(data, path);
            // A valid file is mapped and reported only if the panel has not been cancelled;
            // otherwise it stays on disk without a mapping. An invalid file is deleted.
            if (FontPickerPanel.isFontValid(this.owner, path)) {
                if (!this.owner.isCancelled) {
                    this.owner.fontStorage.putFileMapping(this.fontName, path);
                    FontPickerPanel.onFontDownloaded(this.owner, this.fontInfo);
                }
            } else if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                new File(path).delete();
            }
        }
    }
}
