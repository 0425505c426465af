/*
 * A top-level tree node grouping SubTarget children; it is always expandable, and its level and
 * selection flag are plain fields set by the caller.
 */
package com.talrario.screen.recorder.ui.target;

import java.util.List;

import com.talrario.screen.recorder.ui.tree.model.TargetViewHolder;

public class PrimaryTarget implements TargetViewHolder {
    public String name;
    public int level;
    public boolean selected = false;

    /**
     * May be null; PrimaryTargetItemHolder.getChildCount counts null as zero children.
     */
    public List<SubTarget> children;

    @Override
    public List<?> getChildren() {
        return children;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        return "PrimaryTarget{" + " name=" + name +"}";
    }
}
