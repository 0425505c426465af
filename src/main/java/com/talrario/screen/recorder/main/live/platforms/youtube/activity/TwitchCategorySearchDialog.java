/*
 * A search dialog that looks up game categories by text. initialize supplies the title, empty
 * prompt, hint and icon resources to the base SearchDialog. onSearch logs the query and queues an
 * asynchronous request. One shared CategoryResponseCallback writes the results back into this
 * dialog's categories and adapter fields and sets its view state.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.search.SearchDialog;
import com.talrario.screen.recorder.main.live.tools.donate.Game;
import com.talrario.screen.recorder.main.live.tools.donate.GamesResponse;
import com.talrario.screen.recorder.main.live.tools.donate.GameApi;
import com.talrario.screen.recorder.main.live.tools.ApiClient;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import retrofit2.Callback;

import java.util.List;

public class TwitchCategorySearchDialog extends SearchDialog {

    /**
     * Filled and replaced by the response callback on each non-empty result, and read by the
     * adapter built from this dialog.
     */
    List<Game> categories;
    /**
     * Null until the first non-empty result, when the callback creates it and attaches it to the
     * result list.
     */
    CategoryAdapter adapter;
    /**
     * A single callback instance serves every search, so a slower earlier reply can overwrite the
     * results of a later query.
     */
    private final Callback<GamesResponse> searchCallback = new CategoryResponseCallback(this);

    public TwitchCategorySearchDialog(Context context) {
        super(context);
    }

    @Override
    protected void initialize(Context context) {
        titleRes = R.string.durec_live_search_category;
        promptRes = R.string.durec_twitch_search_no_result_prompt;
        hintRes = R.string.durec_twitch_search_hint;
        iconRes = R.drawable.durec_live_no_category_icon;
    }

    @Override
    protected void onDismiss(DialogInterface dialog) {

    }

    @Override
    protected void onBeforeSearch() {

    }

    @Override
    protected void onSearch(String text) {
        LiveEventReporter.reportVeriEditGameSearch(text);
        // Returns right away; results arrive later through searchCallback, which ignores them if
        // the dialog is no longer showing.
        ApiClient.getService(GameApi.class).searchGames(text).enqueue(searchCallback);
    }

    @Override
    protected void onSearchContentChanged() {
        Logger.info("twigaseadialog", "twitch onSearchContentChanged");
    }
}
