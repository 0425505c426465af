/*
 * Category search dialog for Twitch, built on the shared search dialog. It supplies the texts and
 * icon, runs a game search for each query and cancels pending requests on dismiss. Results go to a
 * callback created in the constructor, which fills the category list and adapter that this class
 * shares with its helpers.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import android.content.Context;
import android.content.DialogInterface;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.search.SearchDialog;
import com.talrario.screen.recorder.main.live.platforms.twitch.TwitchApi;
import com.talrario.screen.recorder.main.live.platforms.twitch.TwitchListener;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchRequests;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchSettings;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.KeyValue;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.List;

public class CategorySearchDialog extends SearchDialog
{

    /**
     * Created once per dialog and attached to the API object on the first search.
     */
    TwitchListener listener;
    List<KeyValue> categories;
    CategoryAdapter adapter;
    /**
     * Stays null until the first search, which is how dismissal knows whether any request could be
     * pending.
     */
    private TwitchApi searcher;
    private TwitchSettings settings;

    public CategorySearchDialog(Context context, TwitchSettings twitchsetings)
    {
        super(context);
        listener = new CategorySearchCallback(this);
        settings = twitchsetings;
    }

    @Override
    protected void initialize(Context context)
    {
        titleRes = R.string.durec_live_search_category;
        promptRes = R.string.durec_twitch_search_no_result_prompt;
        hintRes = R.string.durec_twitch_search_hint;
        iconRes = R.drawable.durec_live_no_category_icon;
    }

    @Override
    protected void onBeforeSearch()
    {
        Logger.info("twigaseadialog", "facebook prepareSearch");
        LiveEventReporter.reportLiveCategorySearch("Twitch");
    }

    @Override
    protected void onDismiss(DialogInterface dialoginterface)
    {
        if(searcher != null)
        {
            Logger.info("twigaseadialog", "twitch search dialog dismiss");
            // Cancels by the same tag that the API object was created with.
            TwitchRequests.cancelRequests("twigaseadialog");
        }
    }

    @Override
    protected void onSearch(String s)
    {
        if(searcher == null)
        {
            searcher = new TwitchApi("twigaseadialog");
            // The listener is attached only once, when the API object is created.
            searcher.setListener(listener);
        }
        searcher.searchGame(settings, s);
    }

    @Override
    protected void onSearchContentChanged()
    {
        Logger.info("twigaseadialog", "twitch onSearchContentChanged");
    }
}
