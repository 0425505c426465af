/*
 * Adapts ScrollingListener callbacks to WheelView state. It marks scrolling started and finished,
 * applies drag distances, clamps the offset and starts justification.
 */
package com.talrario.screen.recorder.main.videos.edit.timepicker.wheel;

class WheelViewScrollListener implements ScrollingListener {
    final WheelView wheelView;

    WheelViewScrollListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onStarted() {
        this.wheelView.isScrollingPerformed = true;//记录滚动已开始
        this.wheelView.notifyScrollingListenersAboutStart();
    }

    @Override
    public void onScroll(int distance) {
        this.wheelView.doScroll(distance);//最关键的方法，滚动效果最后作用在Y上

        // Limits scrollingOffset to plus or minus the view height and halts any momentum scroll at
        // that limit. Example: height 200 and offset 250 gives 200.
        final int height = this.wheelView.getHeight();//控件的高
        // 如果已经滑动得太远
        if (this.wheelView.scrollingOffset > height) {
            //最多只能滑动一个高度
            this.wheelView.scrollingOffset = height;
            this.wheelView.scroller.stopScrolling();
        } else if (this.wheelView.scrollingOffset < -height) {
            //最多往负方向滑动一个高度
            this.wheelView.scrollingOffset = -height;
            this.wheelView.scroller.stopScrolling();
        }
    }

    @Override
    public void onFinished() {
        if (this.wheelView.isScrollingPerformed) {
            this.wheelView.notifyScrollingListenersAboutEnd();
            this.wheelView.isScrollingPerformed = false;
        }

        // The offset is reset even when no scroll was recorded, so a finished wheel always redraws
        // unshifted.
        this.wheelView.scrollingOffset = 0;
        this.wheelView.invalidate();//当前控件失效从而会执行onDraw
    }

    @Override
    public void onJustify() {
        // Offsets of 0 or ±1 pixel are left alone. Larger ones scroll by that offset with time 0,
        // which startScroll turns into 400 ms.
        if (Math.abs(this.wheelView.scrollingOffset) > 1) {//偏移量大于1时需要校正
            this.wheelView.scroller.startScroll(this.wheelView.scrollingOffset, 0);//滚动一个偏移值
        }
    }
}
