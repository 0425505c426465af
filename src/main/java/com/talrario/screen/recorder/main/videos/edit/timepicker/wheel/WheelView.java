package com.talrario.screen.recorder.main.videos.edit.timepicker.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.edit.timepicker.adapter.NumericWheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮控件: a vertical wheel of items whose current item sits in the middle. The items are views
 * from the adapter, kept in a LinearLayout and moved by scrollingOffset while scrolling.
 */
public class WheelView extends View {
    /**
     * Number of items shown when the height is not fixed by the layout.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;

    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int itemHeight = 0;

    private NumericWheelAdapter viewAdapter;

    /**
     * 滚动器
     */
    WheelScroller scroller;
    /**
     * 是否正在滚动
     */
    boolean isScrollingPerformed;
    /**
     * 滚动偏移量, in pixels, of the items from their rest position
     */
    int scrollingOffset;

    private boolean isCyclic = false;
    private boolean scrollEnable = true;

    // 放置item的容器
    private LinearLayout itemsLayout;
    // 容器中第一个item的编号
    private int firstItem;

    private WheelRecycler recycle = new WheelRecycler(this);

    private int textNormalTextSize;
    private int textSelectTextSize;
    private int textNormalColor = 0xFF808080;
    private int textSelectColor = 0xFF000000;

    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new WheelScroller(getContext(), new WheelViewScrollListener(this));
        textNormalTextSize = spToPx(20);
        textSelectTextSize = spToPx(26);
    }

    private int spToPx(int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    public void setTextNormalTextSize(int size) {
        textNormalTextSize = size;
        invalidate();
    }

    public void setTextSelectTextSize(int size) {
        textSelectTextSize = size;
        invalidate();
    }

    public void setTextNormalColor(int color) {
        textNormalColor = color;
        invalidate();
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        invalidate();
    }

    public NumericWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * A new adapter drops every item view made from the old one.
     */
    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        itemHeight = 0;
        invalidateWheel(true);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void clearChangingListeners() {
        changingListeners.clear();
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onWheelChanged(this, oldValue, newValue);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index out of range wraps round on a cyclic wheel and is ignored otherwise. A change
     * resets the scrolling offset; only a scroll tells the changing listeners, as the time picker
     * sets its wheels with its listeners attached.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getCount();
        if (index < 0 || index >= itemCount) {
            if (isCyclic) {
                while (index < 0) {
                    index += itemCount;
                }
                index %= itemCount;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            scrollingOffset = 0;
            currentItem = index;
            invalidate();
        }
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel(false);
    }

    /**
     * A wheel that cannot scroll ignores touches.
     */
    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    /**
     * With clearCaches the item views are dropped and made again from the adapter.
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            recycle.clearAll();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollingOffset = 0;
        } else if (itemsLayout != null) {
            recycle.recycleItems(itemsLayout, firstItem, new WheelItemFilter(0, 0), getItemCount());
        }
        invalidate();
    }

    private int getItemCount() {
        return viewAdapter == null ? 0 : viewAdapter.getCount();
    }

    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (viewAdapter != null && viewAdapter.getItemHeight() > 0) {
            itemHeight = viewAdapter.getItemHeight();
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            if (itemHeight != 0) {
                return itemHeight;
            }
        }
        return getHeight() / visibleItems;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            int itemH = viewAdapter != null && viewAdapter.getItemHeight() > 0 ? viewAdapter.getItemHeight() : textSelectTextSize * 2;
            height = itemH * visibleItems;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter != null && viewAdapter.getCount() > 0) {
            rebuildItems();
            layoutItems();
            drawItems(canvas);
        }
    }

    private void layoutItems() {
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
    }

    /**
     * The current item is drawn in the middle, moved by the scrolling offset.
     */
    private void drawItems(Canvas canvas) {
        canvas.save();
        int top = (currentItem - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
        canvas.translate(0, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || !scrollEnable) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.handleTouch(event);
    }

    /**
     * 滚动: adds delta to the offset and moves the current item by the whole items scrolled.
     */
    void doScroll(int delta) {
        scrollingOffset += delta;

        int itemHeight = getItemHeight();
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getCount();

        int fixPos = scrollingOffset % itemHeight;
        if (Math.abs(fixPos) <= itemHeight / 2) {
            fixPos = 0;
        }
        if (isCyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }

        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            setCurrentItem(pos);
            notifyChangingListeners(old, currentItem);
        } else {
            invalidate();
        }

        // The offset left after moving whole items
        scrollingOffset = offset - count * itemHeight;
        if (scrollingOffset > getHeight() && getHeight() > 0) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    /**
     * Range of item numbers that fill the view, one more on the side the wheel is scrolled to.
     */
    private WheelItemFilter getItemsRange() {
        int first = currentItem;
        int count = 1;
        while (count * getItemHeight() < getHeight()) {
            first--;
            count += 2;
        }
        if (scrollingOffset != 0) {
            if (scrollingOffset > 0) {
                first--;
            }
            count++;
            int emptyItems = scrollingOffset / getItemHeight();
            first -= emptyItems;
            count += Math.abs(emptyItems);
        }
        return new WheelItemFilter(first, count);
    }

    /**
     * Recycles the item views out of range and adds the missing ones at both ends.
     */
    private void rebuildItems() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        WheelItemFilter range = getItemsRange();
        firstItem = recycle.recycleItems(itemsLayout, firstItem, range, getItemCount());
        if (itemsLayout.getChildCount() > 0 && firstItem > range.getFirst() && firstItem <= range.getLast()) {
            for (int i = firstItem - 1; i >= range.getFirst(); i--) {
                if (!addViewItem(i, true)) {
                    break;
                }
                firstItem = i;
            }
        } else {
            if (itemsLayout.getChildCount() > 0) {
                recycle.recycleItems(itemsLayout, firstItem, new WheelItemFilter(0, 0), getItemCount());
            }
            firstItem = range.getFirst();
        }
        for (int i = itemsLayout.getChildCount(); i < range.getCount(); i++) {
            addViewItem(firstItem + i, false);
        }
        styleItems();
    }

    private boolean addViewItem(int index, boolean first) {
        View view = getItemView(index);
        if (view == null) {
            return false;
        }
        if (first) {
            itemsLayout.addView(view, 0);
        } else {
            itemsLayout.addView(view);
        }
        return true;
    }

    private boolean isValidItemIndex(int index) {
        return viewAdapter != null && viewAdapter.getCount() > 0
                && (isCyclic || (index >= 0 && index < viewAdapter.getCount()));
    }

    private View getItemView(int index) {
        if (viewAdapter == null || viewAdapter.getCount() == 0) {
            return null;
        }
        int count = viewAdapter.getCount();
        if (!isValidItemIndex(index)) {
            return viewAdapter.getEmptyItem(recycle.getCachedView(), itemsLayout);
        }
        while (index < 0) {
            index = count + index;
        }
        index %= count;
        return viewAdapter.getItem(index, recycle.getRecycledView(), itemsLayout);
    }

    /**
     * 选中的item用选中的字号和颜色, the others the normal ones.
     */
    private void styleItems() {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            View child = itemsLayout.getChildAt(i);
            if (child instanceof TextView) {
                boolean selected = firstItem + i == currentItem;
                TextView textView = (TextView) child;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? textSelectTextSize : textNormalTextSize);
                textView.setTextColor(selected ? textSelectColor : textNormalColor);
            }
        }
    }
}
