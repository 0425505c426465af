package com.talrario.screen.recorder.ui.tree.model;

import java.util.List;

/**
 * A node of the target tree. A selected expandable node shows its children below it.
 */
public interface TargetViewHolder {
    List<?> getChildren();

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isExpandable();

    int getLevel();
}
