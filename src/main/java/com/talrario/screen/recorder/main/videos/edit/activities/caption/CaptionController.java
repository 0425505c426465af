/*
 * Keeps caption items on a text-decoration surface in step with caption ids, and owns the color
 * and font panel that restyles one item. Touches on items go through CaptionItemListener, which
 * may store selectedItem, open the panel, or report an id to the TrimListener callback. Panel
 * choices come back through PanelCallback, which restyles whatever selectedItem holds. Items keep
 * positions and text sizes in pixels, while CaptionEntry holds them as fractions of the view width
 * and height, so saved data does not depend on the view size.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.main.videos.edit.activities.decor.ItemManager;
import com.talrario.screen.recorder.main.videos.edit.activities.decor.TextDecoration;
import com.talrario.screen.recorder.main.videos.edit.config.CaptionEntry;

public class CaptionController {
    /**
     * Set when a color handle is touched; PanelCallback applies picked colors and fonts to it.
     */
    TextDecoration selectedItem;
    TrimListener callback;
    ColorPickerPanel colorPanel;
    ItemManager wall;

    /**
     * The item listener reads callback each time a touch arrives and skips it while null, so
     * storing it after the listeners are wired is harmless.
     */
    public CaptionController(Context context, TrimListener callback) {
        this.wall = createWall(context);
        this.colorPanel = new ColorPickerPanel(context);
        this.colorPanel.setListener(new PanelCallback(this));
        this.callback = callback;
    }

    private ItemManager createWall(Context context) {
        ItemManager itemManager = new ItemManager<>(context);
        itemManager.setListener(new CaptionItemListener(this));
        return itemManager;
    }

    public View getView() {
        return this.wall.getView();
    }

    public void attachTo(ViewGroup parent) {
        this.colorPanel.attachTo(parent);
    }

    public void setInteractive(boolean enabled) {
        this.wall.setEnabled(enabled);
    }

    /**
     * Removes the item with this id from the surface; TimelineListener.onEndChanged calls this
     * right after removing the matching snippet from the timeline.
     */
    public void selectCaption(long id) {
        this.wall.removeItemById(id);
    }

    /**
     * With a selected item, the new caption copies its style through the copy constructor, then
     * takes the new id, text and visibility, and the panel is synced to the copied font. With
     * none, a new item is centred, e.g. at (540, 960) on a 1080x1920 view, with a fixed color and
     * the panel's default font. Either result is added and made the selected item.
     */
    public void addCaption(long id, String text) {
        TextDecoration item = (TextDecoration) this.wall.getSelectedItem();
        if (item == null) {
            item = new TextDecoration(this.wall.getViewWidth() / 2, this.wall.getViewHeight() / 2);
            item.setId(id);
            item.setText(text);
            item.setColor(-1);
            item.setFont(this.colorPanel.getDefaultTypeface());
        } else {
            TextDecoration newItem = new TextDecoration(item);
            newItem.setId(id);
            newItem.setText(text);
            newItem.setVisible(true);
            // The font's name is read for the panel, so an item without a font skips the panel
            // sync.
            if (item.getFont() != null) {
                this.colorPanel.setTypeface(item.getFont().name);
            }
            item = newItem;
        }
        this.wall.addItem(item);
        this.wall.setSelectedItem(item);
    }

    public void addCaptionFromData(long id, CaptionEntry data) {
        if (data != null) {
            // Fractions are scaled to pixels: centerX 0.5 on a 1080-wide view gives 540. Text size
            // scales with the width alone, so 0.05 becomes 54 px there.
            TextDecoration item = new TextDecoration((int) (data.centerX * this.wall.getViewWidth()), (int) (data.centerY * this.wall.getViewHeight()));
            item.setId(data.id);
            item.setText(data.text);
            item.setColor(data.textColor);
            item.setFont(data.font);
            item.setTextSize(data.textSize * this.wall.getViewWidth(), false);
            // The constructor received truncated ints; these calls pass the unrounded products.
            item.setCenterX(data.centerX * this.wall.getViewWidth());
            item.setCenterY(data.centerY * this.wall.getViewHeight());
            item.setRotation(data.rotate);
            this.wall.addItem(item);
            this.wall.setSelectedItem(item);
        }
    }

    /**
     * Shows the item and makes it the selected one; unfocusCaption only hides it again.
     */
    public void focusCaption(long id) {
        this.wall.setItemVisible(id, true);
        this.wall.selectItemById(id);
    }

    /**
     * The text changes in place, then the item is laid out again and redrawn so its size follows
     * the new text. An unknown id does nothing.
     */
    public void updateCaptionText(long id, String text) {
        TextDecoration item = (TextDecoration) this.wall.findItemById(id);
        if (item != null) {
            item.setText(text);
            this.wall.layoutItem(item);
            this.wall.refresh();
        }
    }

    /**
     * Inverse of addCaptionFromData: pixel values are divided by the current view size. For
     * example, centre 540 on a 1080-wide view is stored as 0.5, and a 54 px text size as 0.05. The
     * entry stays as it was when data is null or no item has this id.
     */
    public void readCaptionData(long id, CaptionEntry data) {
        if (data != null) {
            TextDecoration item = (TextDecoration) this.wall.findItemById(id);
            if (item != null) {
                data.id = id;
                int width = this.wall.getViewWidth();
                int height = this.wall.getViewHeight();
                data.centerX = item.getCenterX() / width;
                data.centerY = item.getCenterY() / height;
                data.rotate = item.getRotation();
                data.text = item.getText();
                data.textSize = item.getTextSize() / width;
                data.textColor = item.getColor();
                data.font = item.getFont();
            }
        }
    }

    public boolean isColorPanelShowing() {
        return this.colorPanel.isShowing();
    }

    public void hideColorPanel() {
        this.colorPanel.hide();
    }

    public void unfocusCaption(long id) {
        this.wall.setItemVisible(id, false);
    }

    /**
     * Returns null when no item has this id.
     */
    public String getCaptionText(long id) {
        TextDecoration item = (TextDecoration) this.wall.findItemById(id);
        if (item != null) {
            return item.getText();
        }
        return null;
    }
}
