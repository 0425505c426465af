/*
 * Handles the asynchronous game-category search reply for the category search dialog. It writes
 * results straight into the dialog's shared fields (categories, adapter, result list) and switches
 * the dialog between its normal and empty view states. A reply that arrives after the dialog is
 * closed is ignored. A missing or rejected body is routed through the same failure path as a
 * network error.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.talrario.screen.recorder.main.live.common.search.ViewState;
import com.talrario.screen.recorder.main.live.tools.ValidationException;
import com.talrario.screen.recorder.main.live.tools.donate.Game;
import com.talrario.screen.recorder.main.live.tools.donate.GamesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

class CategoryResponseCallback implements Callback<GamesResponse> {
    final TwitchCategorySearchDialog dialog;

    CategoryResponseCallback(TwitchCategorySearchDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The reply may arrive after the user closed the dialog; touching its views then is skipped,
     * so nothing is updated, not even the keyboard.
     */
    @Override
    public void onResponse(Call<GamesResponse> call, Response<GamesResponse> response) {
        if (!this.dialog.dialog.isShowing()) {
            return;
        }

        GamesResponse gamesResponse = response.body();
        // A null body or one whose isOk check fails is sent to onFailure with a
        // ValidationException, so the user sees the same empty state as on a network failure.
        if (gamesResponse == null || !gamesResponse.isOk()) {
            onFailure(call, new ValidationException());
            return;
        }

        List<Game> channels = gamesResponse.games;
        // A null list and an empty list both fall through to the empty state.
        if (channels != null && channels.size() > 0) {
            this.dialog.categories = channels;

            // The adapter is built only on the first non-empty result and attached to the list.
            // Later searches replace the categories list and just notify the existing adapter,
            // which is built from this dialog.
            if (this.dialog.adapter == null) {
                this.dialog.adapter = new CategoryAdapter(this.dialog);
                this.dialog.resultList.setAdapter(this.dialog.adapter);
            } else {
                this.dialog.adapter.notifyDataSetChanged();
            }

            this.dialog.setViewState(ViewState.NORMAL);
        } else {
            this.dialog.setViewState(ViewState.EMPTY);
        }

        // The keyboard is hidden only after a valid reply, not on the failure paths.
        this.dialog.hideKeyboard();
    }

    @Override
    public void onFailure(Call<GamesResponse> call, Throwable t) {
        dialog.setViewState(ViewState.EMPTY);
    }
}
