/*
 * One text slot in a template: its name, font, frame, text style, order, editable content and a
 * deleted flag.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model;

import android.text.TextUtils;

public class TemplateElement implements Comparable{

    public String content = "";
    public boolean isDeleted = false;

    public FrameRect frame;
    public TextStyle text;
    public String name;
    public String fontName;
    public int order;

    public TemplateElement() {}

    /**
     * Makes a deep copy: frame and text get new objects with copied fields, so changing the copy's
     * geometry or style leaves the source untouched. A null source leaves the defaults: empty
     * content, not deleted, and null frame and text.
     */
    public TemplateElement(TemplateElement anotherObj) {
        if (anotherObj != null) {

            this.name = anotherObj.name;
            this.fontName = anotherObj.fontName;
            this.order = anotherObj.order;
            this.content = anotherObj.content;
            this.isDeleted = anotherObj.isDeleted;

            if (anotherObj.frame != null) {
                this.frame = new FrameRect();
                this.frame.width = anotherObj.frame.width;
                this.frame.top = anotherObj.frame.top;
                this.frame.left = anotherObj.frame.left;
            }

            if (anotherObj.text != null) {
                this.text = new TextStyle();
                this.text.gravity = anotherObj.text.gravity;
                this.text.size = anotherObj.text.size;
                this.text.color = anotherObj.text.color;
                this.text.lineSpacing = anotherObj.text.lineSpacing;
            }

        }
    }

    @Override
    public int compareTo(Object obj) {
        return compareOrder((TemplateElement)obj);
    }

    /**
     * Orders ascending by order, for example 1 before 4, and equal orders compare as 0.
     */
    public int compareOrder(TemplateElement object) {
        return this.order == object.order ? 0 : this.order > object.order ? 1 : -1;
    }

    /**
     * Equality covers name, fontName, frame, text, order and content but ignores isDeleted.
     * TextUtils.equals counts two null strings as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof TemplateElement)) {
            return false;
        }

        TemplateElement anotherObj = (TemplateElement)obj;
        return TextUtils.equals(this.name, anotherObj.name) && TextUtils.equals(this.fontName, anotherObj.fontName) &&
                this.frame.equals(anotherObj.frame) && this.text.equals(anotherObj.text) && this.order == anotherObj.order &&
                TextUtils.equals(this.content, anotherObj.content);
    }

    @Override
    public String toString() {
        return "name:" + name + " " + "fontName:" + fontName + " " + "frame:" + frame.toString() + " " +
                "text:" + text.toString() + " " + "order:" + order +" " + "content:" + content + " " +
                "isDeleted:" + isDeleted;
    }
}
