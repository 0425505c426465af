/*
 * On a video size change, this stores the new size on the ExoVideoView, passes it to the size
 * adjuster, hides the cover view, reapplies the current layout size and then sets the surface
 * again with true. The view's own video size listener runs last, after the layout and surface
 * updates.
 */
package com.talrario.screen.recorder.main.player.exo;

import android.view.View;

class VideoSizeAdapter2 implements VideoSizeListener {
    final ExoVideoView view;

    VideoSizeAdapter2(ExoVideoView view) {
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(ExoMediaPlayer player, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        view.videoWidth = width;
        view.videoHeight = height;
        view.sizeAdjuster.onSizeChanged(width, height);
        view.coverView.setVisibility(View.GONE);
        view.setLayoutSize(view.layoutWidth, view.layoutHeight);
        view.setSurface(view.surface, true);
        if (view.videoSizeListener != null) {
            view.videoSizeListener.onVideoSizeChanged(player, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }
}
