/*
 * Binds one PictureItem to a grid tile in a PicturePickerView and keeps the owner's selection
 * state in step with taps, which ItemClickListener routes here. Type 0 tiles show only an add
 * icon. Picture tiles show a select mark and either a bitmap or an image that Glide loads from a
 * resource id or a file path.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talrario.screen.recorder.main.picture.picker.AnalyticsReporter;
import com.talrario.screenrecorder.R;

class RecommendedViewHolder extends RecyclerView.ViewHolder {
    private ImageView pictureView;
    final PicturePickerView owner;
    PictureItem item;
    private View containerView;
    private View addIcon;
    private ImageView selectIcon;

    RecommendedViewHolder(PicturePickerView view, View root) {
        super(root);
        owner = view;
        containerView = root.findViewById(R.id.recommended_picture_container);
        addIcon = root.findViewById(R.id.add_icon);
        pictureView = root.findViewById(R.id.recommended_picture);
        selectIcon = root.findViewById(R.id.select_icon);
        containerView.setOnClickListener(new ItemClickListener(this, view));
    }

    /**
     * The owner's selection is cleared first so only one tile stays selected. The selected picture
     * is read from the owner's list at that position.
     */
    void selectItem(int position) {
        owner.clearSelection(false);
        item.selected = true;
        owner.selectedPicture = owner.pictures.get(position);
    }

    final void deselectItem() {
        item.selected = false;
        owner.selectedPicture = null;
    }

    void bind(PictureItem data) {
        item = data;
        // Visibility is set first so a recycled tile that switches between the add tile and a
        // picture tile shows the right views.
        updateVisibility(data.type);
        if (data.type == 1) {
            pictureView.setImageBitmap(data.thumbnail);
        } else if (data.type == 2) {
            Glide.with(owner.getContext()).load(data.resId).into(pictureView);
        } else if (data.type == 3) {
            Glide.with(owner.getContext()).load(data.path).into(pictureView);
        } else if (data.type == 4) {
            pictureView.setImageBitmap(data.thumbnail);
        }
        // The select mark follows the item's own flag, which selectItem and deselectItem set.
        selectIcon.setSelected(data.selected);
    }

    private void updateVisibility(int type) {
        addIcon.setVisibility((type == 0 ? View.VISIBLE : View.GONE));
        pictureView.setVisibility((type == 0 ? View.GONE : View.VISIBLE));
        selectIcon.setVisibility((type == 0 ? View.GONE : View.VISIBLE));
    }

    /**
     * Opens the media picker with camera and GIFs turned off. Request code 1000 comes back to
     * BackgroundPictureActivity.onActivityResult, which passes the first picked path to the local
     * picker's folder dialog.
     */
    final void openPicker() {
        AnalyticsReporter.newTracker()
                .setShowCamera(false)
                .setMaxCount(2)
                .setDataType(2)
                .setShowGif(false)
                .setMaxCount(1)
                .start((Activity) owner.getContext(), 1000);
    }
}
