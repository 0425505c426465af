/*
 * Builds a full-screen overlay, hidden at first, that combines a color picker, a font picker, two
 * preview balloons and an OK button, and reports choices through a FontPickerListener. Color
 * changes go to PreviewColorListener, which tints both balloons and forwards the color as
 * onProgress. Font picks go through FontSelectionForwarder. attachTo adds the root to a parent,
 * and show and hide then only toggle that root's visibility. Before attachTo, showing has no
 * visible effect, and adding the same root to a second parent fails.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.main.videos.edit.activities.caption.font.FontItem;
import com.talrario.screen.recorder.main.videos.edit.activities.caption.font.FontPickerPanel;
import com.talrario.screen.recorder.ui.FontTextView;
import com.talrario.screenrecorder.R;

public class ColorPickerPanel {
    final ColorPickerView colorPicker;
    private final Context context;
    private final ViewGroup root;
    private FontPickerPanel fontPicker;
    /**
     * Null until setListener is called; PreviewColorListener checks for null before each use.
     */
    FontPickerListener listener;
    /**
     * Pixel size from a dimension resource, read once when the panel is built.
     */
    int cursorMarginBottom;

    public ColorPickerPanel(Context context) {
        this.context = context;
        this.cursorMarginBottom = context.getResources()
                .getDimensionPixelSize(R.dimen.color_picker_cursor_margin_bottom);
        // With a null parent the XML root's layout params are dropped, so MATCH_PARENT params are
        // set explicitly below.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.du_caption_text_color_picker_layout, null);
        view.setVisibility(View.GONE);
        // A click on the overlay background goes to CancelClickListener.
        view.setOnClickListener(new CancelClickListener(this));

        final BalloonView pickedColor = view.findViewById(R.id.picked_color);
        pickedColor.setEdgeLineWidth(FloatingWindowUtils.dpToPx(this.context, 1.5F));
        pickedColor.setEdgeLineColor(this.context.getResources()
                .getColor(R.color.durec_cloud_video_item_disabled_color));

        final BalloonView cursor = view.findViewById(R.id.color_picker_cursor);
        cursor.setEdgeLineWidth(FloatingWindowUtils.dpToPx(this.context, 1.5F));
        cursor.setEdgeLineColor(this.context.getResources()
                .getColor(R.color.durec_cloud_video_item_disabled_color));
        // Both balloons get the same 1.5 dp edge line, but only the cursor shows a tail.
        cursor.showTail();

        this.colorPicker = view.findViewById(R.id.color_picker);
        this.colorPicker.setShowCursor(true);
        this.colorPicker.setOnColorPickListener(new PreviewColorListener(this, cursor, pickedColor));
        // Press-down on the picker is handed to PopupPositioner with the cursor balloon and the
        // root view.
        this.colorPicker.setOnPressDownListener(new PopupPositioner(this, cursor, view));

        this.fontPicker = view.findViewById(R.id.fontPicker);
        this.fontPicker.setOnFontPickerClickListener(new FontSelectionForwarder(this));

        FontTextView okButton = view.findViewById(R.id.colorOK);
        okButton.setOnClickListener(new ColorConfirmClickListener(this));
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        this.root = view;
    }

    public void setTypeface(String typeface) {
        this.fontPicker.setSelectedTypeface(typeface);
    }

    public void attachTo(ViewGroup parent) {
        parent.addView(this.root);
    }

    public void show(int color, String typeface) {
        this.root.setVisibility(View.VISIBLE);
        this.colorPicker.setColor(color);
        this.fontPicker.setSelectedTypeface(typeface);
    }

    public void hide() {
        this.root.setVisibility(View.GONE);
    }

    public void setListener(FontPickerListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return this.root.getVisibility() == View.VISIBLE;
    }

    /**
     * Both positions are window coordinates, so the difference is the view's offset inside root.
     * For example, a view at (300, 800) in a root at (0, 200) gives (300, 600).
     */
    public static Point getRelativePosition(View view, ViewGroup root) {
        int[] viewLocation = new int[2];
        int[] rootLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        root.getLocationInWindow(rootLocation);
        return new Point(viewLocation[0] - rootLocation[0], viewLocation[1] - rootLocation[1]);
    }

    /**
     * CaptionController uses this font for a caption created with no item selected.
     */
    public FontItem getDefaultTypeface() {
        return this.fontPicker.getDefaultTypefaceWrapper();
    }
}
