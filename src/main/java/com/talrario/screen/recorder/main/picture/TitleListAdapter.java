/*
 * List adapter for the title list that shows the host's filter groups, reading them live from the
 * picture adapter's host through the directory holder. getView reuses rows through a
 * HeadItemHolder stored as the view tag, and binds the group at that position.
 */
package com.talrario.screen.recorder.main.picture;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talrario.screenrecorder.R;

class TitleListAdapter extends BaseAdapter {

    final PictureDirViewHolder holder;

    TitleListAdapter(PictureDirViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object getItem(int position) {
        return getFilterItem(position);
    }

    @Override
    public int getCount() {
        // The count follows groups directly, so changes to that list need notifyDataSetChanged
        // before the list is laid out again.
        return holder.pictureAdapter.host.groups.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the group's hashCode, so two groups with equal hashes share an id.
        return getFilterItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadItemHolder viewHolder;
        View view;
        // New rows are inflated without attaching so the list can add them itself; recycled rows
        // already carry the holder set as their tag.
        if (convertView == null) {
            view = holder.pictureAdapter.host.inflater.inflate(R.layout.durec_picture_list_title_list_item,
                    parent, false);
            viewHolder = new HeadItemHolder(this, view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (HeadItemHolder) view.getTag();
        }
        viewHolder.bind(getFilterItem(position));
        return view;
    }

    public PictureFilterItem getFilterItem(int position) {
        return holder.pictureAdapter.host.groups.get(position);
    }
}
