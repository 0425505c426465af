package com.talrario.screen.recorder.ui.target;

import java.util.List;

import com.talrario.screen.recorder.ui.tree.model.TargetViewHolder;

/**
 * A leaf tree node for one choice under a PrimaryTarget: a display name, a numeric type, and a
 * value whose class depends on that type as FbTargetItemHolder reads it (String, AccountInfo,
 * FacebookGroup or an Integer resource id).
 */
public class SubTarget implements TargetViewHolder {
    public String displayName;
    public int type;
    public boolean selected = false;
    public Object value;

    public SubTarget() {
    }

    public SubTarget(String displayName, int type, Object value) {
        this.displayName = displayName;
        this.type = type;
        this.value = value;
    }

    @Override
    public List<?> getChildren() {
        return null;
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
        return false;
    }

    @Override
    public int getLevel() {
        // Reports the type rather than a depth, so getLevel on a sub target returns numbers such
        // as 1, 2, 4 or 5.
        return type;
    }

    @Override
    public String toString() {
        return "SubTarget{" + " name=" + value +"  displayName = " + displayName +"}";
    }
}
