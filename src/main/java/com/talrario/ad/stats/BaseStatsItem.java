package com.talrario.ad.stats;

/**
 * What every stats record carries: its type, key and tag.
 */
public class BaseStatsItem {
    protected int type;
    protected int key;
    protected String tag;

    public BaseStatsItem(int type, int key, String tag) {
        this.type = type;
        this.key = key;
        this.tag = tag;
    }
}
