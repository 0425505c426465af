/*
 * Holds the data for the feed entrance card: a thumbnail URL and a list placement code.
 */
package com.talrario.screen.recorder.main.videos.adapter.card;

public class ThumbInfo {
    public String thumbUrl;
    public int location;
    @Override
    public String toString() {
        return "thumbUrl:" + thumbUrl +
                ", location:" + location;
    }
}
