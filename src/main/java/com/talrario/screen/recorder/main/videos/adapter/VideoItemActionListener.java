/*
 * Callbacks for actions on video list items: checking, clicking and selecting an item, each
 * carrying its LocalVideoInfo, plus a preview size change given as two points.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import android.graphics.Point;
import android.view.View;

import com.talrario.screen.recorder.main.videos.adapter.card.LocalVideoInfo;

public interface VideoItemActionListener {
    void onItemChecked(int i, LocalVideoInfo localVideoInfo);

    void onItemClick(View view, LocalVideoInfo localVideoInfo);

    void onItemSelected(int i, LocalVideoInfo localVideoInfo);

    void onPreviewSizeChanged(Point point, Point point2);
}
