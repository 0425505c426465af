// Stand-in for the scrolling-comment view library (master.flame.danmaku), which no registry serves,
// under the shrunk names the app calls: one comment, with the fields the app sets.
package master.flame.danmaku.b.a;

public class d_2 {

    /** Text. */
    public String b;
    /** Text colour. */
    public int e;
    /** Text size in pixels. */
    public float j;
    /** Border colour; 0 draws no border. */
    public int k;
    /** Padding in pixels. */
    public int l;
    /** Priority; 1 marks the user's own comment. */
    public int m;
    /** Whether it comes from a live stream. */
    public boolean w;

    private long time;

    /** Sets the view time (ms) at which the comment shows. */
    public void d(long time) {
        this.time = time;
    }

    /** The view time (ms) at which the comment shows. */
    public long getTime() {
        return time;
    }
}
