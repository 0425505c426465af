/*
 * Custom View that draws snippet ranges as bars over a horizontally scrolling timeline, with a
 * fixed needle at the horizontal center, and edits them by touch. Time maps to pixels through
 * ratio, and scrollOffset is the timeline pixel under the center, so the needle time is about
 * scrollOffset / ratio. A touch that begins on a handle of the centered snippet drags its start
 * (dragMode 1) or its end (dragMode 2); any other touch scrolls. Touch scrolls, scrollByPixels and
 * updateSnippet go through applyScroll, which notifies the listeners and recomputes the snippet
 * under the needle. Snippets live in one list, sorted by start on each add.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@TargetApi(16)
public class SnippetSeekBar extends View {
    /**
     * Upper time bound, used to clamp the needle time, snippet ends, touch times and scrolling.
     */
    long maxValue;

    private Paint trackPaint;
    private Rect scratchRect;
    private Rect needleRect;
    private Bitmap needleBitmap;
    private Paint needlePaint;
    private Paint sliderPaint;
    private Bitmap sliderNormalBitmap;
    private Bitmap sliderPressBitmap;
    private Paint boundPaint;

    /**
     * Pixels per time unit, set by setRatio. screenXToTime and getCenterNeedleValue divide by it,
     * so it must not be 0.
     */
    private float ratio = 1f;

    /**
     * lastTouchX is -1 while no finger is down; setCenterNeedleValue relies on this to ignore
     * calls made during a touch.
     */
    float lastTouchX = -1;
    float downX = -1;

    /**
     * Created lazily by canAddSnippet or canAddSnippetAtCenter and given the live snippets list.
     * addSnippet throws until one of those has run.
     */
    SnippetManager snippetPlacer;

    // drag state
    Snippet pressedSnippet;
    /**
     * 0 means scroll, 1 means dragging the start handle and 2 means dragging the end handle. Reset
     * to 0 on up or cancel.
     */
    int dragMode;


    SlideListener slideListener;

    public SnippetSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxValue(long value) {
        maxValue = value;
    }


    /**
     * Tests the range that starts at the needle time. It fails if the range would pass maxValue
     * and otherwise returns snippetPlacer.isRangeFree, e.g. needle 9000, size 2000 and max 10000
     * give false.
     */
    public boolean canAddSnippetAtCenter(long size) {
        long start = getCenterNeedleValue();
        long end = start + size;
        if(end > maxValue)
            return false;

        if(snippetPlacer == null) {
            snippetPlacer = new SnippetManager(this, snippets);
        }
        return snippetPlacer.isRangeFree(start, end);

    }


    public boolean canAddSnippet(long start, long size) {
        long rangeEnd = start + size;
        if(rangeEnd > maxValue) {
            return false;
        }

        if(snippetPlacer == null) {
            snippetPlacer = new SnippetManager(this, snippets);
        }
        return snippetPlacer.isRangeFree(start, rangeEnd);
    }

    public long addSnippetAtCenter(long size) {
        long centerValue = getCenterNeedleValue();
        return addSnippet(centerValue, size);
    }

    /**
     * The end is shortened to the distance getDistanceToNext reports when that is smaller than
     * size, then capped at maxValue. The clamps then enforce the 1000-unit minimum, which can move
     * start earlier. For example, start 5000, size 3000 and a distance of 1200 give end 6200.
     */
    public long addSnippet(long startTime, long size) {
        if(snippetPlacer == null) {
            throw new IllegalStateException("You should call method isSnippetCanAddAtCenter() first");
        }

        long freeSpaceUntilNext = snippetPlacer.getDistanceToNext(startTime, maxValue);
        long endTime = startTime + (freeSpaceUntilNext < size ? freeSpaceUntilNext : size);
        if(endTime > maxValue) {
            endTime = maxValue;
        }

        // Ids only increase, so a removed id is never handed out again.
        long id = nextSnippetId++;

        Snippet snippet = new Snippet(id, startTime, endTime);
        snippet.clampStart();
        snippet.clampEnd(maxValue);

        snippets.add(snippet);
        // Keeps the list ordered by start, so getSnippet and findIndexBefore walk it in time
        // order.
        Collections.sort(snippets);

        // A snippet added under the needle becomes the center snippet at once, clearing any
        // previous one, because no scroll happens to select it.
        long needleTime = getCenterNeedleValue();
        if(needleTime >= snippet.start && needleTime <= snippet.end) {
            clearCenterSnippet(centerSnippet);
            centerSnippet = snippet;
            if(centerSnippetListener != null) {
                centerSnippetListener.onCenterSnippetSelected(snippet);
            }
        }

        invalidate();

        return id;
    }


    /**
     * A negative start or end leaves that bound unchanged, and no clamping is applied. If the
     * snippet was centered and the needle now falls outside it, the timeline scrolls so the needle
     * sits one pixel inside the nearer edge. For example, ratio 0.1, end 5000 and needle 6000 give
     * an offset of -100 - 1 = -101.
     */
    public void updateSnippet(long snippetId, long start, long end) {
        Snippet snippetToUpdate = findSnippet(snippetId);
        if(snippetToUpdate != null) {
            boolean isCenter = snippetToUpdate == centerSnippet;

            if(start >= 0) {
                snippetToUpdate.start = start;
            }

            if(end >= 0) {
                snippetToUpdate.end = end;
            }

            if(isCenter) {
                long centerTime = getCenterNeedleValue();
                float offset = 0;
                if(centerTime > snippetToUpdate.end) {
                    offset = (snippetToUpdate.end - centerTime) * ratio - 1;
                } else if(centerTime < snippetToUpdate.start) {
                    offset = (snippetToUpdate.start - centerTime) * ratio + 1;
                }
                // An offset of 0, used when the needle is still inside, returns early in
                // applyScroll.
                applyScroll(offset);
            }

            invalidate();
        }
    }


    /**
     * Removing the center snippet fires onCenterSnippetCleared. No other snippet is selected until
     * the next applyScroll.
     */
    public void removeSnippet(long id) {
        Snippet snippetToRemove = null;
        for(Snippet snippet : snippets) {
            if(snippet.id == id) {
                snippetToRemove = snippet;
                break;
            }
        }

        if(snippetToRemove != null) {
            snippets.remove(snippetToRemove);
            clearCenterSnippet(snippetToRemove);
        }

        invalidate();
    }

    public Snippet findSnippet(long id) {
        for(Snippet snippet : snippets) {
            if(snippet.id == id) {
                return snippet;
            }
        }

        return null;
    }


    /**
     * Acts only when the argument is the current center snippet, so any other snippet or null does
     * nothing.
     */
    private void clearCenterSnippet(Snippet snippet) {
        if(centerSnippet != null && snippet == centerSnippet) {
            centerSnippet = null;
            if(centerSnippetListener != null) {
                centerSnippetListener.onCenterSnippetCleared(snippet);
            }
        }
    }
    /**
     * snippet list
     */

    private List<Snippet> snippets = new ArrayList<>();
    private long nextSnippetId = 0;


    /**
     * Returns the live list; callers that change it bypass sorting and redraw.
     */
    public List<Snippet> getAllSnippets() {
        return snippets;
    }


    /**
     * snippet bars
     */

    int scrollOffset = 0;
    /**
     * Runs auto-scroll during handle drags: startAutoScroll posts message code 68 and
     * stopAutoScroll removes it.
     */
    Handler scrollHandler = new DragScrollHandler(this);
    /**
     * Makes startAutoScroll ignore repeat calls while set.
     */
    private boolean scrolling = false;

    /**
     * Scrolls by a pixel delta through applyScroll, so the same listeners fire as for a touch
     * scroll, then redraws.
     */
    public void scrollByPixels(float pixels) {
        applyScroll(pixels);

        invalidate();
    }

    private int trackColor = 0x96ff7e14;
    private int maskHeight = 0;
    private int bottomOffset = 4;


    /**
     * All bars are drawn before any handles, so handles and bound lines sit above neighboring
     * bars. The needle is drawn last, on top of everything.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        for(Snippet snippet : snippets) {
            drawSnippetBar(canvas, snippet);
        }

        for(Snippet snippet : snippets) {
            drawSliderHandles(canvas, snippet);
        }

        drawNeedle(canvas);
    }


    public void setMaskHeight(int height) {
        maskHeight = height;
        invalidate();
    }

    /**
     * Screen x is timeToPixel - scrollOffset + half the width, so the needle's time lands at the
     * center. For example, width 1000, ratio 0.1, scrollOffset 300 and start 2000 give 200 - 300 +
     * 500 = 400. The bar is trackHeight tall, which is the whole view when maskHeight is 0, and
     * ends bottomOffset pixels above the bottom.
     */
    private void drawSnippetBar(Canvas canvas, Snippet snippet) {
        if(scratchRect == null) {
            scratchRect = new Rect();
        }
        if(trackPaint == null) {
            trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            trackPaint.setColor(trackColor);
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        int trackHeight = maskHeight == 0 ? viewHeight : maskHeight;

        int localTop = viewHeight - trackHeight - bottomOffset;

        float left = timeToPixel(snippet.start) - scrollOffset + viewWidth/2;
        float right = timeToPixel(snippet.end) - scrollOffset + viewWidth/2;
        scratchRect.set((int) left,
                localTop,
                (int) right,
                localTop + trackHeight);

        canvas.drawRect(scratchRect, trackPaint);
    }


    private void drawNeedle(Canvas canvas) {
        if(needlePaint == null) {
            needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        if(needleBitmap == null) {
            needleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.durec_snippet_seekbar_needle);
        }

        // Computed on the first draw from the width at that moment and then cached.
        if(needleRect == null) {
            needleRect = new Rect();
            needleRect.set(getWidth()/2 - needleBitmap.getWidth()/2, 0, getWidth()/2 + needleBitmap.getWidth()/2, getHeight());
        }

        canvas.drawBitmap(needleBitmap, null, needleRect, needlePaint);
    }


    /**
     * Uses scratchRect without creating it and relies on onDraw calling drawSnippetBar first.
     * Handles are drawn only for the dragged snippet or for one under the needle, and they sit
     * outside the bar: the left handle ends at left and the right handle starts at right. The side
     * being dragged uses the pressed bitmap.
     */
    private void drawSliderHandles(Canvas canvas, Snippet snippet) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        int trackHeight = maskHeight == 0 ? viewHeight : maskHeight;

        int localTop = viewHeight - trackHeight - bottomOffset;
        int localBottom = localTop + trackHeight;

        float left = timeToPixel(snippet.start) - scrollOffset + viewWidth/2;
        float right = timeToPixel(snippet.end) - scrollOffset + viewWidth/2;

        if(sliderPaint == null) {
            sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        if(sliderNormalBitmap == null) {
            sliderNormalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.durec_snippet_slider_normal);
        }

        if(sliderPressBitmap == null) {
            sliderPressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.durec_snippet_slider_press);
        }

        // Same inclusive test as isAtCenter.
        boolean inCenter = left <= getWidth()/2 && right >= getWidth()/2;
        boolean needDrawBounds = false;
        if(pressedSnippet == snippet) {
            if(dragMode == 1) {
                scratchRect.set((int)(left - sliderPressBitmap.getWidth()),
                        localTop,
                        (int)left,
                        localBottom);

                canvas.drawBitmap(sliderPressBitmap, null, scratchRect, sliderPaint);

                scratchRect.set((int)right,
                        localTop,
                        (int)(right + sliderNormalBitmap.getWidth()),
                        localBottom);

                canvas.drawBitmap(sliderNormalBitmap, null, scratchRect, sliderPaint);
                needDrawBounds = true;
            } else if(dragMode == 2) {
                scratchRect.set((int)(left - sliderNormalBitmap.getWidth()),
                        localTop,
                        (int)left,
                        localBottom);

                canvas.drawBitmap(sliderNormalBitmap, null, scratchRect, sliderPaint);

                scratchRect.set((int)right,
                        localTop,
                        (int)(right + sliderPressBitmap.getWidth()),
                        localBottom);

                canvas.drawBitmap(sliderPressBitmap, null, scratchRect, sliderPaint);
                needDrawBounds = true;
            } else if(inCenter) {
                scratchRect.set((int)(left - sliderNormalBitmap.getWidth()),
                        localTop,
                        (int)left,
                        localBottom);

                canvas.drawBitmap(sliderNormalBitmap, null, scratchRect, sliderPaint);

                scratchRect.set((int)right,
                        localTop,
                        (int)(right + sliderNormalBitmap.getWidth()),
                        localBottom);

                canvas.drawBitmap(sliderNormalBitmap, null, scratchRect, sliderPaint);
                needDrawBounds = true;
            }
        } else {
            if(inCenter) {
                scratchRect.set((int)(left - sliderNormalBitmap.getWidth()),
                        localTop,
                        (int)left,
                        localBottom);

                canvas.drawBitmap(sliderNormalBitmap, null, scratchRect, sliderPaint);

                scratchRect.set((int)right,
                        localTop,
                        (int)(right + sliderNormalBitmap.getWidth()),
                        localBottom);

                canvas.drawBitmap(sliderNormalBitmap, null, scratchRect, sliderPaint);
                needDrawBounds = true;
            }
        }

        if(boundPaint == null) {
            boundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            boundPaint.setColor(0xffba82ec);
        }
        // The bound lines run above and below the bar, bottomOffset pixels thick, spanning both
        // handles.
        if(needDrawBounds) {
            scratchRect.set((int)(left - sliderNormalBitmap.getWidth()),
                    localTop - bottomOffset,
                    (int)(right + sliderNormalBitmap.getWidth()),
                    localTop);
            canvas.drawRect(scratchRect, boundPaint);

            scratchRect.set((int)(left - sliderNormalBitmap.getWidth()),
                    localBottom,
                    (int)(right + sliderNormalBitmap.getWidth()),
                    localBottom + bottomOffset);
            canvas.drawRect(scratchRect, boundPaint);
        }
    }

    /**
     * Falls back to 50 px until the first draw has decoded the slider bitmap.
     */
    private int getSliderWidth() {
        return sliderNormalBitmap != null ? sliderNormalBitmap.getWidth() : 50;
    }

    /**
     * Keeps the needle on the same time across a scale change by reading that time under the old
     * ratio and converting it back with the new one. This sets scrollOffset directly instead of
     * using applyScroll, so no listener fires.
     */
    public void setRatio(float ratio) {
        long centerTime = getCenterNeedleValue();
        this.ratio = ratio;

        scrollOffset = (int)timeToPixel(centerTime);
        clampScroll();

        invalidate();
    }

    private float timeToPixel(long time) {
        return time * ratio;
    }

    private float timeToScreenX(long time) {
        return getWidth()/2 + timeToPixel(time);
    }

    /**
     * Inverse of timeToScreenX, clamped to [0, maxValue]; callers add scrollOffset first. For
     * example, width 1000, ratio 0.1, touch x 600 and scrollOffset 300 give (900 - 500) / 0.1 =
     * 4000.
     */
    long screenXToTime(float screenX) {
        float localX = screenX - getWidth()/2;
        long timeValue = (long) (localX / ratio);
        if(timeValue < 0) {
            return 0;
        }

        if(timeValue > maxValue) {
            return maxValue;
        }

        return timeValue;
    }


    /**
     * targetOffset works out to timeToPixel(time), truncated. The center value listener is
     * detached during the scroll so the caller does not get its own value echoed back. The offset
     * and center-snippet listeners still fire.
     */
    public void setCenterNeedleValue(long time) {
        int targetOffset = (int)(timeToScreenX(time) - getWidth()/2);
        if(lastTouchX < 0) {
            OnValueChangedListener listener = centerValueListener;
            centerValueListener = null;
            scrollByPixels(targetOffset - scrollOffset);
            centerValueListener = listener;
        }
    }

    /**
     * Needle time is (scrollOffset + 0.5) / ratio, truncated and clamped to [0, maxValue], e.g.
     * scrollOffset 300 and ratio 0.1 give 3005.
     */
    public long getCenterNeedleValue() {
        long needleTime = (long) ((scrollOffset + 0.5f)/ ratio);
        if(needleTime < 0) {
            return 0;
        }
        if(needleTime > maxValue) {
            return maxValue;
        }
        return needleTime;
    }


    public void setSlideListener(SlideListener listener) {
        slideListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        switch (action) {
            // Only the snippet already under the needle can be grabbed. A touch within one slider
            // width on either side of its start or end x picks that handle, and the start is
            // checked first.
            case MotionEvent.ACTION_DOWN: {
                Snippet foundSnippet = getCenterSnippet();
                if(foundSnippet == null) {
                    dragMode = 0;
                } else {
                    // These x values match where drawSliderHandles places the bar edges.
                    float leftX = timeToScreenX(foundSnippet.start) - scrollOffset;
                    float rightX = timeToScreenX(foundSnippet.end) - scrollOffset;

                    int sliderWidth = getSliderWidth();

                    if(x > (leftX - sliderWidth) && x < (leftX + sliderWidth)) {
                        dragMode = 1;
                    } else if(x > (rightX - sliderWidth) && x < (rightX + sliderWidth)) {
                        dragMode = 2;
                    } else {
                        dragMode = 0;
                    }
                }

                // onSlideStart fires on every down, including plain scrolls with mode 0.
                if(slideListener != null) {
                    slideListener.onSlideStart(dragMode);
                }

                /**
                 * touch scroll logic
                 */
                lastTouchX = x;
                downX = x;

                /**
                 * locate pressed snippet
                 */
                pressedSnippet = foundSnippet;
                break;
            }
            // Before release, a dragged snippet whose edited edge left the center is scrolled back
            // under the needle.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                stopAutoScroll();

                if(pressedSnippet != null) {
                    if(dragMode != 0) {
                        ensureSnippetVisible(pressedSnippet);
                    }
                }

                if(slideListener != null) {
                    slideListener.onSlideEnd(dragMode);
                }

                pressedSnippet = null;
                dragMode = 0;

                lastTouchX = -1;
                break;
            }
            // During a handle drag, the edge follows the finger in time and is then clamped by
            // snippetPlacer against its neighbors and to the 1000-unit minimum. Otherwise the
            // finger delta scrolls the timeline, so dragging right moves toward earlier times.
            case MotionEvent.ACTION_MOVE: {
                if(pressedSnippet != null && dragMode != 0) {
                    if(dragMode == 1) {
                        long offset = screenXToTime(x + scrollOffset);
                        pressedSnippet.start = offset;

                        snippetPlacer.clampToNeighbors(pressedSnippet);
                        pressedSnippet.clampStart();
                    } else if(dragMode == 2) {
                        long offset = screenXToTime(x + scrollOffset);
                        pressedSnippet.end = offset;

                        snippetPlacer.clampToNeighbors(pressedSnippet);
                        pressedSnippet.clampEnd(maxValue);
                    }
                } else {
                    applyScroll(lastTouchX - x);
                }

                // Called on every move of a handle drag; the scrolling flag turns repeat calls
                // into no-ops.
                if(dragMode != 0) {
                    startAutoScroll();
                }

                if(slideListener != null) {
                    if(pressedSnippet != null) {
                        if(dragMode == 1) {
                            slideListener.onSlideValueChanged(dragMode, pressedSnippet.start);
                        } else if(dragMode == 2) {
                            slideListener.onSlideValueChanged(dragMode, pressedSnippet.end);
                        }
                    }
                }

                lastTouchX = x;
                break;
            }
        }

        invalidate();

        super.onTouchEvent(event);
        // Returning true consumes the whole gesture for this view.
        return true;
    }

    /**
     * Deltas smaller than 0.01 px are ignored. The new offset is rounded and clamped, and the
     * offset listener gets the actual pixel change, which can be 0 after clamping. The center
     * snippet is kept while it stays under the needle. Otherwise it is cleared and the first
     * snippet in list order that lies under the needle is selected.
     */
    private void applyScroll(float offset) {
        if(offset > -0.01f && offset < 0.01f) {
            return;
        }
        int lastOffset = scrollOffset;
        scrollOffset = (int) (scrollOffset + offset + 0.5f);
        clampScroll();

        if(offsetListener != null) {
            offsetListener.onIndexSelected(scrollOffset - lastOffset);
        }

        if(centerValueListener != null) {
            long centerTime = getCenterNeedleValue();
            centerValueListener.onValueChanged(centerTime);
        }

        if(centerSnippet != null) {
            boolean centerOut = !isAtCenter(centerSnippet);

            if(centerOut) {
                Snippet lastSnippet = centerSnippet;
                centerSnippet = null;

                if(centerSnippetListener != null) {
                    centerSnippetListener.onCenterSnippetCleared(lastSnippet);
                }
            } else {
                return;
            }
        }

        for(Snippet snippet : snippets) {
            if(isAtCenter(snippet)) {
                centerSnippet = snippet;
                if(centerSnippetListener != null) {
                    centerSnippetListener.onCenterSnippetSelected(snippet);
                }
                break;
            }
        }
    }

    /**
     * The floor is 0. The upper test reduces to scrollOffset > (int) timeToPixel(maxValue), so
     * maxValue is the furthest time that can reach the needle, e.g. ratio 0.1 and max 10000 cap
     * the offset at 1000.
     */
    private void clampScroll() {
        int viewWidth = getWidth();

        if(scrollOffset < 0) {
            scrollOffset = 0;
        }

        int maxOffset = (int) timeToPixel(maxValue) + viewWidth;
        if(scrollOffset + viewWidth > maxOffset) {
            scrollOffset = maxOffset - viewWidth;
        }
    }

    private void startAutoScroll() {
        if(!scrolling) {
            scrolling = true;
            scrollHandler.sendEmptyMessage(68);
        }
    }

    private void stopAutoScroll() {
        scrolling = false;
        scrollHandler.removeMessages(68);
    }


    /**
     * Does nothing while the needle is at least one pixel inside both edges. Otherwise it scrolls
     * so the edited edge lands one pixel past the needle on its own side: the start ends at center
     * - 1 and the end at center + 1.
     */
    private void ensureSnippetVisible(Snippet snippet) {
        float leftX = timeToScreenX(snippet.start) - scrollOffset;
        float rightX = timeToScreenX(snippet.end) - scrollOffset;
        if(leftX <= getWidth()/2 - 1 && rightX >= getWidth()/2 + 1) {
            return;
        }

        if(dragMode == 1) {
            applyScroll(leftX - getWidth()/2 + 1);
        } else if(dragMode == 2) {
            applyScroll(rightX - getWidth()/2 - 1);
        }
    }

    /**
     * Offset change callback
     */
    private OnIndexSelectedListener offsetListener;

    /**
     * The listener receives pixel deltas from applyScroll, not absolute offsets.
     */
    public void setOnOffsetChangeListener(OnIndexSelectedListener listener) {
        offsetListener = listener;
    }


    /**
     * Center Value callback
     */

    private OnValueChangedListener centerValueListener;

    public void setCenterValueChangeListener(OnValueChangedListener listener) {
        centerValueListener = listener;
    }

    private Snippet centerSnippet;
    private CenterSnippetListener centerSnippetListener;

    public void setCenterSnippetListener(CenterSnippetListener listener) {
        centerSnippetListener = listener;
    }

    public Snippet getCenterSnippet() {
        return centerSnippet;
    }

    /**
     * Inclusive at both edges, so a snippet whose edge is exactly at the needle counts.
     */
    public boolean isAtCenter(Snippet snippet) {
        float leftX = timeToScreenX(snippet.start) - scrollOffset;
        float rightX = timeToScreenX(snippet.end) - scrollOffset;

        return leftX <= (getWidth()/2) && rightX >= (getWidth()/2);
    }

    /**
     * Returns null for an out-of-range index.
     */
    public Snippet getSnippet(int index) {
        if(index < 0 || index >= snippets.size()) {
            return null;
        }

        return snippets.get(index);
    }

    /**
     * Matches by identity and returns -1 when no snippet is centered.
     */
    public int getCenterSnippetIndex() {
        for(int i = 0;i < snippets.size();i ++) {
            if((Snippet)snippets.get(i) == centerSnippet) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Walks backward and returns the index of the last snippet whose end is strictly before time,
     * or -1. For example, ends 1000, 3000 and 5000 with time 4000 give 1.
     */
    public int findIndexBefore(int time) {
        int i = snippets.size() - 1;
        while(i >= 0) {
            if(((Snippet)snippets.get(i)).end < time) {
                return i;
            }
            i --;
        }

        return -1;
    }
}
