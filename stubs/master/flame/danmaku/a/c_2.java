// Stand-in for the scrolling-comment view library (master.flame.danmaku), which no registry serves,
// under the shrunk name the app calls: the draw handler, of which only its callback (a_2) is used.
package master.flame.danmaku.a;

import master.flame.danmaku.b.a.d_2;
import master.flame.danmaku.b.a.f_2;

public class c_2 {

    /** Events of the comment view. */
    public interface a_2 {
        /** The view is ready to take comments. */
        void a();

        /** The view's clock moved on. */
        void a(f_2 timer);

        /** A comment was shown. */
        void a(d_2 danmaku);

        /** Drawing finished. */
        void b();
    }
}
