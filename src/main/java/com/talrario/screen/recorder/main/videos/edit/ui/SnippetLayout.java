/*
 * FrameLayout that stacks a horizontal thumbnail list under a SnippetSeekBar and forwards the
 * snippet operations to the seek bar. The constructor creates both children but attaches neither.
 * configureLayout must run to add them, with the list pinned to the bottom and the seek bar added
 * after it so it draws on top. setDecoration and setDuration must both run before updateRatio,
 * which reads the decoration's count and the stored duration to set the seek bar's scale.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.List;

public class SnippetLayout extends FrameLayout {
    private SnippetSeekBar seekBar;

    SnippetRecyclerView snippetRecycler;

    private int itemWidth = 0;
    private long duration = 0;
    private ThumbnailAdapter decoration;


    public SnippetLayout(Context context) {
        this(context, null);
    }

    public SnippetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnippetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        seekBar = new SnippetSeekBar(context, attrs, defStyleAttr);

        snippetRecycler = new SnippetRecyclerView(context, attrs, defStyleAttr);

        // Seek bar scroll deltas are sent to a SnippetLayoutOffsetListener built on this layout.
        seekBar.setOnOffsetChangeListener(new SnippetLayoutOffsetListener(this));
    }

    /**
     * Can be called again: views that are already attached get new params through updateViewLayout
     * instead of a second addView.
     */
    public void configureLayout(int seekbarHeight, int itemHeight, int itemWidth) {
        // The seek bar draws its bars itemHeight tall and 4 px above its own bottom, which lines
        // up with the list's 4 px bottom margin below.
        seekBar.setMaskHeight(itemHeight);

        this.itemWidth = itemWidth;

        snippetRecycler.setItemWidth(itemWidth);

        LayoutParams recyclerParams = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
        recyclerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        recyclerParams.bottomMargin = 4;

        if(snippetRecycler.getParent() == null) {
            addView(snippetRecycler, recyclerParams);
        } else {
            updateViewLayout(snippetRecycler, recyclerParams);
        }

        LayoutParams seekbarParams = new LayoutParams(LayoutParams.MATCH_PARENT, seekbarHeight);

        if(seekBar.getParent() == null) {
            addView(seekBar, seekbarParams);
        } else {
            updateViewLayout(seekBar, seekbarParams);
        }
    }


    public void setDecoration(ThumbnailAdapter decoration) {
        this.decoration = decoration;

        snippetRecycler.setDecoration(decoration);
    }

    public void setDuration(long duration) {
        this.duration = duration;

        seekBar.setMaxValue(duration);
    }

    /**
     * Sets the pixels per time unit to the total thumbnail width over the duration, e.g. 10 items
     * of 80 px over 8000 give 0.1. The ratio stays 1 when the duration is 0. Throws
     * NullPointerException if setDecoration was never called.
     */
    public void updateRatio() {
        float ratio = 1;
        int trackWidth = itemWidth * decoration.getCount();
        if(duration > 0) {
            ratio = ((float)trackWidth)/duration;
        }

        seekBar.setRatio(ratio);
    }

    public boolean canAddSnippetAtCenter(long duration) {
        return seekBar.canAddSnippetAtCenter(duration);
    }

    /**
     * On a fresh seek bar, a canAdd call must come first, because the seek bar's add path throws
     * IllegalStateException until its placement helper exists.
     */
    public long addSnippetAtCenter(long duration) {
        return seekBar.addSnippetAtCenter(duration);
    }

    public boolean canAddSnippet(long start, long duration) {
        return seekBar.canAddSnippet(start, duration);
    }

    public long addSnippet(long start, long duration) {
         return seekBar.addSnippet(start, duration);
    }

    public void updateSnippet(long id, long start, long end) {
        seekBar.updateSnippet(id, start, end);
    }

    public Snippet getSnippetAtCenter() {
        return seekBar.getCenterSnippet();
    }

    public Snippet findSnippet(long id) {
        return seekBar.findSnippet(id);
    }

    public int getCenterSnippetIndex() {
        return seekBar.getCenterSnippetIndex();
    }

    public Snippet getSnippet(int index) {
        return seekBar.getSnippet(index);
    }

    public void setCenterSnippetListener(CenterSnippetListener listener) {
        seekBar.setCenterSnippetListener(listener);
    }

    public void removeSnippet(long id) {
        seekBar.removeSnippet(id);
    }

    /**
     * Returns the seek bar's live list, not a copy.
     */
    public List<Snippet> getAllSnippets() {
        return seekBar.getAllSnippets();
    }

    public void setCenterValueChangeListener(OnValueChangedListener listener) {
        seekBar.setCenterValueChangeListener(listener);
    }

    /**
     * Has no effect while a finger is down on the seek bar.
     */
    public void setSnippetSeekBarCenterValue(long value) {
        seekBar.setCenterNeedleValue(value);
    }

    public void refreshSnippetList() {
        snippetRecycler.refreshItems();
    }

    public void setSlideListener(SlideListener listener) {
        seekBar.setSlideListener(listener);
    }

    public int findIndexBefore(int value) {
        return seekBar.findIndexBefore(value);
    }
}
