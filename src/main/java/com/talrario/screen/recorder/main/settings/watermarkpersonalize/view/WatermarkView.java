/*
 * Hosts and edits the text and image watermark items shown in a scaled preview of the screen. It
 * keeps the items list in step with one child view per item. Its measured size and background are
 * recomputed from the screen size and WatermarkSettings (fullscreen, vertical, live mode,
 * orientation) on every measure pass, so callers change settings and then request layout. New
 * items get ids from WatermarkSettings.incrementIndex and normalized centres for two layouts, held
 * in the h and v fields. The edit methods find a child by item id and change it, while addText,
 * addImage and those edits set a dirty flag that isEditing reports.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.Orientation;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkSettings;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.ImageWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.TextWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screen.recorder.main.videos.edit.activities.caption.CaptionBounds;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.Size;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WatermarkView extends FrameLayout {
    /**
     * Item models kept in the same order as the child views. The add, insert, remove and clear
     * methods change both together. Lookups by id go through the children, except in getItemInfo
     * and selectItem.
     */
    private List<WatermarkItem> items;
    private Context context;
    private int screenWidth;
    private int screenHeight;

    /**
     * Preview box sizes, filled by updateLayoutSize only in its non-fullscreen branch. Placement
     * and text measuring read them.
     */
    private int portraitWidth;
    private int portraitHeight;
    private int landscapeWidth;
    private int landscapeHeight;

    /**
     * Size the view measures to: the screen size, the portrait pair or the landscape pair.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Set by addText, addImage and the setters on a match, and cleared nowhere in this class, so
     * after one change isEditing returns true for any id.
     */
    private boolean dirty;
    /**
     * Built lazily by getBgDrawable and reused after that.
     */
    private LayerDrawable bgDrawable;

    public WatermarkView(Context context) {
        this(context, null);
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatermarkView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        items = new ArrayList<>();
        // Sizes are computed before the background because getBgDrawable reads screenWidth and
        // landscapeWidth for its inset.
        updateLayoutSize();
        setBGByOrientation(WatermarkSettings.getOrientation());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent constraints are ignored, and the view is exactly contentWidth by contentHeight as
        // recomputed from the current settings on each pass. Children are measured against that
        // same exact size, so a settings change shows after requestLayout.
        updateLayoutSize();
        setBGByOrientation(WatermarkSettings.getOrientation());
        setMeasuredDimension(contentWidth, contentHeight);
        measureChildren(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
    }

    private void updateLayoutSize() {
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        if (WatermarkSettings.isFullscreen()) {// fullscreen
            contentWidth = screenWidth;
            contentHeight = screenHeight;
        } else {// normal
            // Example for a 1080x1920 screen: landscapeHeight = 1080 / 1920 * 1080 = 607 and
            // landscapeWidth = 607 * 0.5625 = 341. The portrait pair below is 1080 by 1080 *
            // 0.5625 = 607.
            landscapeHeight = (int) (screenWidth * 1.0F / screenHeight * screenWidth);
            landscapeWidth = (int) (landscapeHeight * (screenWidth * 1.0F / screenHeight));

            portraitWidth = screenWidth;
            portraitHeight = (int) (portraitWidth * (screenWidth * 1.0F / screenHeight));

            // Live mode always takes the portrait pair (1080x607 in the example). Only the
            // vertical setting outside live mode picks the narrower landscape pair (341x607).
            if (!WatermarkSettings.isVertical() || WatermarkSettings.isLiveMode()) {
                contentWidth = portraitWidth;
                contentHeight = portraitHeight;
            } else {
                contentWidth = landscapeWidth;
                contentHeight = landscapeHeight;
            }
        }
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this view's state without
     * touching the children.
     */
    public List<WatermarkItem> getItemInfos() {
        return items;
    }

    public void clearItems() {
        items.clear();
        removeAllViews();
    }

    /**
     * A null list leaves the current items as they are. Otherwise everything is removed and
     * rebuilt in order, each item keeping its stored centres, and items that are neither text nor
     * image are dropped.
     */
    public void setItems(List<WatermarkItem> items) {
        if (items != null) {
            clearItems();
            for (WatermarkItem info :
                    items) {
                if (info instanceof TextWatermarkItem) {
                    addTextInfo((TextWatermarkItem) info);
                } else if (info instanceof ImageWatermarkItem) {
                    addImageInfo((ImageWatermarkItem) info);
                }
            }
        }
    }

    /**
     * Empty or null text adds nothing and returns null. The new item gets white 20 dp text, a
     * fresh id and centres from its measured size. placeItemRect runs before addView, so it sees
     * the child count without this item.
     */
    public TextWatermarkItem addText(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        dirty = true;
        TextWatermarkItem info = new TextWatermarkItem();
        info.text = text;
        info.textSize = FloatingWindowUtils.dpToPx(getContext(), 20.0F);
        info.color = 0xFFFFFFFF;
        info.id = WatermarkSettings.incrementIndex();
        WatermarkTextView view = new WatermarkTextView(context, info, this);
        Size landSize = new Size(0, 0);
        Size portSize = new Size(0, 0);
        measureText(info, landSize, portSize);
        placeItemRect(landSize.getWidth(), landSize.getHeight(), portSize.getWidth(), portSize.getHeight(), info);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(view);
        items.add(info);
        return info;
    }

    /**
     * Both sizes are written through the passed Size objects, and a null one throws
     * IllegalArgumentException. Null text becomes an empty string, which split turns into one
     * empty line.
     */
    private void measureText(TextWatermarkItem info, Size landSize, Size portSize) {
        if (landSize == null || portSize == null) {
            throw new IllegalArgumentException("vSize or hSize must NOT null...");
        }
        if (info.text == null) {
            info.text = "";
        }
        float textSize = info.textSize;
        TextPaint paint = new TextPaint();
        String[] lines = info.text.split("\n");
        int screenWidth = ScreenUtils.getScreenWidth(getContext());

        // The text size is scaled from screen width to each preview box. On 1080x1920 the land
        // ratio is 341 / 1080, about 0.32, and the port ratio below is 607 / 1080, about 0.56, so
        // 60 px text measures at about 19 and 34 px.
        float ratio = (landscapeWidth * 1.0F / screenWidth);
        paint.setTextSize(ratio * textSize);
        // L-L, L-P
        landSize.setWidth((int) CaptionBounds.measureWidth(lines, paint, 0));
        landSize.setHeight((int) CaptionBounds.measureHeight(lines, paint, 0));

        ratio = portraitHeight * 1.0F / screenWidth;

        paint.setTextSize(ratio * textSize);
        // P-P, P-L
        portSize.setWidth((int) CaptionBounds.measureWidth(lines, paint, 0));
        portSize.setHeight((int) CaptionBounds.measureHeight(lines, paint, 0));
    }

    /**
     * Re-adds an existing item without placing it or setting dirty, so it keeps its stored centres
     * and id. Empty text returns null and adds nothing.
     */
    public TextWatermarkItem addTextInfo(TextWatermarkItem info) {
        if (info == null) {
            return null;
        }
        if (!TextUtils.isEmpty(info.text)) {
            WatermarkTextView view = new WatermarkTextView(context, info, this);
            view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(view);
            items.add(info);
            return info;
        }
        return null;
    }

    /**
     * Finds the text child whose item id equals index and changes only the first match. When none
     * matches, nothing happens and dirty stays as it was. setTextColor and setText below use the
     * same search.
     */
    public void setTextSize(int index, float textSize) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof WatermarkTextView) {
                WatermarkTextView watermarkTextView = (WatermarkTextView) child;
                TextWatermarkItem info = (TextWatermarkItem) watermarkTextView.getInfo();
                if (info != null && info.id == index) {
                    dirty = true;
                    watermarkTextView.setTextSize(textSize);
                    return;
                }
            }
        }
    }

    public void setTextColor(int index, int color) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof WatermarkTextView) {
                WatermarkTextView watermarkTextView = (WatermarkTextView) child;
                TextWatermarkItem info = (TextWatermarkItem) watermarkTextView.getInfo();
                if (info != null && info.id == index) {
                    dirty = true;
                    watermarkTextView.setTextColor(color);
                    return;
                }
            }
        }
    }

    public void setText(int index, String text) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof WatermarkTextView) {
                WatermarkTextView watermarkTextView = (WatermarkTextView) child;
                TextWatermarkItem info = (TextWatermarkItem) watermarkTextView.getInfo();
                if (info != null && info.id == index) {
                    dirty = true;
                    watermarkTextView.setText(text);
                    return;
                }
            }
        }
    }

    /**
     * x and y are fractions of the preview. The land sizes use landscapeWidth and landscapeHeight,
     * while the port sizes take portraitHeight for width and portraitWidth for height. With
     * 1080x1920, x = 0.2 and y = 0.1 give 68x60 land and 121x108 port.
     */
    private void placeItem(float x, float y, WatermarkItem item) {
        int landW = (int) (landscapeWidth * x);
        int landH = (int) (landscapeHeight * y);

        int portW = (int) (portraitHeight * x);
        int portH = (int) (portraitWidth * y);
        placeItemRect(landW, landH, portW, portH, item);
    }

    // the first three items go to corners, any further ones to the centre
    private void placeItemRect(int landW, int landH, int portW, int portH, WatermarkItem item) {
        // The child count is read before the new view is added, so the first item gets 1. Each
        // centre is half the item's size over the box size, giving low x and low y, then low x and
        // high y, then high x and low y. A 200 px wide port size on a 1080 px portraitWidth gives
        // vCenterX = 100 / 1080, about 0.093.
        int index = getChildCount() + 1;
        float halfWidthLand = landW * 1.0F / 2;
        float halfHeightLand = landH * 1.0F / 2;
        float halfWidthPort = portW * 1.0F / 2;
        float halfHeightPort = portH * 1.0F / 2;
        boolean liveMode = WatermarkSettings.isLiveMode();
        if (index == 1) {
            item.vCenterX = halfWidthPort / portraitWidth;
            item.vCenterY = halfHeightPort / portraitHeight;
            // In live mode both layouts share the portrait centres, in line with updateLayoutSize,
            // which uses the portrait box in live mode.
            if (liveMode) {
                item.hCenterX = item.vCenterX;
                item.hCenterY = item.vCenterY;
            } else {
                item.hCenterX = halfWidthLand / landscapeWidth;
                item.hCenterY = halfHeightLand / landscapeHeight;
            }
        } else if (index == 2) {
            item.vCenterX = halfWidthPort / portraitWidth;
            item.vCenterY = (portraitHeight - halfHeightPort) / portraitHeight;
            if (liveMode) {
                item.hCenterX = item.vCenterX;
                item.hCenterY = item.vCenterY;
            } else {
                item.hCenterX = halfWidthLand / landscapeWidth;
                item.hCenterY = (landscapeHeight - halfHeightLand) / landscapeHeight;
            }
        } else if (index == 3) {
            item.vCenterX = (portraitWidth - halfWidthPort) / portraitWidth;
            item.vCenterY = halfHeightPort / portraitHeight;
            if (liveMode) {
                item.hCenterX = item.vCenterX;
                item.hCenterY = item.vCenterY;
            } else {
                item.hCenterX = (landscapeWidth - halfWidthLand) / landscapeWidth;
                item.hCenterY = halfHeightLand / landscapeHeight;
            }
        } else {
            item.hCenterX = 0.5F;
            item.hCenterY = 0.5F;
            item.vCenterX = 0.5F;
            item.vCenterY = 0.5F;
        }
    }

    /**
     * Returns null without adding when the path is empty or no file exists there. scaleX and
     * scaleY are stored as the item's width and height fractions and also drive its placement. A
     * negative position appends; otherwise the item is inserted at that index.
     */
    public ImageWatermarkItem addImage(String filePath, float scaleX, float scaleY, int position, int id) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return null;
        }
        dirty = true;
        ImageWatermarkItem info = new ImageWatermarkItem();
        info.path = filePath;
        info.width = scaleX;
        info.height = scaleY;
        info.id = id;
        placeItem(scaleX, scaleY, info);
        return insertImageInfo(info, position);
    }

    public ImageWatermarkItem addImage(String filePath, float scaleX, float scaleY, int position) {
        return addImage(filePath, scaleX, scaleY, position, WatermarkSettings.incrementIndex());
    }

    /**
     * dirty is set here even when the file check in the full overload then returns null.
     */
    public ImageWatermarkItem addImage(String filePath, float scaleX, float scaleY) {
        dirty = true;
        return addImage(filePath, scaleX, scaleY, -1);
    }

    public ImageWatermarkItem addImageInfo(ImageWatermarkItem info) {
        return insertImageInfo(info, -1);
    }

    /**
     * A non-negative position inserts at the same index in both the children and items, which
     * keeps them aligned only if they already were. An empty path returns null with nothing added,
     * and dirty is not touched.
     */
    public ImageWatermarkItem insertImageInfo(ImageWatermarkItem info, int position) {
        if (info == null) {
            return null;
        }
        if (!TextUtils.isEmpty(info.path)) {
            ImageWatermarkView view = new ImageWatermarkView(context, info, this);
            if (position < 0) {
                addView(view);
                items.add(info);
            } else {
                addView(view, position);
                items.add(position, info);
            }
            return info;
        }
        return null;
    }

    /**
     * Updates the width and height fractions of the first image item whose id matches and asks its
     * view to refresh. The item's centres are left unchanged.
     */
    public void setImageScale(float scaleX, float scaleY, int index) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof ImageWatermarkView) {
                ImageWatermarkView view = (ImageWatermarkView) child;
                ImageWatermarkItem info = (ImageWatermarkItem) view.getInfo();
                if (info != null && info.id == index) {
                    dirty = true;
                    ((ImageWatermarkItem) view.getInfo()).width = scaleX;
                    ((ImageWatermarkItem) view.getInfo()).height = scaleY;
                    view.refresh();
                    return;
                }
            }
        }
    }

    /**
     * Returns the child index the view held before removal, or -1 when no text or image child has
     * that id. dirty is not changed.
     */
    public int removeItem(int index) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            WatermarkItem info = null;
            if (child instanceof WatermarkTextView) {
                WatermarkTextView view = (WatermarkTextView) child;
                info = view.getInfo();
            } else if (child instanceof ImageWatermarkView) {
                ImageWatermarkView view = (ImageWatermarkView) child;
                info = view.getInfo();
            }
            if (info != null && info.id == index) {
                items.remove(info);
                removeView(child);
                return i;
            }
        }
        return -1;
    }

    /**
     * True when the matching child is being dragged or when dirty is set, so an unknown id still
     * returns dirty.
     */
    public boolean isEditing(int index) {
        boolean b = false;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            WatermarkItem info = null;
            if (child instanceof WatermarkTextView) {
                WatermarkTextView view = (WatermarkTextView) child;
                info = view.getInfo();
                if (info != null && info.id == index) {
                    b = view.isDragged();
                    break;
                }
            } else if (child instanceof ImageWatermarkView) {
                ImageWatermarkView view = (ImageWatermarkView) child;
                info = view.getInfo();
                if (info != null && info.id == index) {
                    b = view.isDragged();
                    break;
                }
            }
        }
        return b || dirty;
    }

    /**
     * Searches items rather than children, returning the first item with that id or null.
     */
    public WatermarkItem getItemInfo(int index) {
        for (WatermarkItem info :
                items) {
            if (info.id == index) {
                return info;
            }
        }
        return null;
    }

    /**
     * Marks only the items whose id equals index as selected and clears the rest, so an unknown id
     * deselects all.
     */
    public void selectItem(int index) {
        for (WatermarkItem item :
                items) {
            item.selected = item.id == index;
        }
    }

    /**
     * Saves the orientation in settings. requestLayout then reruns onMeasure, which reads it back
     * and resets the size and background.
     */
    public void setOrientation(Orientation orientation) {
        WatermarkSettings.setOrientation(orientation);
        requestLayout();
    }

    /**
     * The layers are built once and cached. Only the inset of the image layer is recomputed on
     * each call, from the sizes set by the last updateLayoutSize.
     */
    private LayerDrawable getBgDrawable() {
        if (bgDrawable == null) {
            ShapeDrawable shd = new ShapeDrawable();
            shd.getPaint().setColor(Color.BLACK);
            Bitmap portraitImage = BitmapFactory.decodeResource(getResources(), R.drawable.durec_live_reward_info_game_bg_portrait);
            Drawable bd = new BitmapDrawable(getResources(), portraitImage);
            ((BitmapDrawable) bd).setAntiAlias(true);
            bgDrawable = new LayerDrawable(new Drawable[]{shd, bd});
        }
        int l;
        if (WatermarkSettings.isFullscreen()) {
            // Live fullscreen is landscape: on 1920x1080 the image is 1080 / 1920 * 1080 = 607 px
            // wide, (1920 - 607) / 2 = 656 px in from each side. A screen still taller than it is
            // wide gives zero, so the image layer fills the view.
            l = (screenWidth - Math.round(1.0F * Math.min(screenWidth, screenHeight) / Math.max(screenWidth, screenHeight) * screenHeight)) / 2;
            Logger.info("prsnlzddcrtnvw", "full screen, spacing = " + l);
        } else {
            // Centres the image over the black layer at landscapeWidth: on 1080x1920, (1080 - 341)
            // / 2 = 369 px on each side.
            l = (int) ((screenWidth - landscapeWidth) * 1.0F / 2);
            Logger.info("prsnlzddcrtnvw", "normal, spacing = " + l);
        }
        // Layer 1 is the image; layer 0 stays full size as the black fill around it.
        bgDrawable.setLayerInset(1, l, 0, l, 0);
        return bgDrawable;
    }

    /**
     * Takes the effective orientation from settings, which setOrientation then stores as the
     * chosen one.
     */
    public void applyOrientation() {
        setOrientation(WatermarkSettings.getEffectiveOrientation());
    }

    /**
     * Horizontal uses the land image. Otherwise, live mode uses the layered black-and-image
     * drawable, and other modes use the portrait image alone.
     */
    private void setBGByOrientation(Orientation orientation) {
        if (orientation == Orientation.HORIZONTAL) {
            setBackgroundResource(R.drawable.durec_live_reward_info_game_bg_land);
        } else {
            if (WatermarkSettings.isLiveMode()) {
                setBackground(getBgDrawable());
            } else {
                setBackgroundResource(R.drawable.durec_live_reward_info_game_bg_portrait);
            }
        }
    }
}
