/*
 * Plain holder for one image record that createItem reads: position becomes the item's media id,
 * path becomes its path and type source, and timestamp becomes its date added.
 */
package com.talrario.screen.recorder.main.picture;

public class ImageInfo {
    private int position;
    private String path;
    private long timestamp;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {

        this.position = position;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {

        this.path = path;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {

        this.timestamp = timestamp;
    }
}
