package com.talrario.screen.recorder.main.picture.merge;

/**
 * Where two pictures join, in the pixels of the bitmaps that were matched: the first picture is
 * kept above firstBottom and the second from secondTop on.
 */
public class MergeResult {
    public final int firstBottom;
    public final int secondTop;

    public MergeResult(int firstBottom, int secondTop) {
        this.firstBottom = firstBottom;
        this.secondTop = secondTop;
    }
}
