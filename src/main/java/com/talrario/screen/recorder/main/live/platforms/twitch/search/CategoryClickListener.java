/*
 * Handles a tap on a category row. When the row holds a category and the dialog has a selection
 * callback, it logs and reports the choice and passes it to the callback.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import android.view.View;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.utils.Logger;

class CategoryClickListener
    implements android.view.View.OnClickListener
{

    final CategoryViewHolder holder;
    final CategorySearchDialog dialog;

    CategoryClickListener(CategoryViewHolder categoryviewholder, CategorySearchDialog categorysearchdialog)
    {
        super();
        holder = categoryviewholder;
        dialog = categorysearchdialog;
    }

    @Override
    public void onClick(View view)
    {
        if(holder.category != null && holder.outer.callback != null)
        {
            Logger.info("twigaseadialog", (new StringBuilder()).append("select game = ").append(holder.category.key).toString());
            LiveEventReporter.reportLiveCategoryAdd("Twitch");
            holder.outer.callback.onSelected(holder.category);
        }
        // Dismisses in every case, so a tap on an unbound row, or with no callback set, just
        // closes the dialog.
        holder.outer.dialog.dismiss();
    }
}
