// Stand-in for the scrolling-comment view library (master.flame.danmaku), which no registry serves,
// under the shrunk name the app calls: the comment source the view is prepared with, whose
// display (b) gives the screen density (f).
package master.flame.danmaku.b.b;

import android.content.res.Resources;

import master.flame.danmaku.b.a.l;

public abstract class a_2 {

    /** The screen the comments show on. */
    public static final class Displayer {
        Displayer() {
        }

        /** Screen density. */
        public float f() {
            return Resources.getSystem().getDisplayMetrics().density;
        }
    }

    private final Displayer displayer = new Displayer();

    /** Returns the comments to show from the start. */
    protected abstract l a();

    public Displayer b() {
        return displayer;
    }
}
