// Stand-in for the scrolling-comment view library (master.flame.danmaku), which no registry serves,
// under the shrunk name the app calls: a collection of comments, what a parser returns.
package master.flame.danmaku.b.a;

public interface l {
}
