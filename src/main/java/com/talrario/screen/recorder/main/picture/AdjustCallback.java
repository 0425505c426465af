/*
 * Receives the overlap match for the stitch pieces at position and position + 1, and moves the
 * first piece's right line and the next piece's left line. A match converts image coordinates with
 * scaleDen, onMergeStart sets fallback lines SPACING_LARGE inside each piece, and onMergeEnd only
 * refreshes. A candidate line is kept only if it stays inside the piece and leaves more than
 * SPACING_XLARGE of height; every callback ends with a full adapter refresh.
 */
package com.talrario.screen.recorder.main.picture;

import com.talrario.screen.recorder.main.picture.merge.MergeListener;
import com.talrario.screen.recorder.main.picture.merge.MergeResult;
import com.talrario.screen.recorder.utils.Logger;

class AdjustCallback implements MergeListener {
    final StitchClickListener listener;
    final int position;


    AdjustCallback(StitchClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }


    @Override
    public void onMergeResult(MergeResult result) {
        Logger.info(PictureStitchActivity.TAG, "onSuccess:" + result.firstBottom + "/" + result.secondTop);
        ComposePiece current = (ComposePiece) this.listener.activity.pieces.get(position);
        // Example: firstBottom 400 with scaleDen 2.5 gives 1000, which is kept if 1000 ≤ bottom
        // and 1000 − top > SPACING_XLARGE; otherwise right keeps its value.
        int currentBottomY = Math.round(result.firstBottom * current.scaleDen);
        if (currentBottomY <= current.bottom &&
                currentBottomY - current.top > PictureStitchActivity.SPACING_XLARGE) {
            current.right = currentBottomY;
        }

        ComposePiece next = (ComposePiece) this.listener.activity.pieces.get(position + 1);
        // The next piece's line is scaled by current.scaleDen and must lie at or below next.top
        // while leaving more than SPACING_XLARGE above next.bottom.
        int currentTopY = Math.round(result.secondTop * current.scaleDen);
        if (currentTopY >= next.top &&
                next.bottom - currentTopY > PictureStitchActivity.SPACING_XLARGE) {
            next.left = currentTopY;
        }
        Logger.info(PictureStitchActivity.TAG, "currentBottomY:" + position + "/" + current.right);
        Logger.info(PictureStitchActivity.TAG, "currentTopY:" + (position + 1) + "/" + next.left);
        this.listener.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onMergeStart() {
        Logger.info(PictureStitchActivity.TAG, "onFail");
        ComposePiece current = (ComposePiece) this.listener.activity.pieces.get(position);
        // Example: with top 0 and bottom 2000 the line moves to 2000 − SPACING_LARGE, under the
        // same range checks as a matched result.
        int currentBottomY = current.bottom - PictureStitchActivity.SPACING_LARGE;
        if (currentBottomY <= current.bottom &&
                currentBottomY - current.top > PictureStitchActivity.SPACING_XLARGE) {
            current.right = currentBottomY;
        }

        ComposePiece next = (ComposePiece) this.listener.activity.pieces.get(position + 1);
        int currentTopY = next.top + PictureStitchActivity.SPACING_LARGE;
        if (currentTopY >= next.top &&
                next.bottom - currentTopY > PictureStitchActivity.SPACING_XLARGE) {
            next.left = currentTopY;
        }
        this.listener.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onMergeEnd() {
        Logger.info(PictureStitchActivity.TAG, "onCancel");
        this.listener.activity.adapter.notifyDataSetChanged();
    }
}
