/*
 * Combines two item adapters in one RecyclerView, and the primary adapter alone sets the row
 * count. Each row gets a view from the primary adapter and, when a secondary adapter is given, a
 * second view in its middle container. Creating a row inflates the entry layout and adds the item
 * views. Binding a row sets positions, binds both views, hides the secondary view on the last row
 * and posts a task that sizes the margins from the middle container's height.
 */
package com.talrario.screen.recorder.main.picture.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screenrecorder.R;

public class LongImageAdapter extends RecyclerView.Adapter {
    final LongImageRecyclerView recyclerView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns what createHolder builds, which is
        // always an EntryViewHolder.
        bindHolder((EntryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    private ItemAdapter primaryAdapter;
    private ItemAdapter secondaryAdapter;

    LongImageAdapter(LongImageRecyclerView recyclerView, ItemAdapter primaryAdapter, ItemAdapter secondaryAdapter) {
        this.recyclerView = recyclerView;
        this.primaryAdapter = primaryAdapter;
        this.secondaryAdapter = secondaryAdapter;
    }

    public EntryViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.durec_longimage_entry_item, parent, false);
        EntryViewHolder holder = new EntryViewHolder(recyclerView, view);
        holder.topContainer = view.findViewById(R.id.longimage_entry_container);
        holder.itemContainer = view.findViewById(R.id.longimage_entry_item_container);
        holder.middleContainer = view.findViewById(R.id.longimage_entry_middle_container);
        holder.emptySpace = view.findViewById(R.id.longimage_entry_empty_space);

        // A null from the primary adapter fails here, before addView is reached.
        ItemViewHolder itemViewHolder = primaryAdapter.createItem(parent, viewType);
        if (itemViewHolder == null) {
            throw new NullPointerException("itemViewHolder is null");
        }
        holder.itemHolder = itemViewHolder;
        holder.itemContainer.addView(itemViewHolder.itemView);

        // With no secondary adapter, middleHolder stays null; bindHolder tests the same field
        // before using it.
        if (secondaryAdapter != null) {
            ItemViewHolder middleHolder = secondaryAdapter.createItem(parent, viewType);
            if (middleHolder == null) {
                throw new NullPointerException("middleHolder is null");
            }
            holder.middleHolder = middleHolder;
            holder.middleContainer.addView(middleHolder.itemView);
        }
        return holder;
    }

    public void bindHolder(EntryViewHolder holder, int position) {
        holder.itemHolder.setPosition(position);
        primaryAdapter.bindItem(holder.itemHolder, position);

        if (secondaryAdapter != null) {
            holder.middleHolder.setPosition(position);
            secondaryAdapter.bindItem(holder.middleHolder, position);
            // INVISIBLE keeps the view's space in the layout; with 5 items, only position 4 hides
            // it.
            if (position == primaryAdapter.getCount() - 1) {
                holder.middleHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                holder.middleHolder.itemView.setVisibility(View.VISIBLE);
            }
        }
        // Posting defers the margin pass to a later message on the view's queue.
        recyclerView.post(new HolderLayoutTask(this, holder));
    }

    /**
     * Pulls the outer container up by half the middle height and gives the spacer that half as its
     * height. For example, a 41 px middle gives bottomMargin -20 and spacer height 20, because
     * integer division truncates toward zero.
     */
    final void adjustHolderMargins(EntryViewHolder holder) {
        int middleHeight = holder.middleContainer.getHeight();

        ViewGroup.MarginLayoutParams topContainerParams = (ViewGroup.MarginLayoutParams) holder.topContainer.getLayoutParams();
        topContainerParams.bottomMargin = -middleHeight / 2;
        holder.topContainer.setLayoutParams(topContainerParams);

        ViewGroup.LayoutParams emptySpaceParams = holder.emptySpace.getLayoutParams();
        emptySpaceParams.height = middleHeight / 2;
        holder.emptySpace.setLayoutParams(emptySpaceParams);
    }

    @Override
    public int getItemCount() {
        return primaryAdapter.getCount();
    }
}
