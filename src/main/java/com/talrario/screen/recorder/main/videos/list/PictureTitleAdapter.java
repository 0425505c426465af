/*
 * Feeds the header's drop-down list. It reads entries straight from the holder's items field on
 * every call, so a list swapped in by updateItems appears once the adapter is notified. Each row
 * view keeps its HeadItemHolder in the view tag for reuse.
 */
package com.talrario.screen.recorder.main.videos.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talrario.screen.recorder.main.videos.adapter.card.CardCounters;
import com.talrario.screenrecorder.R;

class PictureTitleAdapter extends BaseAdapter {
    final VideoListHeaderHolder owner;

    PictureTitleAdapter(VideoListHeaderHolder vh) {
        this.owner = vh;
    }

    @Override
    public Object getItem(int position) {
        return getVideo(position);
    }

    @Override
    public int getCount() {
        // The holder's current list is read on each call and never copied, so the count always
        // matches the field.
        return this.owner.items.size();
    }

    public CardCounters getVideo(int i) {
        return (CardCounters) this.owner.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than entries.
        return (long) i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadItemHolder holder;
        // A new row inflates the layout and stores its holder in the tag. A recycled row takes the
        // holder back from the tag, so both paths depend on the tag being set.
        if (convertView == null) {
            convertView = this.owner.inflater.inflate(R.layout.durec_picture_list_title_list_item, parent, false);
            holder = new HeadItemHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeadItemHolder) convertView.getTag();
        }
        holder.bind((CardCounters) this.owner.items.get(position));
        return convertView;
    }
}
