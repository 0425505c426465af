/*
 * Builds and binds the toolbar row for each stitch piece, whose buttons are two scissors, reset
 * and cancel. All four route to one StitchClickListener per bind. Binding reads the piece at the
 * same index in activity.pieces: offsetX chooses between the first and second scissors groups, and
 * cropped decides whether reset shows.
 */
package com.talrario.screen.recorder.main.picture;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.main.picture.ui.ItemAdapter;
import com.talrario.screen.recorder.main.picture.ui.ItemViewHolder;
import com.talrario.screenrecorder.R;

class StitchAdapter extends ItemAdapter {
    final PictureStitchActivity activity;


    StitchAdapter(PictureStitchActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        bindStitchHolder((ToolbarViewHolder) holder, position);
    }

    @Override
    public ItemViewHolder createItem(ViewGroup parent, int viewType) {
        return createStitchHolder(parent, viewType);
    }

    public ToolbarViewHolder createStitchHolder(ViewGroup parent, int viewType) {
        // The holder fields take these roles here: back and preview are the first scissors
        // container and button, title is reset, done and edit are the second scissors container
        // and button, and delete is cancel.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.durec_longimage_middle_item, parent, false);
        ToolbarViewHolder holder = new ToolbarViewHolder(activity, view);
        holder.back = view.findViewById(R.id.durec_stitch_scissors1_container);
        holder.preview = view.findViewById(R.id.durec_stitch_scissors1);
        holder.title = view.findViewById(R.id.durec_stitch_reset);
        holder.done = view.findViewById(R.id.durec_stitch_scissors2_container);
        holder.edit = view.findViewById(R.id.durec_stitch_scissors2);
        holder.delete = view.findViewById(R.id.durec_stitch_cancel);
        return holder;
    }

    public void bindStitchHolder(ToolbarViewHolder holder, final int position) {
        // A new listener is made on each bind for the holder being bound; it reads the holder's
        // position only when clicked.
        StitchClickListener listener = new StitchClickListener(activity, holder);
        holder.preview.setOnClickListener(listener);
        holder.title.setOnClickListener(listener);
        holder.edit.setOnClickListener(listener);
        holder.delete.setOnClickListener(listener);
        ComposePiece item = (ComposePiece) activity.pieces.get(position);
        // 0: scissors shown, 1: the overlap between this piece and the next is being adjusted
        if(item.offsetX == 0)
        {
            holder.back.setVisibility(View.VISIBLE);
            holder.done.setVisibility(View.INVISIBLE);
            // Reset is offered only after the pair has been cut and saved, because
            // StitchClickListener.saveAdjust is what sets cropped.
            if(item.cropped)
            {
                holder.title.setVisibility(View.VISIBLE);
            }else
            {
                holder.title.setVisibility(View.INVISIBLE);
            }
        }else if(item.offsetX == 1)
        {
            // While adjusting, the first scissors hide and the second group shows, and reset keeps
            // whatever visibility it had. For any other offsetX, binding changes no visibility at
            // all.
            holder.back.setVisibility(View.INVISIBLE);
            holder.done.setVisibility(View.VISIBLE);
        }
    }
}
