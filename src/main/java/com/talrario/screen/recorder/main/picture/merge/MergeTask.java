package com.talrario.screen.recorder.main.picture.merge;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.util.Arrays;

/**
 * Finds where the second picture continues the first, as with two screenshots of one scrolled
 * page. Rows equal at the top of both (a status or title bar) and at the bottom of both (a
 * navigation bar) are skipped; then the first rows of the second picture's moving part are looked
 * for in the first picture. A match goes to onMergeResult, no match to onMergeStart, and recycled
 * or unlike bitmaps to onMergeEnd, each on the main thread.
 */
class MergeTask implements Runnable {
    final MergeConfig config;
    final Bitmap first;
    final Bitmap second;
    final MergeListener listener;

    MergeTask(MergeConfig config, Bitmap first, Bitmap second, MergeListener listener) {
        this.config = config;
        this.first = first;
        this.second = second;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (first == null || second == null || first.isRecycled() || second.isRecycled()
                || first.getWidth() != second.getWidth()) {
            TaskRunner.postToMain(new MergeEndRunnable(this));
            return;
        }
        final MergeResult result = match(rowHashes(first), rowHashes(second));
        if (result != null) {
            TaskRunner.postToMain(new Runnable() {
                @Override
                public void run() {
                    listener.onMergeResult(result);
                }
            });
        } else {
            TaskRunner.postToMain(new MergeStartRunnable(this));
        }
    }

    private MergeResult match(int[] rows1, int[] rows2) {
        int minHeight = Math.min(rows1.length, rows2.length);
        int header = 0;
        while (header < minHeight && rows1[header] == rows2[header]) {
            header++;
        }
        int footer = 0;
        while (footer < minHeight - header
                && rows1[rows1.length - 1 - footer] == rows2[rows2.length - 1 - footer]) {
            footer++;
        }
        int probe = Math.min(config.probeRows, rows2.length - footer - header);
        if (probe <= 0) {
            return null;
        }
        int end1 = rows1.length - footer;
        // The last place wins, so the least of the second picture is dropped.
        for (int start = end1 - probe; start >= header; start--) {
            boolean same = true;
            for (int i = 0; i < probe; i++) {
                if (rows1[start + i] != rows2[header + i]) {
                    same = false;
                    break;
                }
            }
            if (same) {
                // Row start of the first picture is row header of the second; cut the first at its
                // footer and go on with the second from the matching row.
                int secondTop = end1 - start + header;
                return new MergeResult(end1, Math.min(secondTop, rows2.length));
            }
        }
        return null;
    }

    private static int[] rowHashes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] row = new int[width];
        int[] hashes = new int[height];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            hashes[y] = Arrays.hashCode(row);
        }
        return hashes;
    }
}
