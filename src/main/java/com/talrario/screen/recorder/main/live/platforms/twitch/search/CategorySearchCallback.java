/*
 * Receives Twitch game search results for the category dialog and turns them into its view state,
 * list contents and adapter.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.live.common.search.ViewState;
import com.talrario.screen.recorder.main.live.platforms.twitch.NoopTwitchListener;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.KeyValue;

import java.util.List;

class CategorySearchCallback extends NoopTwitchListener
{

    final CategorySearchDialog dialog;

    CategorySearchCallback(CategorySearchDialog categorysearchdialog)
    {
        super();
        dialog = categorysearchdialog;
    }

    @Override
    public void onError(int i, int j, VolleyError s)
    {
        super.onError(i, j, s);
        // Any request error shows the empty state, the same as a search with no hits.
        dialog.setViewState(ViewState.EMPTY);
    }

    @Override
    public void onGamesLoaded(List<KeyValue> list)
    {
        // Results that arrive after the dialog has closed are dropped without touching any views.
        if(dialog.dialog.isShowing())
        {
            if(list != null && list.size() > 0)
            {
                dialog.categories = list;
                // The first non-empty result creates and attaches the adapter; later results reuse
                // it and only signal that the list changed.
                if(dialog.adapter == null)
                {
                    dialog.adapter = new CategoryAdapter(dialog);
                    dialog.resultList.setAdapter(dialog.adapter);
                } else
                {
                    dialog.adapter.notifyDataSetChanged();
                }
                dialog.setViewState(ViewState.NORMAL);
            } else
            {
                dialog.setViewState(ViewState.EMPTY);
            }
            dialog.hideKeyboard();
        }
    }
}
