/*
 * Starts the gif on one pager page when its play button is tapped, making that page the adapter's
 * active one.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.talrario.screen.recorder.main.picture.picker.widget.ZoomImageView;

class PlayClickListener implements View.OnClickListener {
    final PreviewPagerAdapter adapter;
    final int position;
    final ZoomImageView gifView;
    final ImageView playButton;
    final Context context;
    final String path;

    PlayClickListener(PreviewPagerAdapter adapter, int position, ZoomImageView gifView, ImageView playButton, Context context, String path) {
        this.adapter = adapter;
        this.position = position;
        this.gifView = gifView;
        this.playButton = playButton;
        this.context = context;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // activePosition has to match the views passed next, since restoreActiveItem reads the
        // path at that index.
        adapter.activePosition = position;
        adapter.setActiveViews(gifView, playButton);
        // Hiding the button marks the gif as playing; restoreActiveItem acts only when it finds
        // the active button GONE.
        playButton.setVisibility(View.GONE);
        adapter.loadGifPreview(context, gifView, path);
    }
}
