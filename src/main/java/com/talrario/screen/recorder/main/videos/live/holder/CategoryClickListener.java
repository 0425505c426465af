/*
 * Handles a tap on a category chip. It finds the item's adapter position and fires the selection
 * callback, then animates a horizontal scroll that moves the chip's centre to the middle of the
 * screen.
 */
package com.talrario.screen.recorder.main.videos.live.holder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;

class CategoryClickListener implements View.OnClickListener {

    final CategoryViewHolder holder;
    final View itemView;


    CategoryClickListener(CategoryViewHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (null != holder.recyclerView) {
            holder.position = holder.layoutManager.getPosition(itemView);
            Logger.info("gatecamehory", "position = " + holder.position);
            int firstVisiblePosition = holder.layoutManager.findFirstVisibleItemPosition();

            int halfScreenWidth = ScreenUtils.getScreenWidth(holder.context) / 2;
            // RecyclerView children are indexed from the first visible item, so subtracting
            // firstVisiblePosition from the adapter position gives the index of this item's view.
            int itemLeftDistance = holder.recyclerView.getChildAt(holder.position - firstVisiblePosition).getLeft();
            int viewHalfWidth = v.getWidth() / 2;
            Logger.info("gatecamehory", "halfScreenWidth= " + halfScreenWidth + ", itemLeftDistance = " + itemLeftDistance + " , viewHalfWidth = " + viewHalfWidth);
            // Gap between the chip's centre and the screen centre. With a screen 1080 wide (half
            // 540), left 700 and width 200 (half 100), dx is 260, so scrolling by 260 moves the
            // chip's centre to 540.
            final int dx = itemLeftDistance + viewHalfWidth - halfScreenWidth;

            holder.adapter.notifyDataSetChanged();
            if (null != holder.listener) {
                holder.listener.onPositionSelected(holder.position);
            }

            ValueAnimator valueAnimator = ObjectAnimator.ofInt(0, dx).setDuration(300);
            valueAnimator.addUpdateListener(new ScrollAnimatorListener(this));
            valueAnimator.start();
        }
    }
}
