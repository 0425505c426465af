// Stand-in for the scrolling-comment view library (master.flame.danmaku), which no registry serves,
// under the shrunk name the app calls: the view's clock, a type in its callback.
package master.flame.danmaku.b.a;

public class f_2 {
}
