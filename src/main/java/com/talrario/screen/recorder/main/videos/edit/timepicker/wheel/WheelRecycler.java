/*
 * Pools child views removed from a wheel's LinearLayout so they can be reused instead of built
 * again. recycleItems walks the layout's children alongside their item indices and removes each
 * one the filter rejects. Each removed view goes into one of two lazily created lists: one for
 * indices inside the adapter range (or any index on a cyclic wheel), one for the rest.
 * getRecycledView and getCachedView hand views back oldest first, or null when a list is empty or
 * was never created, and clearAll empties both.
 */
package com.talrario.screen.recorder.main.videos.edit.timepicker.wheel;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * 回收器,重复利用已经生成的View,避免重复创建,减少内存的分配
 *
 */
public class WheelRecycler {
    // wheel view
    private WheelView wheel;

    // 索引有效（或滚轮循环）时回收的View
    private List<View> recycledViews;

    // 索引超出范围时回收的View
    private List<View> cachedViews;

    // 创建回收器，并且与wheel关联起来
    public WheelRecycler(WheelView wheel) {
        this.wheel = wheel;
    }

    /**
     * 回收操作
     *
     * @param layout     要回收的容器
     * @param firstIndex 要回收的第一个index
     * @param filter     过滤器,返回 false 的时候该item被回收
     * @param len        容器里的item数量
     * @return 新的 first item number
     */
    public int recycleItems(LinearLayout layout, int firstIndex, WheelItemFilter filter, int len) {
        int index = firstIndex;
        // i only advances past kept children, because removing child i shifts the next child into
        // slot i; index advances every pass. Example: firstIndex 5 with children for items 5, 6
        // and 7, and the filter rejecting 5 and 6: both are removed at i == 0, so the method
        // returns 7.
        for (int i = 0; i < layout.getChildCount(); ) {
            if (!filter.isValid(index)) {
                View view = layout.getChildAt(i);
                recycleView(view, index, len);
                layout.removeViewAt(i);
                if (i == 0) { // 如果回收的是first,那么位置要+1
                    firstIndex++;
                }
            } else {
                i++; // go to next item
            }
            index++;
        }
        return firstIndex;
    }

    /**
     * 从回收站中拿一个View出来，如果没有就返回null
     */
    public View getRecycledView() {
        return removeFirstView(recycledViews);
    }

    /**
     * 从回收站拿出被缓存的View
     *
     * @return first view of cache list
     */
    public View getCachedView() {
        return removeFirstView(cachedViews);
    }

    /**
     * 清空回收站
     */
    public void clearAll() {
        // The lists stay null until the first view is recycled into them, so both need the null
        // check.
        if (recycledViews != null) {
            recycledViews.clear();
        }
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    // Methods

    private List<View> addToList(View view, List<View> list) {
        // Creates the list on first use; callers must store the returned list back into their
        // field.
        if (list == null) {
            list = new LinkedList<View>();
        }

        list.add(view);
        return list;
    }

    private void recycleView(View view, int index, int size) {
        int count = wheel.getViewAdapter().getCount();

        // The adapter count decides the list: a valid index, or any index when cyclic, goes to
        // recycledViews, and other indices go to cachedViews.
        if ((index >= 0 && index < count) || wheel.isCyclic()) {
            // for the cyclic wheel we modify the index
            while (index < 0) {
                index = index + count;
            }
            index %= count;
            recycledViews = addToList(view, recycledViews);
        } else {
            cachedViews = addToList(view, cachedViews);
        }
    }

    // Util

    private View removeFirstView(List<View> list) {
        View result = null;
        // Takes from the head, so views come back in the order they were recycled.
        if (list != null && list.size() > 0) {
            result = list.get(0);
            list.remove(0);
        }
        return result;
    }
}
