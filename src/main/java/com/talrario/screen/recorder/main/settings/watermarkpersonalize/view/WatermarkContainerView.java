/*
 * Stacks a WatermarkView canvas under a WatermarkToolbar pinned to the bottom-right corner. Nearly
 * every public method hands its work straight to the canvas, which holds the watermark items.
 * Toolbar clicks go through a ToolbarClickHandler that reads this class's package-private canvas
 * and controllerListener fields. The fullscreen state lives in WatermarkSettings rather than in
 * this view, so changing the setting and changing the toolbar icon are separate calls.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkSettings;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.ImageWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.TextWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;

import java.util.List;

public class WatermarkContainerView extends FrameLayout{
    /**
     * Package-private so ToolbarClickHandler can reach it; it is created once in initViews.
     */
    WatermarkView canvas;
    private WatermarkToolbar toolbar;
    /**
     * Field initializers run before the constructor body, so the handler already exists when
     * initViews registers it with the toolbar.
     */
    private ToolbarClickListener toolbarClickListener = new ToolbarClickHandler(this);
    /**
     * Null until setOnControllerClickedListener is called; both notifying paths check for null
     * first.
     */
    WatermarkControllerListener controllerListener;

    public WatermarkContainerView(Context context) {
        this(context, null);
    }

    public WatermarkContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatermarkContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        canvas = new WatermarkView(context);
        toolbar = new WatermarkToolbar(context);
        // Wrap-content size with bottom-right gravity pins the toolbar to the canvas's lower right
        // corner.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        toolbar.setLayoutParams(layoutParams);
        toolbar.setOnItemClickedListener(toolbarClickListener);

        // Adding the canvas first puts the toolbar above it, so the toolbar draws on top and gets
        // touches in its area first.
        addView(canvas);
        addView(toolbar);
    }

    public List<WatermarkItem> getItemInfos() {
        return canvas.getItemInfos();
    }

    public void setWatermarks(List<WatermarkItem> items) {
        canvas.setItems(items);
    }

    public TextWatermarkItem createItem(String imagePath) {
        return canvas.addText(imagePath);
    }

    public void setItemTextSize(int index, float alpha) {
        canvas.setTextSize(index, alpha);
    }

    public void setItemColor(int index, int textColor) {
        canvas.setTextColor(index, textColor);
    }

    public void setItemText(int index, String text) {
        canvas.setText(index, text);
    }

    public ImageWatermarkItem addImageWatermark(String imagePath, float x, float y, int w, int h) {
        return canvas != null ? canvas.addImage(imagePath, x, y, w, h) : null;
    }

    public ImageWatermarkItem addImageWatermark(String path, float x, float y) {
        return canvas != null ? canvas.addImage(path, x, y) : null;
    }

    public void updateWatermarkSize(float x, float y, int m) {
        if (canvas != null) {
            canvas.setImageScale(x, y, m);
        }
    }


    public boolean isItemVisible(int clickedItemViewIndex) {
        return canvas.isEditing(clickedItemViewIndex);
    }

    public int removeWatermark(int clickedItemViewIndex) {
        return canvas.removeItem(clickedItemViewIndex);
    }

    public void selectItemById(int clickedItemViewIndex) {
        canvas.selectItem(clickedItemViewIndex);
    }

    public WatermarkItem getItemById(int clickedItemViewIndex) {
        return canvas.getItemInfo(clickedItemViewIndex);
    }

    public void setOnControllerClickedListener(WatermarkControllerListener l) {
        controllerListener = l;
    }

    /**
     * Runs the same toggle-and-notify path as a fullscreen click on the toolbar; each call flips
     * the global setting, so two calls restore it.
     */
    public void notifyFullscreenChanged() {
        WatermarkSettings.toggleFullscreen();
        if (controllerListener != null) {
            controllerListener.onFullscreenChanged();
        }
    }

    /**
     * Only swaps the fullscreen icon; the setting in WatermarkSettings is not changed here.
     */
    public void setFullscreenMode(boolean enabled) {
        toolbar.setFullscreenState(enabled);
    }
}
