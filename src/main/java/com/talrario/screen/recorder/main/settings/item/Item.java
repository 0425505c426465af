/*
 * Base model for a settings row. kind is the caller's type id, and style picks the row flavour: 4
 * for plain rows from create, while the subclass constructors set 1 (switch), 2 (button) and 3
 * (check). The static factories are the entry points, and the private constructor allows plain
 * items only through create.
 */
package com.talrario.screen.recorder.main.settings.item;

public class Item {
    public final int kind;
    public final int style;
    public String title;

    private Item(int kind) {
        this.kind = kind;
        this.style = 4;
    }

    protected Item(int type, int style) {
        this.kind = type;
        this.style = style;
    }

    public Item setTitle(String title) {
        this.title = title;
        return this;
    }

    public static Item create(int type) {
        return new Item(type);
    }

    public static SwitchItem createSwitch(int type) {
        return new SwitchItem(type);
    }

    public static ButtonItem createButton(int type) {
        return new ButtonItem(type);
    }

    public static CheckItem createCheck(int type) {
        return new CheckItem(type);
    }
}
