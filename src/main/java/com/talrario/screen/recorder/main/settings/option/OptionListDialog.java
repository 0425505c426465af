/*
 * Base dialog that shows a vertical, scrollable list of rows built from a list of items. setItems
 * inflates one row per item, gives each row its position as its view id, and passes the row and
 * its item to the subclass's bindItem. A click comes back through onClick, which uses that id to
 * look up the item for the listener. Rows can only be clicked after setItems has run, because
 * onClick reads the items list.
 */
package com.talrario.screen.recorder.main.settings.option;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talrario.screen.recorder.ui.CustomDialog;

import java.util.List;

public abstract class OptionListDialog<T> extends CustomDialog implements View.OnClickListener {
    private ScrollView scrollView;
    private LinearLayout ll;
    private final ViewGroup.LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    public List<T> items;
    public ItemClickListener itemClickListener;

    protected abstract void bindItem(View view, T t);


    public OptionListDialog(Context context) {
        super(context);
        scrollView = new ScrollView(context);
        ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(ll);
        addContent(scrollView);
        setCloseButtonVisible(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * A null list is ignored. Each call appends rows to the existing ones, and ids restart at 0,
     * while items points only to the latest list.
     */
    public void setItems(int layId, List<T> items) {
        if (items != null) {
            this.items = items;
            LayoutInflater from = LayoutInflater.from(getContext());
            for (int i = 0; i < items.size(); i++) {
                // The row is inflated with no parent, so itemLayoutParams (full width, wrap
                // height) decide its size when it is added.
                View inflate = from.inflate(layId, null);
                // the item position doubles as the view id
                inflate.setId(i);
                inflate.setOnClickListener(this);
                ll.addView(inflate, itemLayoutParams);
                bindItem(inflate, items.get(i));
            }
        }
    }

    @Override
    public void setHeight(int height) {
        // The scroll view gets layout params when it is added to the dialog content in the
        // constructor; this method changes only their height field.
        this.scrollView.getLayoutParams().height = height;
    }

    /**
     * Scrolls the list down by offset pixels once its rows have been laid out.
     */
    public void setScrollOffset(final int offset) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, offset);
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // Example: the row at index 2 has id 2 and maps to items.get(2).
            itemClickListener.onItemClick(view, view.getId(), items.get(view.getId()));
        }
    }
}
