/*
 * Recycler item adapter that draws each stitch piece as an image with a two-handle slider, reading
 * everything live from the activity's shared pieces list. bindItem sets the slider range from the
 * piece's edges and enables handles based on the offsetX flags of this piece and the one before
 * it. It then picks a frame and outer margin by position and crops the image with negative margins
 * once the piece has its sizes. Until then it defers sizing to an ImageSizeTask posted on the
 * view.
 */
package com.talrario.screen.recorder.main.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrario.screen.recorder.main.picture.ui.ItemAdapter;
import com.talrario.screen.recorder.main.picture.ui.StitchSliderView;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class StitchAdapter2 extends ItemAdapter<ItemViewHolder> {

    final PictureStitchActivity activity;

    StitchAdapter2(PictureStitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pieces.size();
    }

    @Override
    public ItemViewHolder createItem(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View root = LayoutInflater.from(context).inflate(R.layout.durec_snitch_item, parent, false);
        return new ItemViewHolder(activity, root);
    }

    @Override
    public void bindItem(ItemViewHolder holder, final int position) {
        final ComposePiece piece = activity.pieces.get(position);

        StitchSliderView rangeSeekBar = holder.rangeSeekBar;
        rangeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, piece));
        // The scope is the visible band height, and the line positions are measured from
        // piece.top. For example, top 100, bottom 600, left 150 and right 500 give a scope of 500
        // with lines at 50 and 400.
        rangeSeekBar.setScopeHeight(piece.bottom - piece.top);
        rangeSeekBar.setLineRange(piece.left - piece.top, piece.right - piece.top);
        updateSliderEnable(rangeSeekBar, position);

        applyFrame(holder.frame, position);
        applyMargins(rangeSeekBar, position);

        ImageView imageView = holder.imageView;
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(piece.bitmap);

        // The crop is only applied when both order and kind are non-zero. With kind 1000, top 100
        // and bottom 600, the margins become -100 and -400, trimming 100 px above and 400 px
        // below.
        boolean computed = piece.order != 0 && piece.kind != 0;
        if (computed) {
            ViewGroup.MarginLayoutParams ivLp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            ivLp.topMargin = -piece.top;
            ivLp.bottomMargin = -(piece.kind - piece.bottom);
            Logger.info(PictureStitchActivity.TAG, "position:" + position);
            Logger.info(PictureStitchActivity.TAG, "ivLp.topMargin:" + ivLp.topMargin);
            Logger.info(PictureStitchActivity.TAG, "ivLp.bottomMargin:" + ivLp.bottomMargin);
            imageView.setLayoutParams(ivLp);
        } else {
            // Sizes are not ready yet, so the sizing work is posted to the view's queue to run
            // after this bind returns.
            imageView.post(new ImageSizeTask(this, piece, imageView, position));

        }

    }

    /**
     * offsetX == 1 marks the seam below a piece as usable. The first row depends only on itself,
     * the last row only on the previous piece. A middle row takes its bottom handle from itself
     * and its top handle from the previous piece. With a single piece, the position 0 branch
     * always applies.
     */
    private void updateSliderEnable(StitchSliderView slider, int position) {
        ComposePiece thisPiece = activity.pieces.get(position);
        ComposePiece previousPiece = null;
        if (position - 1 >= 0) {
            previousPiece = activity.pieces.get(position - 1);
        }

        if (position == 0) {
            if (thisPiece.offsetX == 1) {
                // 消耗了, 都可以滑动
                slider.setTopSliderEnable(true);
                slider.setBottomSliderEnable(true);
            } else {
                // 没有消耗, 都不可以用
                slider.setTopSliderEnable(false);
                slider.setBottomSliderEnable(false);
            }
        } else if (position == activity.pieces.size() - 1) {
            if (previousPiece != null && previousPiece.offsetX == 1) {
                slider.setTopSliderEnable(true);
                slider.setBottomSliderEnable(true);
            } else {
                slider.setTopSliderEnable(false);
                slider.setBottomSliderEnable(false);
            }

        } else {
            // 其他位置
            // 底部的滑块可以滑动
            if (thisPiece.offsetX == 1) {
                // 消耗了, 可以滑动
                slider.setBottomSliderEnable(true);
            } else {
                slider.setBottomSliderEnable(false);
            }

            // 顶部, 只有上一个消耗了, 才可以滑动
            if (previousPiece != null && previousPiece.offsetX == 1) {
                slider.setTopSliderEnable(true);
            } else {
                slider.setTopSliderEnable(false);
            }
        }

    }

    /**
     * Row 0 gets the top frame before the last-row check, so a single piece is framed as a top
     * row.
     */
    private void applyFrame(View view, int position) {
        if (position == 0) {
            view.setBackgroundResource(R.drawable.durec_stitch_item_top_frame);
        } else if (position == activity.pieces.size() - 1){
            view.setBackgroundResource(R.drawable.durec_stitch_item_bottom_frame);
        } else {
            view.setBackgroundResource(R.drawable.durec_stitch_item_middle_frame);
        }

    }

    /**
     * Only the outer edge of the first and last rows gets a margin; middle rows are zeroed, so
     * recycled views keep no stale margins.
     */
    private void applyMargins(View view, int position) {
        if (itemMargin == 0) {
            itemMargin = StitchSliderView.dpToPx(2);
        }

        if (position == 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = itemMargin;
            view.setLayoutParams(layoutParams);
        } else if (position == activity.pieces.size() - 1) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = itemMargin;
            view.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Outer margin in pixels; it stays 0 until applyMargins first sets it to 2 dp, and is reused
     * after that.
     */
    private int itemMargin = 0;

}
