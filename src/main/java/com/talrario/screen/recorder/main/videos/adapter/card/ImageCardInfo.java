/*
 * Holds the data for a cloud image card. describe and toString give the same text, and the
 * sendAction part is left out entirely when sendAction is null.
 */
package com.talrario.screen.recorder.main.videos.adapter.card;

import com.talrario.screen.recorder.main.gallery.ActionData;

public class ImageCardInfo {
    public String thumbUrl;
    public int location;
    public ActionData action;
    public boolean isCanDelete;
    public ActionData sendAction;

    public String describe() {
        return "thumbUrl:" + thumbUrl +
                ", location:" + location +
                ", isCanDelete:" + isCanDelete +
                ", action:" + (action != null ? action.toString() : "null") +
                (sendAction == null ? "" : ", sendAction:" + sendAction.toString());
    }

    @Override
    public String toString() {
        return describe();
    }
}
