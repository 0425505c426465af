/*
 * Handles the four buttons of a stitch toolbar row and drives the crop adjustment of that row's
 * piece and the next one. Each piece holds committed bounds in top and bottom, and working lines
 * in left and right. showAdjust opens a pair with offsetX 1, saveAdjust copies the lines into the
 * bounds, abandonAdjust copies the bounds back into the lines, and resetAdjust restores top 0 and
 * bottom kind. activity.currentIndex marks the open pair, so opening another pair first abandons
 * it.
 */
package com.talrario.screen.recorder.main.picture;

import android.graphics.Bitmap;
import android.view.View;

import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

class StitchClickListener implements View.OnClickListener {
    final PictureStitchActivity activity;
    /**
     * The holder's position is read at click time through getPosition, so the listener follows the
     * row even after items move.
     */
    ToolbarViewHolder holder;


    StitchClickListener(PictureStitchActivity activity, ToolbarViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }


    @Override
    public void onClick(View view) {
        // Each button is reported to the activity before its action runs.
        int id = view.getId();
        if (id == R.id.durec_stitch_scissors1) {
            activity.reportCutStart();
            showAdjust();
        } else if (id == R.id.durec_stitch_reset) {
            activity.reportCutReset();
            resetAdjust();
        } else if (id == R.id.durec_stitch_scissors2) {
            activity.reportCutFinish();
            saveAdjust();
        } else if (id == R.id.durec_stitch_cancel) {
            activity.reportCutCancel();
            abandonAdjust();
        }
    }
    private void showAdjust() {
        // An unbound holder gives a negative position, which the range check below rejects.
        int position = holder.getPosition();
        Logger.info(PictureStitchActivity.TAG, "showAdjust:" + position);
        if (position >= 0 && position < this.activity.pieces.size()) {
            if (activity.currentIndex >= 0 && position < this.activity.pieces.size() &&
                    position != activity.currentIndex) {
                abandonAdjustAt(activity.currentIndex);
            }
            activity.currentIndex = position;
            ComposePiece first = (ComposePiece) activity.pieces.get(position);
            // offsetX 1 makes StitchAdapter show the second scissors group when the row is bound
            // again.
            first.offsetX = 1;
            // The overlap is detected only once; later the saved lines are restored
            if (first.visible) {
                // visible works as a first-time flag, and it is cleared before the match starts,
                // so every later open restores instead of matching again.
                first.visible = false;
                stitchPair(position);
            } else {
                restorePair(position);
            }
        }
    }

    private void stitchPair(int position) {
        ComposePiece first = (ComposePiece) activity.pieces.get(position);
        ComposePiece second = (ComposePiece) activity.pieces.get(position + 1);
        Bitmap bitmap1 = first.bitmap;
        Bitmap bitmap2 = second.bitmap;
        // The match runs through TaskRunner; AdjustCallback then writes the detected lines into
        // both pieces and refreshes the adapter.
        TaskRunner.execute(activity.config.createMatchTask(bitmap1, bitmap2,
                new AdjustCallback(this, position)));
    }

    private void restorePair(int position) {
        ComposePiece first = (ComposePiece) activity.pieces.get(position);
        // Setting the lines back to the bounds drops any unsaved change left from an earlier open.
        first.left = first.top;
        first.right = first.bottom;

        ComposePiece second = (ComposePiece) activity.pieces.get(position + 1);
        second.left = second.top;
        second.right = second.bottom;

        activity.adapter.notifyDataSetChanged();
    }

    private void saveAdjust() {
        int firstPair = holder.getPosition();
        int secondPair = firstPair + 1;
        Logger.info(PictureStitchActivity.TAG, "saveAdjust:" + firstPair);
        if (firstPair >= 0 && firstPair <= activity.pieces.size() - 1) {
            ComposePiece first = (ComposePiece) activity.pieces.get(firstPair);
            first.offsetX = 0;
            // Example: left 120 and right 900 become top 120 and bottom 900, and cropped becoming
            // true lets the reset button show.
            first.top = first.left;
            first.bottom = first.right;
            first.cropped = true;
            activity.adapter.notifyItemChanged(firstPair);
        }

        if (secondPair >= 0 && secondPair <= activity.pieces.size() - 1) {
            ComposePiece second = (ComposePiece) activity.pieces.get(secondPair);
            // Only the second piece's bounds are committed; its offsetX stays as it was.
            second.top = second.left;
            second.bottom = second.right;

            activity.adapter.notifyItemChanged(secondPair);
        }
    }

    private void abandonAdjust() {
        abandonAdjustAt(holder.getPosition());
    }

    private void abandonAdjustAt(int position) {
        Logger.info(PictureStitchActivity.TAG, "abandonAdjust:" + position);
        // The range checks let this run on the last row too, where no next piece exists.
        if (position >= 0 && position <= activity.pieces.size() - 1) {
            ComposePiece first = (ComposePiece) activity.pieces.get(position);
            first.offsetX = 0;
            // Copying the bounds back into the lines throws away the adjustment and leaves the
            // committed crop as it was.
            first.left = first.top;
            first.right = first.bottom;
            activity.adapter.notifyItemChanged(position);
        }
        int secondPair = position + 1;
        if (secondPair >= 0 && secondPair <= activity.pieces.size() - 1) {
            ComposePiece second = (ComposePiece) activity.pieces.get(secondPair);
            second.left = second.top;
            second.right = second.bottom;
            activity.adapter.notifyItemChanged(secondPair);
        }
    }

    private void resetAdjust() {
        int firstPair = holder.getPosition();
        int secondPair = firstPair + 1;
        // Resetting a different row first abandons the pair still open and sets currentIndex to
        // -1.
        if (activity.currentIndex >= 0 && firstPair < this.activity.pieces.size() &&
                firstPair != activity.currentIndex) {
            abandonAdjustAt(activity.currentIndex);
            activity.currentIndex = -1;
        }
        if (firstPair >= 0 && firstPair <= activity.pieces.size() - 1) {
            ComposePiece first = (ComposePiece) activity.pieces.get(firstPair);
            first.offsetX = 0;
            // Example: a piece cut to 120..900 goes back to 0..kind and cropped becomes false,
            // which hides its reset button again.
            first.top = 0;
            first.bottom = first.kind;
            first.cropped = false;
            activity.adapter.notifyItemChanged(firstPair);
        }
        if (secondPair >= 0 && secondPair <= activity.pieces.size() - 1) {
            ComposePiece second = (ComposePiece) activity.pieces.get(secondPair);
            // The next piece is reset as well, because saveAdjust commits cuts on both pieces of
            // the pair.
            second.top = 0;
            second.bottom = second.kind;
            activity.adapter.notifyItemChanged(secondPair);
        }
    }
}
