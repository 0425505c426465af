/*
 * A list entry whose type constant says how to cast data: the loaders shown pair normal video with
 * LocalVideoInfo, card video with VideoCardInfo, feed entrance with ThumbInfo, and repair video
 * with RepairVideoInfo.
 */
package com.talrario.screen.recorder.main.videos.adapter.card;

public class CardItem {
    public static final int TYPE_NORMAL_VIDEO = 1;
    public static final int TYPE_CARD_VIDEO = 3;
    public static final int TYPE_FEED_ENTRANCE = 4;
    public static final int TYPE_REPAIR_VIDEO = 5;
    private int type;
    private Object data;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
