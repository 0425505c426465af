package com.talrario.screen.recorder.ui.listener;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.ui.tree.holder.BaseItemHolder;
import com.talrario.screen.recorder.ui.tree.model.TargetViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree of TargetViewHolder nodes as a flat list: each selected expandable node is followed
 * by its children. The rows are worked out again on every change, so changed children show after
 * notifyDataSetChanged().
 */
public abstract class TargetListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List items;
    private final List<Object> itemTypes = new ArrayList<>();
    private List<Object> rows = new ArrayList<>();
    private ItemListener expandListener;

    protected TargetListAdapter(List items) {
        this.items = items;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rows = flatten(TargetListAdapter.this.items);
            }
        });
        rows = flatten(items);
    }

    public abstract BaseItemHolder createHolder(Object itemType);

    public abstract Object getItemType(Object item);

    public void setExpandListener(ItemListener listener) {
        this.expandListener = listener;
    }

    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemType(rows.get(position));
        int index = itemTypes.indexOf(type);
        if (index < 0) {
            itemTypes.add(type);
            index = itemTypes.size() - 1;
        }
        return index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemHolder holder = createHolder(itemTypes.get(viewType));
        View view = LayoutInflater.from(parent.getContext()).inflate(holder.getLayoutId(), parent, false);
        holder.attach(this);
        holder.bindViews(view);
        return new RowHolder(view, holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((RowHolder) viewHolder).holder.bindData(rows.get(position), position);
    }

    /**
     * Flips the node of the given row between expanded and collapsed and tells the listener.
     */
    public void toggle(BaseItemHolder holder) {
        TargetViewHolder item = holder.getItem();
        if (item == null || !item.isExpandable()) {
            return;
        }
        item.setSelected(!item.isSelected());
        notifyDataSetChanged();
        if (expandListener != null) {
            if (item.isSelected()) {
                expandListener.onTargetSelected(item, holder.getPosition());
            } else {
                expandListener.onTargetExpanded(item, holder.getPosition());
            }
        }
    }

    private static List<Object> flatten(List<?> nodes) {
        List<Object> out = new ArrayList<>();
        if (nodes == null) {
            return out;
        }
        for (Object node : nodes) {
            out.add(node);
            if (node instanceof TargetViewHolder) {
                TargetViewHolder target = (TargetViewHolder) node;
                if (target.isExpandable() && target.isSelected()) {
                    out.addAll(flatten(target.getChildren()));
                }
            }
        }
        return out;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final BaseItemHolder holder;

        RowHolder(View itemView, BaseItemHolder holder) {
            super(itemView);
            this.holder = holder;
        }
    }
}
