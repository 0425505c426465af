/*
 * Binds a video grid cell. It sizes the thumbnail from the screen width and column count and loads
 * the frame with Glide. It also shows the name and formatted duration, plus a numbered selection
 * badge. Sizing happens once in onInitialized, and bind runs for each item. A tap on the badge
 * toggles selection through the adapter, unless the optional limiter refuses, and then triggers a
 * full refresh so every cell's badge number is recomputed.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.picture.picker.data.VideoItem;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.TimeFormatter;
import com.talrario.screenrecorder.R;

class VideoViewHolder extends BaseViewHolder {
    private boolean selected;
    public TextView name;
    public TextView duration;
    public ImageView thumb;
    public TextView selectView;

    @Override // com.talrario.screen.recorder.main.picture.picker.adapter2.BaseViewHolder
    public void onInitialized() {
        updateThumbSize(this.itemView.getContext());
        // In audio select mode the badge is hidden, so videos cannot be picked from that screen.
        if (this.audioSelectMode) {
            this.selectView.setVisibility(View.GONE);
        }
    }

    private void updateThumbSize(Context context) {
        int screenWidth = ScreenUtils.getScreenWidth(RecorderApplication.getAppContext());
        int baseWidth = context.getResources().getDimensionPixelSize(R.dimen.__picker_video_item_width);
        int baseHeight = context.getResources().getDimensionPixelSize(R.dimen.__picker_video_item_height);
        // itemSize is the column count and must be positive, since it is the divisor below.
        int columns = this.itemSize;
        // The screen width minus one margin per gap, columns plus one gaps in all, is shared
        // equally; for example, a 1080 px screen, a 12 px margin and 3 columns give (1080 - 48) /
        // 3 = 344 px.
        int itemWidth = (screenWidth - (context.getResources().getDimensionPixelSize(R.dimen.durec_picture_list_image_margin) * (columns + 1))) / columns;
        // The height keeps the base item's aspect ratio using integer division; for example, 344
        // px wide with a 160 by 90 base gives 30960 / 160 = 193 px.
        int itemHeight = (itemWidth * baseHeight) / baseWidth;
        // The cast assumes the thumbnail's parent is a FrameLayout; any other parent's params
        // would throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.thumb.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        this.thumb.setLayoutParams(layoutParams);
    }

    public VideoViewHolder(View view) {
        super(view);
        this.name = view.findViewById(R.id.durec_video_name);
        this.duration = view.findViewById(R.id.durec_video_duration);
        this.thumb = view.findViewById(R.id.durec_video_thumb);
        this.selectView = view.findViewById(R.id.durec_video_selected);
        this.selectView.setOnClickListener(this);
    }

    @Override // com.talrario.screen.recorder.main.picture.picker.adapter2.BaseViewHolder
    public void bind(MediaEntity mediaEntity, int position) {
        super.bind(mediaEntity, position);
        this.selected = this.adapter.isSelected(this.item);
        if (this.selected) {
            // The badge shows the item's 1-based place in the selection; for example, index 2
            // shows "3".
            this.selectView.setText(String.valueOf(this.adapter.indexOfItem(this.item) + 1));
        } else {
            this.selectView.setText("");
        }
        this.selectView.setSelected(this.selected);
        this.thumb.setSelected(this.selected);
        String path = mediaEntity.getPath();
        if (!TextUtils.isEmpty(path)) {
            // The thumbnail is decoded at the base item size, not at the computed cell size; the
            // view's layout params then scale it.
            RequestOptions options = new RequestOptions().dontAnimate().override(this.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.__picker_video_item_width), this.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.__picker_video_item_height)).placeholder(R.drawable.__picker_video_no_thumb).error(R.drawable.__picker_video_no_thumb);
            this.glide.load(path).apply(options).into(this.thumb);
            this.name.setText(((VideoItem) mediaEntity).getName());
            // The cast to VideoItem means bind expects only video entities whose path is not
            // empty.
            this.duration.setText(TimeFormatter.formatDuration(((VideoItem) mediaEntity).getDuration()));
        }
    }

    @Override // com.talrario.screen.recorder.main.picture.picker.adapter2.BaseViewHolder, android.view.View.OnClickListener
    public void onClick(View view) {
        super.onClick(view);
        if (view == this.selectView) {
            // With no limiter the toggle always goes through; otherwise the limiter sees the path,
            // the current state and the selection so far, and can refuse.
            boolean canSelect = this.limiter != null ? this.limiter.onSelectionChanged(this.item.getPath(), this.selected, this.adapter.getSelectedList()) : true;
            if (canSelect) {
                this.adapter.toggleSelected(this.item);
                // A full refresh rebinds every cell so that badge numbers stay in order after any
                // toggle.
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
