/*
 * Receives sub row taps with the target's value, name, position and holder.
 */
package com.talrario.screen.recorder.ui.target;

import android.view.View;

public interface SubTargetClickListener {

    void onSubItemClick(View view, Object value, String displayName, int position, FbTargetItemHolder holder);

}
