/*
 * Hosts the camera preview view in a square, draggable floating window and manages its
 * touchability, transparency and position. The constructor builds the content and places the
 * window at the edge spacing. show() returns it to a visible, touchable state, while reportMove()
 * makes it transparent and untouchable until show() is called again.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.recorder.floatingwindow.DragTouchLayout;
import com.talrario.screen.recorder.main.recorder.floatingwindow.DraggableFloatingView;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

public class CameraFloatingWindow extends DraggableFloatingView {

    CameraWindowView handleView;
    private int edgeSpace;
    public CameraFloatingWindow(Context context) {
        super(context);
        setContentView(createContentView());

        //设置边距。
        edgeSpace = this.context.getResources()
                .getDimensionPixelSize(R.dimen.durec_float_camera_window_edge_space);
        int cameraSize = AppSettings.getCameraSize();//获取相机窗口的尺寸
        setEdgeMargin(edgeSpace);
        setPosition(edgeSpace, edgeSpace);
        // Width and height both take the saved camera size, so the window is square.
        setWidth(cameraSize);
        setHeight(cameraSize);
        // FLAG_LAYOUT_NO_LIMITS lets the window be laid out past the screen edges.
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    }


    private View createContentView() {
        handleView = new CameraWindowView(context);
        handleView.setListener(new DefaultCameraWindowListener(this));
        DragTouchLayout dragTouchLayout = new DragTouchLayout(this, context);
        dragTouchLayout.addView(handleView);
        return dragTouchLayout;
    }

    @Override
    public void show() {
        // Undoes what reportMove sets: touch is re-enabled and the content made opaque before
        // showing. The camera view is resumed only if it is not already running.
        params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;//取消不可触摸flag
        contentView.setAlpha(1f);
        super.show();
        if (!handleView.isRunning()) {
            handleView.resume();
        }
    }

    @Override
    protected String getReportName() {
        return "相机窗口";
    }

    @Override
    public void hide() {
        super.hide();
        TaskRunner.execute(new DisableViewRunnable(this));
        handleView.setHandleVisibility(false);
        AppSettings.setCameraX(getWidth());
    }

    /**
     * 设置相机的方向参数
     */
    public void setOrientation(int newOrientation) {
        handleView.setCurrentScreenOrientation(newOrientation);//设置当前屏幕方向
        int sw = FloatingWindowUtils.getScreenWidth(context);//获取当前屏幕的宽度
        int sh = FloatingWindowUtils.getScreenHeight(context);//获取当前屏幕的高度
        int centerX = getCenterX();
        int centerY = getCenterY();
        // Maps the window centre to the new orientation by scaling with the swapped screen
        // dimensions. With a new 1080x1920 screen and centre (960, 540), x becomes 1080*960/1920 -
        // width/2 = 540 - width/2, and y becomes 1920*540/1080 - height/2 = 960 - height/2.
        int x = (int) (sw * ((float) centerX / sh)) - getWidth() / 2;
        int y = (int) (sh * ((float) centerY / sw)) - getHeight() / 2;//设置最终的位置。
        setPosition(x, y);//设置位置
        show();
    }

    public void reportMove() {
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // The parent show() is called only while showing, so a hidden window is not brought back
        // by this call.
        if (isShowing()) {
            super.show();
        }
        contentView.setAlpha(0f);
    }

    public void updatePosition() {
        // Returns the window to its starting corner, edgeSpace from each edge.
        setPosition(edgeSpace, edgeSpace);
    }
}
