/*
 * Holds one toolbox row's inflated views: the root, which ToolAdapter uses for row clicks, and the
 * icon, label and switch looked up by id. It also keeps the adapter that created it.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screenrecorder.R;
import com.talrario.screen.recorder.ui.SwitchButton;

class ToolViewHolder extends RecyclerView.ViewHolder {
    final ToolAdapter adapter;
    final View rootView;
    public final ImageView iconView;
    public final TextView textView;
    public final SwitchButton switchButton;

    public ToolViewHolder(ToolAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.rootView = view;
        this.iconView = view.findViewById(R.id.icon);
        this.textView = view.findViewById(R.id.text);
        // The switch id is taken from the app's R class by its fully qualified name.
        this.switchButton = view.findViewById(com.talrario.screenrecorder.R.id.switchbtn);
    }
}
