/*
 * Row holder for the category search list. bind stores the Game and shows its name. Tapping the
 * row passes the stored Game to the dialog's callback, if one is set, and then dismisses the
 * dialog.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.main.live.tools.donate.Game;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class CategoryViewHolder extends RecyclerView.ViewHolder {
    final TwitchCategorySearchDialog outer;
    private View container;
    private TextView nameView;
    private Game selected;

    public void bind(Game game) {
        // Binding is skipped while the dialog is hidden, so the row keeps its previous Game and
        // text.
        if (outer.dialog.isShowing()) {
            selected = game;
            nameView.setText(selected.gameName);
        }
    }

    public CategoryViewHolder(TwitchCategorySearchDialog twitchCategorySearchDialog, View view) {
        super(view);
        outer = twitchCategorySearchDialog;
        container = view.findViewById(R.id.search_category_container);
        nameView = view.findViewById(R.id.category_name);
        container.setOnClickListener(clicked -> {
            if (outer.callback != null) {
                Logger.info("twigaseadialog", "select game = " + selected.gameName);
                outer.callback.onSelected(selected);
            }
            // Dismissal runs whether or not a callback exists, so a tap always closes the dialog.
            outer.dialog.dismiss();
        });
    }
}
