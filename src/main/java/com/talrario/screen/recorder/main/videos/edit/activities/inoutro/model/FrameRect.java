package com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model;

/**
 * Two rects are equal only when left, top and width all match exactly under float ==.
 */
public class FrameRect {

    public float left;
    public float top;
    public float width;

    @Override
    public String toString() {
        return "width:" + width + " " + "top:" + top + " " + "left:" + left;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof FrameRect)) {
            return false;
        }

        FrameRect anotherObj = (FrameRect)obj;
        return this.width == anotherObj.width && this.top == anotherObj.top && this.left == anotherObj.left;
    }
}
