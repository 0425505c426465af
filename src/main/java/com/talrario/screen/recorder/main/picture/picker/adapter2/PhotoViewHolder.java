/*
 * Binds a photo grid cell: it loads a thumbnail with Glide and shows a numbered selection badge.
 * Tapping the badge toggles selection through the adapter, unless the optional limiter refuses. A
 * full data refresh follows each toggle, so the badge numbers on every cell stay in order.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screenrecorder.R;

class PhotoViewHolder extends BaseViewHolder {
    private boolean selected;
    protected ImageView photo;
    protected TextView selectView;

    @Override // com.talrario.screen.recorder.main.picture.picker.adapter2.BaseViewHolder
    public void onInitialized() {
        // In audio select mode the badge is hidden, so photos cannot be picked from that screen.
        if (this.audioSelectMode) {
            this.selectView.setVisibility(View.GONE);
        }
    }

    public PhotoViewHolder(View view) {
        super(view);
        this.photo = view.findViewById(R.id.iv_photo);
        this.selectView = view.findViewById(R.id.v_selected);
        // Only the badge is wired here; a tap elsewhere on the cell goes to the base class's
        // onClick handling alone.
        this.selectView.setOnClickListener(this);
    }

    @Override // com.talrario.screen.recorder.main.picture.picker.adapter2.BaseViewHolder
    public void bind(MediaEntity mediaEntity, int position) {
        super.bind(mediaEntity, position);
        this.selected = this.adapter.isSelected(this.item);
        if (this.selected) {
            // The badge shows the item's 1-based place in the selection; for example, index 0
            // shows "1" and unselected cells show an empty label.
            this.selectView.setText(String.valueOf(this.adapter.indexOfItem(this.item) + 1));
        } else {
            this.selectView.setText("");
        }
        this.selectView.setSelected(this.selected);
        this.photo.setSelected(this.selected);
        String path = mediaEntity.getPath();
        if (!TextUtils.isEmpty(path)) {
            // The width dimension is used for both sides, so each thumbnail is decoded as a
            // square.
            RequestOptions options = new RequestOptions().dontAnimate().override(this.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.__picker_video_item_width), this.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.__picker_video_item_width)).placeholder(R.drawable.__picker_ic_photo_black_48dp).error(R.drawable.__picker_ic_photo_black_48dp);
            this.glide.load(path).apply(options).into(this.photo);
        }
    }

    @Override // com.talrario.screen.recorder.main.picture.picker.adapter2.BaseViewHolder, android.view.View.OnClickListener
    public void onClick(View view) {
        super.onClick(view);
        if (view == this.selectView) {
            // When no limiter is set the toggle is always allowed; otherwise the limiter gets the
            // path, the current state and the selection so far, and can veto.
            boolean canSelect = this.limiter != null ? this.limiter.onSelectionChanged(this.item.getPath(), this.selected, this.adapter.getSelectedList()) : true;
            if (canSelect) {
                this.adapter.toggleSelected(this.item);
                // A full refresh rebinds every cell, which renumbers all badges after an item is
                // removed from the middle of the selection.
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
