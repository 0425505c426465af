/*
 * Settings row model for switch rows (style 1), configured through chained setters. Several
 * setters write differently named fields: setHasSwitch sets checked, setChecked sets toggled,
 * setValue sets hint, and setShowArrow sets bold. setClickListener has two overloads. One stores a
 * plain click listener. The other wraps a checked-change listener in SwitchCallback, so toggled
 * follows the switch whenever it changes.
 */
package com.talrario.screen.recorder.main.settings.item;

import android.view.View;

import com.talrario.screen.recorder.ui.BooleanCallback;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

public class SwitchItem extends Item {
    public int icon;
    public String subtitle;
    public String hint;
    public boolean checked;
    public boolean bold;
    public View.OnClickListener clickListener;
    public OnCheckedChangeListener callback;
    /**
     * Set by setChecked and rewritten by SwitchCallback on every change.
     */
    public boolean toggled;
    public boolean highlighted;
    public BooleanCallback extra;
    /**
     * Rows are enabled unless a caller turns this off; the holder applies it to the row and icon.
     */
    public boolean enabled = true;


    SwitchItem(int type) {
        super(type, 1);
    }

    public SwitchItem setHasSwitch(boolean checked) {
        this.checked = checked;
        return this;
    }

    /**
     * Writes toggled, not the checked field that setHasSwitch controls.
     */
    public SwitchItem setChecked(boolean checked) {
        this.toggled = checked;
        return this;
    }

    public SwitchItem setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        return this;
    }

    public SwitchItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public SwitchItem setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public SwitchItem setLabel(String title) {
        this.title = title;
        return this;
    }

    @Override
    public SwitchItem setTitle(String title) {
        return setLabel(title);
    }

    public SwitchItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public SwitchItem setValue(String hint) {
        this.hint = hint;
        return this;
    }

    public SwitchItem setShowArrow(boolean bold) {
        this.bold = bold;
        return this;
    }

    public SwitchItem setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Always wraps the argument, even null, so callback is non-null after this call. A literal
     * null argument needs a cast to select between the two overloads.
     */
    public SwitchItem setClickListener(OnCheckedChangeListener callback) {
        this.callback = new SwitchCallback(this, callback);
        return this;
    }


    /**
     * Stored in extra, separate from the checked-change callback above.
     */
    public SwitchItem setCheckListener(BooleanCallback extra) {
        this.extra = extra;
        return this;
    }
}
