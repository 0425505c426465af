/*
 * One recommendation entry parsed by ExtraInfoParser and filtered and shown by CardFactory.
 */
package com.talrario.screen.recorder.main.scene.result.card.extra;

public class ExtraInfoData {
    public String pkgName;
    public String type;
    /**
     * Key for the persisted show count and clicked flag in ExtraInfoPrefs.
     */
    public String name;

    public ExtraInfoAction action;
    public String title;
    public String description;
    public String icon;
    public String imgSrc;
    public boolean showAdMark;

    /**
     * Smaller values are sorted first; only entries sharing the smallest eligible value are
     * candidates.
     */
    public int priority;
    public boolean forceShow;
    /**
     * Negative means unlimited; otherwise the entry is skipped once its show count reaches this
     * value.
     */
    public int maxShow;

    public String shortDesc;

    @Override
    public String toString() {
        return "ExtraInfoData name:" + name + " type:" + type + " icon:" + icon
                + " imgSrc:" + imgSrc + " maxShow:" + maxShow
                + " priority:" + priority + " forceShow:" + forceShow
                + " title:" + title + " shortDesc:" + shortDesc + " description:" + description
                + " showAdMark:" + showAdMark + " pkgName:" + pkgName + " "
                + (action != null ? action.toString() : "action null");
    }
}
