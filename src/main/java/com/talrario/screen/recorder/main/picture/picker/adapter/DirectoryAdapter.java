/*
 * Feeds the folder list of the directory popup. Each row shows one MediaGroup, bound through a
 * FolderViewHolder that is created once per inflated row and kept in the view's tag for reuse.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

public class DirectoryAdapter extends BaseAdapter {
    Context context;
    /**
     * Size and context are stored package-visible; this class never reads them itself.
     */
    int widthPx;
    int heightPx;
    /**
     * The constructor replaces this default with the caller's list itself, so changes to that list
     * show after notifyDataSetChanged.
     */
    private List<MediaGroup> items = new ArrayList<>();
    /**
     * Stored like the fields above and likewise never read here.
     */
    int mode;

    public DirectoryAdapter(Context context, List<MediaGroup> images, int width, int height, int mode) {
        items = images;
        this.context = context;
        widthPx = width;
        heightPx = height;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public MediaGroup getEntity(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the group's hashCode, so they are only as distinct as MediaGroup's hashing
        // makes them.
        return items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.__picker_item_directory, parent, false);
            holder = new FolderViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        holder.bind(items.get(position));
        return convertView;
    }

}
