// Stand-in for the scrolling-comment view library (master.flame.danmaku), which no registry serves,
// under the shrunk name the app calls: an empty collection of comments.
package master.flame.danmaku.b.a.a;

import master.flame.danmaku.b.a.l;

public class f_2 implements l {
}
