/*
 * Fills a settings row from a SwitchItem: title, optional subtitle and hint, icon, enabled state,
 * an optional switch, an arrow and the divider's indent. Rows are recycled, so each bind sets both
 * outcomes of every choice rather than only the visible one.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.main.settings.item.Item;
import com.talrario.screen.recorder.main.settings.item.SwitchItem;
import com.talrario.screen.recorder.ui.SwitchButton;
import com.talrario.screenrecorder.R;

public class SwitchViewHolder extends SettingViewHolder {

    TextView subtitle;
    TextView summary;
    ImageView icon;
    SwitchButton toggle;
    View divider;
    ImageView arrow;

    public SwitchViewHolder(final View itemView) {
        super(itemView);
        subtitle = itemView.findViewById(R.id.setting_item_subtitle);
        summary = itemView.findViewById(R.id.setting_item_summary);
        icon = itemView.findViewById(R.id.setting_item_icon);
        toggle = itemView.findViewById(R.id.setting_item_switch);
        divider = itemView.findViewById(R.id.setting_item_line);
        arrow = itemView.findViewById(R.id.setting_item_right_arrow);
    }

    @Override
    public void bind(final Item item) {
        // The cast assumes this holder only receives SwitchItem instances.
        final SwitchItem switchItem = (SwitchItem) item;
        titleView.setText(switchItem.title);

        // A null subtitle or hint hides its view; a non-null one makes it visible again, undoing a
        // hide left by an earlier bind.
        if (switchItem.subtitle == null) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(switchItem.subtitle);
        }

        if (switchItem.hint == null) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(switchItem.hint);
        }

        icon.setImageResource(switchItem.icon);
        // The row and its icon share the item's enabled flag, so a disabled item greys the icon as
        // well.
        itemView.setEnabled(switchItem.enabled);
        icon.setEnabled(switchItem.enabled);

        // The checked flag decides whether the row carries a switch: with it, the switch shows the
        // toggled state and gets the item's change callback and click interceptor.
        if (switchItem.checked) {
            toggle.setVisibility(View.VISIBLE);
            toggle.setChecked(switchItem.toggled);
            toggle.setOnCheckedChangeListener(switchItem.callback);
            toggle.setClickInterceptor(switchItem.extra);
            // With a switch shown, a tap on the row goes through SwitchItemClickListener, which is
            // given both this holder and the item.
            itemView.setOnClickListener(new SwitchItemClickListener(this, switchItem));
        } else {
            toggle.setVisibility(View.GONE);
            // Without a switch, the row uses the item's own listener, and the hidden switch keeps
            // whatever listeners an earlier bind gave it.
            itemView.setOnClickListener(switchItem.clickListener);
        }

        if (switchItem.highlighted) {
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.GONE);
        }

        // Some layouts used with this holder may have no divider view, so the indent step is
        // skipped when the lookup returned null.
        if (divider != null) {
            RelativeLayout.LayoutParams lp
                    = (RelativeLayout.LayoutParams) divider.getLayoutParams();
            // A bold item lets the divider span the full width; otherwise the divider starts at
            // the title's left edge.
            if (switchItem.bold) {
                lp.removeRule(RelativeLayout.ALIGN_LEFT);
            } else {
                lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.setting_item_title);
            }
        }
    }
}
