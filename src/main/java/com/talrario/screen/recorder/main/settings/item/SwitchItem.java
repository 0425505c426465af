package com.talrario.screen.recorder.main.settings.item;

import android.view.View;

import com.talrario.screen.recorder.ui.BooleanCallback;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

/**
 * Settings row with style 1, made through Item.createSwitch. Every setter returns this SwitchItem
 * so calls chain.
 */
public class SwitchItem extends Item {
    public int icon;
    public String subtitle;
    public String hint;
    /**
     * checked and toggled are separate fields. Only toggled is rewritten by SwitchCallback.
     */
    public boolean checked;
    public boolean bold;
    public View.OnClickListener clickListener;
    public OnCheckedChangeListener callback;
    public boolean toggled;
    public boolean highlighted;
    public BooleanCallback extra;


    SwitchItem(int type) {
        super(type, 1);
    }

    public SwitchItem withChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    /**
     * Sets toggled, which SwitchCallback overwrites on each switch change.
     */
    public SwitchItem withToggled(boolean checked) {
        this.toggled = checked;
        return this;
    }

    public SwitchItem withHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        return this;
    }

    public SwitchItem withIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public SwitchItem withTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public Item setTitle(String title) {
        return withTitle(title);
    }

    public SwitchItem withSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public SwitchItem withHint(String hint) {
        this.hint = hint;
        return this;
    }

    public SwitchItem withBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public SwitchItem withClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * The argument is always wrapped, so callback is non-null after this call even when null is
     * passed, and toggled then tracks the switch.
     */
    public SwitchItem withCallback(OnCheckedChangeListener callback) {
        this.callback = new SwitchCallback(this, callback);
        return this;
    }


    public SwitchItem withExtra(BooleanCallback extra) {
        this.extra = extra;
        return this;
    }
}
