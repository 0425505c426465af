/*
 * Settings row model for check-style rows (style 3), holding a checked flag and click listener set
 * through chained setters. The constructor is package-private, so outside code obtains one via
 * Item.createCheck.
 */
package com.talrario.screen.recorder.main.settings.item;

import android.view.View;

public class CheckItem extends Item {
    public boolean checked;

    public View.OnClickListener clickListener;

    CheckItem(int type) {
        super(type, 3);
    }

    @Override
    public CheckItem setTitle(String title) {
        return withTitle(title);
    }

    public CheckItem withTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Despite its name, this writes the checked field.
     */
    public CheckItem setHighlighted(boolean checked) {
        this.checked = checked;
        return this;
    }

    public CheckItem setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
