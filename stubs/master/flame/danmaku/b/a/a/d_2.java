// Stand-in for the scrolling-comment view library (master.flame.danmaku), which no registry serves,
// under the shrunk names the app calls: the view's settings, and the factory (t) of comments.
package master.flame.danmaku.b.a.a;

public class d_2 {

    /** Makes comments. */
    public static final class Factory {
        Factory() {
        }

        /** Returns a new comment of the given type (1 scrolls right to left). */
        public master.flame.danmaku.b.a.d_2 a(int type) {
            return new master.flame.danmaku.b.a.d_2();
        }
    }

    public final Factory t = new Factory();

    /** Creates the settings. */
    public static d_2 a() {
        return new d_2();
    }

    /** Sets the text style and its value (the plain view draws plain text). */
    public d_2 a(int style, float value) {
        return this;
    }

    /** Sets the scroll speed factor (the plain view does not scroll). */
    public d_2 a(float factor) {
        return this;
    }

    /** Sets whether repeated comments merge (the plain view shows each). */
    public d_2 a(boolean enabled) {
        return this;
    }
}
