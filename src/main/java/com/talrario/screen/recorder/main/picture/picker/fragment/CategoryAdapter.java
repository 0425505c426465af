package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talrario.screenrecorder.R;

/**
 * One row per group in fragment.medias. selectedPosition starts at 0, so the first group is
 * highlighted until changed.
 */
class CategoryAdapter extends RecyclerView.Adapter {

    final OnlineMusicFragment fragment;
    private int selectedPosition;

    CategoryAdapter(OnlineMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategoryHolder((CategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryHolder(parent, viewType);
    }

    public CategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params on the row's root are not applied.
        return new CategoryViewHolder(fragment, LayoutInflater.from(parent.getContext()).inflate(R.layout.durec_music_category_item, null));
    }

    public void bindCategoryHolder(CategoryViewHolder holder, int position) {
        holder.bind(position, selectedPosition);
    }

    @Override
    public int getItemCount() {
        return fragment.medias.size();
    }

    /**
     * Full redraw so that both the old and the new selected rows update.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
