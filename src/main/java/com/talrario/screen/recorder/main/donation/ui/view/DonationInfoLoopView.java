/*
 * Draws a ticker of donor names and amounts that scrolls left by 5 px on each draw. addDonation
 * measures each entry and queues it as pending. onDraw moves pending entries (or, when none are
 * left, recycled ones) into the active queue once there is room at the right edge. It moves
 * entries whose right end has scrolled past x = 0 into the recycled queue, so shown donations
 * loop. Movement happens only when the view is redrawn, for example through
 * DonationRankView.postInvalidate.
 */
package com.talrario.screen.recorder.main.donation.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.talrario.screen.recorder.main.donation.info.DonationInfo;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedDeque;

public class DonationInfoLoopView extends View {

    private int viewHeight;
    private int viewWidth;
    private Paint outlinePaint;
    private Paint fillPaint;
    private int scrollOffset;
    /**
     * Concurrent deques let addDonation enqueue items while onDraw iterates and removes items,
     * without a ConcurrentModificationException.
     */
    private ConcurrentLinkedDeque<DonationScrollItem> pendingQueue;
    private ConcurrentLinkedDeque<DonationScrollItem> recycledQueue;
    private ConcurrentLinkedDeque<DonationScrollItem> activeQueue;
    private Paint highlightPaint;

    public DonationInfoLoopView(Context context) {
        this(context, null);
    }

    public DonationInfoLoopView(Context context, AttributeSet attrs) {
        this(context,attrs, 0);
    }

    public DonationInfoLoopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    private void initPaints(Context context) {

        this.outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int textSize = getResources().getDimensionPixelOffset(R.dimen.donation_loop_info_text_size);
        this.outlinePaint.setTextSize(textSize);
        this.outlinePaint.setColor(context.getResources().getColor(R.color.durec_live_comment_stoke_color));
        this.outlinePaint.setStrokeWidth(5);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        this.outlinePaint.setStrokeCap(Paint.Cap.ROUND);

        this.fillPaint = new Paint(outlinePaint);
        this.fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(context.getResources().getColor(R.color.subscribe_brown));

        this.highlightPaint = new Paint(fillPaint);
        highlightPaint.setColor(Color.WHITE);

        this.pendingQueue = new ConcurrentLinkedDeque<>();
        this.activeQueue = new ConcurrentLinkedDeque<>();
        this.recycledQueue = new ConcurrentLinkedDeque<>();
        // viewWidth is still 0 here; onSizeChanged sets the real starting offset.
        this.scrollOffset = viewWidth;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // scrollOffset is the x where the first active item's gap begins. Each item starts at the
        // previous item's end plus its own xOffset gap.
        int nextOffset = this.scrollOffset;
        Iterator<DonationScrollItem> iterator = activeQueue.iterator();
        int offset = Integer.MAX_VALUE;

        while (iterator.hasNext()) {
            DonationScrollItem item = iterator.next();
            Logger.info("donation", item.donation.getName() + ":" + item.xOffset  + ":" + nextOffset);
            int xStart = nextOffset + item.xOffset;
            int xEnd = xStart + item.totalWidth;
            // An item is dropped only once its right end is left of x = 0. Its end still becomes
            // the base for the next item, so later items keep their positions.
            if(xEnd < 0) {
                iterator.remove();
                recycledQueue.add(item);
            } else {
                // Records the base of the first item still visible, so dropping items ahead of it
                // does not shift the strip.
                if(offset == Integer.MAX_VALUE) {
                    offset = nextOffset;
                }

                // The baseline sits at two thirds of the height, computed in integer steps: a
                // height of 100 gives 33 * 2 = 66. Each text is drawn twice, first as an outline
                // stroke and then as a fill over it.
                canvas.drawText(item.donation.getName(), xStart,viewHeight/3 * 2, outlinePaint);
                canvas.drawText(item.donation.getName(), xStart,viewHeight/3 * 2, fillPaint);
                String text = "$" + item.donation.formatAmount();
                // The amount starts 10 px after the name, which matches the 10 px included in
                // totalWidth.
                canvas.drawText(text, xStart + item.nameWidth + 10, viewHeight/3 * 2, outlinePaint);
                canvas.drawText(text, xStart + item.nameWidth + 10,viewHeight/3 * 2, highlightPaint);
            }
            nextOffset = xEnd;
        }

        if(offset == Integer.MAX_VALUE) {
            offset = nextOffset;
        }

        // A new item enters only when the last item ends at least 40 px inside the right edge.
        // With width 1000 and the last end at 950, the new xOffset is 50, so the item starts
        // exactly at x = 1000.
        if(nextOffset <= (viewWidth - 40)) {
            DonationScrollItem nextItem = getOneDonationInfo();
            if(nextItem != null) {
                nextItem.xOffset = this.viewWidth - nextOffset;
                activeQueue.add(nextItem);
                // When the new item is the only one, the strip restarts at the right edge with no
                // gap, whatever value scrollOffset had drifted to while empty.
                if(activeQueue.size() == 1) {
                    offset = viewWidth;
                    nextItem.xOffset = 0;
                }
            }
        }
        // Subtracting 5 moves every item 5 px left on the next draw.
        this.scrollOffset = offset - 5;
    }

    /**
     * Pending items take priority over recycled ones; returns null when both queues are empty.
     */
    private DonationScrollItem getOneDonationInfo() {
        if(this.pendingQueue.size() > 0) {
            return this.pendingQueue.pollFirst();
        } else if (recycledQueue.size() > 0) {
            return  this.recycledQueue.pollFirst();
        }
        return null;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resets the scroll start to the right edge, so the first item enters from off screen.
        this.viewWidth = w;
        this.viewHeight = h;
        this.scrollOffset = w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


    public void addDonation(DonationInfo donation) {
        // Type 1 entries are not shown in the ticker.
        if(donation.getType() == 1) {
            return;
        }
        DonationScrollItem item = new DonationScrollItem();
        Rect rect = new Rect();

        // Widths come from the outline paint's text bounds, so the name and the amount are
        // measured with the same text size used to draw them.
        outlinePaint.getTextBounds(donation.getName(), 0, donation.getName().length(), rect);
        int nameWidth = rect.right - rect.left;
        item.nameWidth = nameWidth;
        String price = "$" + donation.formatAmount();

        outlinePaint.getTextBounds(price, 0, price.length(), rect);

        int priceWidth = rect.right - rect.left;

        item.totalWidth = nameWidth + priceWidth + 10;
        item.donation = donation;
        // A placeholder: onDraw sets xOffset again before the item is first drawn.
        item.xOffset = 40;

        this.pendingQueue.add(item);
    }


}
