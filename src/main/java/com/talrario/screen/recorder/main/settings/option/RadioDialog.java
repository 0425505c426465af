/*
 * Single-choice list dialog whose rows are OptionItems. bindOption fills each row's title and
 * subtitles and marks the row as disabled or selected. A click is handled 250 ms later by an
 * OptionItemClickRunnable, which reports the choice and closes the dialog. The attached flag
 * follows window attach and detach, so that delayed task can skip its work once the dialog has
 * left the window.
 */
package com.talrario.screen.recorder.main.settings.option;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

public class RadioDialog extends OptionListDialog {
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; the delayed click task reads
     * it.
     */
    boolean attached;

    @Override
    protected void bindItem(View view, Object item) {
        // RadioDialog extends the raw OptionListDialog type, so items arrive as Object. Every item
        // must be an OptionItem, or this cast throws.
        bindOption(view, (OptionItem) item);
    }

    public RadioDialog(Context context) {
        super(context);
        this.attached = false;
    }

    @Override
    public void onAttachedToWindow() {
        this.attached = true;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View view) {
        // Replaces the base class's immediate callback with one that TaskRunner runs 250 ms later.
        // Each tap creates its own task.
        TaskRunner.runDelayed(new OptionItemClickRunnable(this, view), 250);
    }

    protected void bindOption(View itemView, OptionItem item) {
        TextView txtItemName = itemView.findViewById(R.id.item_name);
        TextView txtItemSubtitleOne = itemView.findViewById(R.id.item_subhead_one);
        TextView txtItemSubtitleTwo = itemView.findViewById(R.id.item_subhead_two);
        txtItemName.setText(item.title);
        // Subtitle views are only ever made visible here, never hidden. For an empty subtitle, the
        // layout's default visibility decides what shows.
        if (!TextUtils.isEmpty(item.subtitleOne)) {
            txtItemSubtitleOne.setVisibility(View.VISIBLE);
            txtItemSubtitleOne.setText(item.subtitleOne);
        }
        if (!TextUtils.isEmpty(item.subtitleTwo)) {
            txtItemSubtitleTwo.setVisibility(View.VISIBLE);
            txtItemSubtitleTwo.setText(item.subtitleTwo);
        }
        // A disabled row is disabled across its whole view tree and shows its item_illustrate
        // view. The early return leaves its selected state untouched.
        if (OptionItem.isDisabled(item.state)) {
            setEnabledRecursive(itemView, false);
            itemView.findViewById(R.id.item_illustrate).setVisibility(View.VISIBLE);
            return;
        }
        itemView.setSelected(OptionItem.isSelected(item.state));
    }

    /**
     * Walks the tree depth first and sets enabled on every group and every leaf; a null view is
     * ignored.
     */
    private void setEnabledRecursive(View view, boolean enabled) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                viewGroup.setEnabled(enabled);
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    setEnabledRecursive(viewGroup.getChildAt(i), enabled);
                }
                return;
            }
            view.setEnabled(enabled);
        }
    }
}
