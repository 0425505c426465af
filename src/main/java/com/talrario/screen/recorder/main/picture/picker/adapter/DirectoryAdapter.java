package com.talrario.screen.recorder.main.picture.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup2;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the folder popup, with rows bound by FolderViewHolder. The size and mode fields are
 * kept on the adapter for the holder's use.
 */
public class DirectoryAdapter extends BaseAdapter {
    Context context;
    int widthPx;
    int heightPx;
    private List<MediaGroup2> items = new ArrayList<>();
    int mode;

    public DirectoryAdapter(Context context, List<MediaGroup2> images, int width, int height, int mode) {
        // The caller's list is kept, not copied, so later changes to it show after
        // notifyDataSetChanged.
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
    public Object getItem(int i) {
        return getEntity(i);
    }

    public MediaGroup2 getEntity(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids come from the group's hashCode, not its position.
        return items.get(i).hashCode();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        // Rows are recycled. A view is inflated and tagged with its holder only once, and later
        // calls reuse that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.__picker_item_directory, parent, false);
            holder = new FolderViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        holder.bind(items.get(i));
        return convertView;
    }

}
