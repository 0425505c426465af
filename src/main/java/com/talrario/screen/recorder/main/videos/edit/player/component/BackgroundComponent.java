/*
 * Shows the edit session's picture behind the video. When the component is enabled and a bitmap
 * exists, it fills a lazily created ImageView and hands it to the player; otherwise it clears the
 * player's background.
 */
package com.talrario.screen.recorder.main.videos.edit.player.component;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.player.VideoRenderPlayer;

public class BackgroundComponent extends PlayerComponent{

    private ImageView backgroundView;

    public BackgroundComponent(VideoRenderPlayer player) {
        super(player);
    }

    @Override
    protected void onEditInfoChanged(EditSession editInfo) {
        if (enabled == false) {
            return;
        }
        Bitmap bitmap = null;
        // Reads the stored field rather than the argument; setEditInfo assigns the field just
        // before calling here, so both hold the same session.
        if (this.editInfo != null && this.editInfo.picture != null) {
            bitmap = this.editInfo.picture.bitmap;
        }

        if (bitmap != null) {
            // The view is created once and reused for later sessions; only its bitmap changes.
            if (backgroundView == null) {
                backgroundView = createBackgroundView();
            }
            backgroundView.setImageBitmap(this.editInfo.picture.bitmap);
            player.setBackgroundView(backgroundView);
        } else {
            player.setBackgroundView(null);
        }
    }

    private ImageView createBackgroundView() {
        ImageView backgroundView = new ImageView(player.getContext());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        backgroundView.setLayoutParams(layoutParams);
        // FIT_XY stretches the picture over the whole player, ignoring its aspect ratio.
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);

        return backgroundView;
    }
}
