/*
 * Binds FloatingToolbox's row maps to ToolViewHolder rows, one per map. A full bind sets icon,
 * text and switch state from the map and picks a listener by the row's whitch key. A payload bind,
 * sent by FloatingToolbox.updateSwitch, only sets the switch.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talrario.screen.recorder.ui.OnCheckedChangeListener;
import com.talrario.screenrecorder.R;

import java.util.List;
import java.util.Map;

class ToolAdapter extends RecyclerView.Adapter {
    final FloatingToolbox toolbox;
    private final List<Map<String, Object>> items;

    public ToolAdapter(FloatingToolbox toolbox, List items) {
        this.toolbox = toolbox;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ToolViewHolder(this,
                LayoutInflater.from(toolbox.context)
                        .inflate(R.layout.durec_toolbox_dialog_content_layout,
                                viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position, List payloads) {
        // A non-empty payload list holds the Boolean from notifyItemChanged. Only its first entry
        // is applied, and the existing listener stays in place.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(vh, position);
        } else {
            ((ToolViewHolder) vh).switchButton.setChecked((Boolean) payloads.get(0));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        Map<String, Object> itemMap = items.get(position);
        ToolViewHolder viewHolder = ((ToolViewHolder) vh);
        viewHolder.iconView.setImageDrawable((Drawable) itemMap.get("icon"));
        viewHolder.textView.setText((String) itemMap.get("text"));
        viewHolder.switchButton.setChecked((Boolean) itemMap.get("switch"));
        // Null for the screenshot and GIF rows, which get their own listeners below.
        OnCheckedChangeListener listener = (OnCheckedChangeListener) itemMap.get("listener");

        // Camera's listener is wrapped so the switch locks for one second after each toggle.
        if (TextUtils.equals((CharSequence) itemMap.get("whitch"), "camera")) {
            viewHolder.switchButton.setOnCheckedChangeListener(
                    new DelayedSwitchListener(this, viewHolder.switchButton,
                            listener));
        } else if (TextUtils.equals((CharSequence) itemMap.get("whitch"), "gif")) {
            // A new GifFloatView, with its own floating window, is created on every bind and
            // anchors its animation at this row's icon.
            viewHolder.switchButton.setOnCheckedChangeListener(
                    new GifFloatView(this, viewHolder.iconView));
        } else if (TextUtils.equals((CharSequence) itemMap.get("whitch"), "screenshot")) {
            // A new ScreenshotFloatPanel is likewise created on every bind, anchored at the row's
            // icon.
            viewHolder.switchButton.setOnCheckedChangeListener(
                    new ScreenshotFloatPanel(this, viewHolder.iconView));
        } else {
            viewHolder.switchButton.setOnCheckedChangeListener(listener);
        }

        // Row clicks go to EnabledClickListener, which is given the holder.
        viewHolder.rootView.setOnClickListener(new EnabledClickListener(this, viewHolder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
