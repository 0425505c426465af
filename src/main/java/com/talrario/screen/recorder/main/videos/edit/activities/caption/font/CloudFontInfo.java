/*
 * One entry of the remote font list: a display name, a download URL and a text size read as a
 * float from the JSON.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption.font;

public class CloudFontInfo {
    public String name;
    public String url;
    public float textSize;

    @Override
    public String toString() {
        return "CloudFontInfo{"
                + " name=" + name
                + ", url=" + url
                + ", textSize=" + textSize
                + '}';
    }
}
