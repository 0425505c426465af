package com.talrario.screen.recorder.main.videos.youtube.player;

import android.view.View;

/**
 * Click handler whose only effect is calling reset() on the player's autoHideHelper. The clicked
 * view is ignored.
 */
class ExtraControlClickListener implements View.OnClickListener {
    final CustomYouTubePlayer controls;

    ExtraControlClickListener(CustomYouTubePlayer customYouTubePlayer) {
        controls = customYouTubePlayer;
    }

    @Override
    public void onClick(View view) {
        controls.autoHideHelper.reset();
    }
}
