/*
 * Holds one live comment row together with its own fade animator, which is built once per holder
 * and restarted on each bind.
 */
package com.talrario.screen.recorder.main.live.common.comment;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

class LiveViewHolder extends RecyclerView.ViewHolder {
    final LiveAdapter adapter;
    TextView textView;
    ValueAnimator fadeAnimator;

    public LiveViewHolder(LiveAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        textView = itemView.findViewById(R.id.live_recycler_item);
        // Counts from 0 to 700 over seven seconds; FadeUpdateListener fades the row only for
        // values above 600, so the row stays opaque for most of that time.
        fadeAnimator = ValueAnimator.ofInt(0, 700)
                .setDuration(7000L);
        fadeAnimator.addUpdateListener(new FadeUpdateListener(this, adapter));
    }

    void startFade() {
        if (fadeAnimator != null) {
            // Alpha is reset first because a reused row may still be faded from its previous
            // comment.
            textView.setAlpha(1.0f);
            fadeAnimator.start();
        }
    }
}
