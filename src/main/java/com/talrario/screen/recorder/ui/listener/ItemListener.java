/*
 * Receives selection and expansion events for tree targets, each with the row position.
 */
package com.talrario.screen.recorder.ui.listener;

import com.talrario.screen.recorder.ui.tree.model.TargetViewHolder;

public interface ItemListener {

    void onTargetSelected(TargetViewHolder selected, int position);

    void onTargetExpanded(TargetViewHolder expanded, int position);
}
