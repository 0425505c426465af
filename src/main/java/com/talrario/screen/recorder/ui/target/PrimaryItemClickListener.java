/*
 * Receives primary row taps with the target name, position and holder.
 */
package com.talrario.screen.recorder.ui.target;

import android.view.View;

public interface PrimaryItemClickListener {

    void onPrimaryItemClick(View view,String info,int position,PrimaryTargetItemHolder holder);
}
