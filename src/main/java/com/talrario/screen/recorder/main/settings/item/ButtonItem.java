/*
 * Settings row model for button-style rows (style 2). It carries an icon, subtitle, checked flag
 * and click listener, each filled by a chained setter that returns this.
 */
package com.talrario.screen.recorder.main.settings.item;

import android.view.View;

public class ButtonItem extends Item {
    public int icon;
    public String subtitle;
    public boolean checked;
    public View.OnClickListener clickListener;

    protected ButtonItem(int type) {
        // Style 2 separates button rows from switch rows (1), check rows (3) and plain rows (4).
        super(type, 2);
    }

    @Override
    public ButtonItem setTitle(String title) {
        return setLabel(title);
    }

    public ButtonItem setLabel(String title) {
        this.title = title;
        return this;
    }

    public ButtonItem setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public ButtonItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    /**
     * Only stores the checked flag; no switch object is created.
     */
    public ButtonItem setHasSwitch(boolean checked) {
        this.checked = checked;
        return this;
    }

    public ButtonItem setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
