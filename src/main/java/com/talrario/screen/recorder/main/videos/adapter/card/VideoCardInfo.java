/*
 * Holds the data for a cloud video card. Its toString text is also hashed to key the card's
 * enabled setting in CloudVideoCardLoader.
 */
package com.talrario.screen.recorder.main.videos.adapter.card;

import com.talrario.screen.recorder.main.gallery.ActionData;

public class VideoCardInfo {
    public String thumbUrl;
    public String title;
    public int location;
    public boolean isCanDelete;
    public ActionData action;
    @Override
    public String toString() {
        return "thumbUrl:" + thumbUrl +
                ", title:" + title +
                ", location:" + location +
                ", isCanDelete:" + isCanDelete +
                ", action:" + (action != null ? action.toString() : "null");
    }
}
