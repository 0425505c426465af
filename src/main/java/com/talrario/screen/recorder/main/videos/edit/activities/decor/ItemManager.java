package com.talrario.screen.recorder.main.videos.edit.activities.decor;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.talrario.screen.recorder.main.videos.edit.activities.caption.CaptionBounds;

import java.util.LinkedList;
import java.util.List;

/**
 * The manager of overlay items, including add/remove/select/unselect/update items.
 *
 * @param <T> extends OverlayItem.
 */
public class ItemManager<T extends OverlayItem> {
    /**
     * Kept in insertion order. After a removal, the last item in this list becomes the selection.
     */
    List<T> items;
    T selectedItem;

    ItemListener listener;

    private DecorationView view;
    private boolean enabled = true;

    /**
     * Construct an ItemManager.
     */
    public ItemManager(Context context) {
        this.view = new DecorationView(this, context);
        items = new LinkedList<T>();
    }

    /**
     * Get the manager's view so as be added to other views.
     */
    public View getView() {
        return view;
    }

    /**
     * Add an item to the manager.
     */
    public void addItem(T item) {
        items.add(item);
        // Moves the item so its rotated bounds fit inside the view's visible rect.
        layoutItem(item);
        refresh();
    }

    public void layoutItem(T item) {
        Rect drawBounds = new Rect();
        view.getLocalVisibleRect(drawBounds);

        RectF bounds = item.getBounds();
        // fitInBounds adjusts bounds in place. Only the new center is copied back, so width and
        // height stay unchanged.
        CaptionBounds.fitInBounds(view.getContext(), bounds, item.getRotation(), drawBounds);

        item.setCenterX(bounds.centerX());
        item.setCenterY(bounds.centerY());
        refresh();
    }

    /**
     * Remove an item from the manager.
     */
    public void removeItem(T item) {
        if (item != null) {
            // Removes the first equal entry. Selection then moves to the last remaining item, even
            // if the removed item was not selected.
            items.remove(item);
            if (items.size() != 0) {
                setSelectedItem(items.get(items.size() - 1));
            } else {
                setSelectedItem(null);
            }
            refresh();
        }
    }

    /**
     * Remove an item from the manager.
     */
    public void removeItemById(long id) {
        T item = findItemById(id);
        if (item != null) {
            removeItem(item);
        }
    }

    /**
     * Find item by its id.
     */
    public T findItemById(long id) {
        for (T item : items) {
            // The first match wins, because ids are not checked for uniqueness here.
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Set item visible or not
     */
    public void setItemVisible(long id, boolean visible) {
        T item = findItemById(id);
        if (item != null) {
            item.setVisible(visible);
            refresh();
        }
    }

    /**
     * Enable or disable the manager.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        view.setHandlesEnabled(enabled);
        refresh();
    }

    /**
     * Mark an item as selected.
     */
    public void selectItemById(long id) {
        T decorationItem = findItemById(id);
        if (decorationItem != null) {
            setSelectedItem(decorationItem);
        }
    }

    /**
     * Mark an item as selected.
     */
    public void setSelectedItem(T item) {
        if (listener != null) {
            // The listener runs before the field changes, so getSelectedItem inside the callback
            // still returns the old item. It fires even when the item is unchanged.
            listener.onItemChanged(selectedItem, item);
        }
        selectedItem = item;
        // Handles are synced only after the new selection is stored.
        view.syncHandles();
    }

    /**
     * Set the manager's listener.
     */
    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Refresh the manager.
     */
    public void refresh() {
        view.invalidate();
    }

    public int getViewWidth() {
        return view.getWidth();
    }

    /**
     * A handy method to get view's height.
     */
    public int getViewHeight() {
        return view.getHeight();
    }

    public T getSelectedItem() {
        return selectedItem;
    }
}
