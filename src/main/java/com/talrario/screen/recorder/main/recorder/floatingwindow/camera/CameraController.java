/*
 * Drives a single legacy android.hardware.Camera whose preview is drawn into a TextureView, and
 * reports each lifecycle step to a CameraViewCallback and as a local broadcast. open() either
 * starts at once when the texture is available or waits for PreviewSurfaceListener. openCamera
 * then starts the preview through TaskRunner, or defers it through TransparentActivity while the
 * screen is locked or off. startPreview picks sizes in configureParameters, sizes the surface
 * buffer and starts the camera, and updateTransform later rotates and scales the view to match.
 * The camera, parameters and previewSize fields are shared across these steps, so
 * configureParameters must run before any transform can take effect.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import com.talrario.screen.recorder.main.recorder.permission.TransparentActivity;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.hardware.Camera.getCameraInfo;
import static android.hardware.Camera.getNumberOfCameras;

/**
 * 用于控制相机
 */
public class CameraController {

    public static boolean hasBackCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);//判断是否有后置摄像头
    }

    public static boolean hasFrontCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);//判断是否有前置摄像头
    }

    /**
     * Returns true as soon as any camera index reports the given facing. Below Gingerbread nothing
     * is queried and the result is false. An exception for one index is swallowed and the loop
     * moves on to the next.
     */
    private static boolean hasCamera(int facing) {
        if (getSdkVersion() >= Build.VERSION_CODES.GINGERBREAD) {//判断安卓的版本是否不低于姜饼9
            int numberOfCameras = Camera.getNumberOfCameras();//获取设备上的摄像头数量
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();//获取摄像头属性
            for (int i = 0; i < numberOfCameras; i++) {//循环遍历，判断对应朝向的摄像头是否存在。
                try {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (facing == cameraInfo.facing) {
                        return true;
                    }
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        return false;
    }

    private static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }



    Context context;

    Camera camera;
    /**
     * Index of the camera in use; -1 means no camera with the requested facing was found, which
     * open() reports as an error.
     */
    int cameraId = -1;

    /**
     * May be null; the shown runnables that call it check for null first.
     */
    CameraViewCallback stateListener;

    final TextureView textureView;//相机所对应的纹理布局
    private boolean frontFacing;

    /**
     * Null until configureParameters runs; onSurfaceSizeChanged and updateTransform return early
     * while it is null.
     */
    private Size previewSize;//预览界面大小
    /**
     * Filled by configureParameters and applied in startPreview, then read back from the camera
     * after the preview starts.
     */
    private Camera.Parameters parameters;//摄像头属性

    /**
     * Looks up the camera index for the requested facing immediately; nothing is opened until
     * open() is called.
     */
    public CameraController(Context context, TextureView textureView, boolean frontFacing) {
        this.context = context;
        this.textureView = textureView;
        cameraId = findCameraId(frontFacing);
        this.frontFacing = frontFacing;
    }

    /**
     * Returns the first camera index whose facing matches, front when facing is true and back
     * otherwise. Returns -1 when none matches or the camera query throws.
     */
    private int findCameraId(boolean facing) {
        try {
            int cameraId = -1;
            // Search for the camera with the requested facing
            int numberOfCameras = getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                CameraInfo info = new CameraInfo();
                getCameraInfo(i, info);
                if (info.facing == (facing ? CameraInfo.CAMERA_FACING_FRONT
                        : CameraInfo.CAMERA_FACING_BACK)) {
                    cameraId = i;
                    break;
                }
            }
            return cameraId;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 设置摄像头的状态监听。
     */
    public void setStateListener(CameraViewCallback listener) {
        stateListener = listener;
    }

    /**
     * Re-applies rotation and scaling for a Surface.ROTATION_* value, using the view's current
     * size; it does nothing until a preview size and a camera exist.
     */
    public void setDisplayRotation(int rotation) {
        updateTransform(rotation, textureView.getWidth(), textureView.getHeight());//更新当前屏幕的校准方向参数。
    }

    /**
     * 获取相机
     */
    public void open() {
        // A negative index means the lookup in the constructor or in switchCamera found nothing,
        // so the error callback and the state_error broadcast are sent instead.
        if (cameraId < 0) {
            notifyError();
            return;
        }
        if (textureView.isAvailable()) {//判断是否可用
            openCamera(textureView.getWidth(), textureView.getHeight(), false);//打开相机
        } else {
            // Otherwise opening waits until the texture becomes available and
            // PreviewSurfaceListener calls openCamera.
            textureView.setSurfaceTextureListener(surfaceListener);//设置状态监听
        }
    }

    public void close() {
        // Detaching the listener first keeps a later surface callback from reopening the camera
        // after it is closed.
        textureView.setSurfaceTextureListener(null);
        // Passing true broadcasts state_closing and state_closed around the release.
        closeCamera(true);
    }

    public void switchCamera() {
        if (!textureView.isAvailable()) {//判断预览界面是否可用
            notifyError();
            return;
        }
        // The switch stays silent to broadcast listeners: closeCamera(false) sends no closing or
        // closed states, and openCamera with true skips state_opening. Only the preview-stopping
        // callback is posted.
        notifyPreviewStopping();
        closeCamera(false);
        frontFacing = frontFacing ? false : true;
        cameraId = findCameraId(frontFacing);
        openCamera(textureView.getWidth(), textureView.getHeight(), true);//设置当前切换到当前摄像前并设置其他的参数。
    }

    /**
     * Starts the preview through TaskRunner when the screen is unlocked and on. Otherwise it wraps
     * the same arguments in a StartCameraRunnable and hands it, with the value 500, to
     * TransparentActivity.launch instead of starting directly.
     */
    void openCamera(int width, int height, boolean isFacingSwitched) {
        if (!isFacingSwitched) {
            notifyOpening();//当其状态切换时，设置其状态并进行广播处理。
        }
        boolean unlocked = !ScreenUtils.isKeyguardLocked() && !ScreenUtils.isScreenOff();//判断当前屏幕是否已被锁定或是屏幕已关闭。
        if (unlocked) {//未被锁定时
            startPreviewAsync(width, height, isFacingSwitched);//开始预览
        } else {
            TransparentActivity.launch(context, new StartCameraRunnable(this, width,
                    height, isFacingSwitched), 500);
        }
    }

    /**
     * Runs CameraOpenTask through TaskRunner with the texture size and the switch flag.
     */
    final void startPreviewAsync(final int width, final int height,
                                 final boolean isFacingSwitched) {
        TaskRunner.execute(new CameraOpenTask(this, width, height, isFacingSwitched));//执行相机异步
    }

    /**
     * Chooses picture and preview sizes for a view of width by height and stores them in
     * parameters and previewSize. The largest supported picture size sets the aspect ratio that
     * every candidate must match. The view size is swapped when the sensor and the display are a
     * quarter turn apart. The upper bound is the display size, capped at 1920 by 1080. Example:
     * sensor 90 with ROTATION_0, a 300x400 view and a 1080x1920 display give a 400x300 target and
     * a 1920x1080 bound.
     */
    private void configureParameters(int width, int height) {
        int maxPreviewWidth = 1920;
        int maxPreviewHeight = 1080;
        // Configure parameters
        parameters = camera.getParameters();
        // Configure output format
        parameters.setPictureFormat(ImageFormat.JPEG);
        // Find the largest supported picture size
        Size largest = Collections.max(parameters.getSupportedPictureSizes(), //获取摄像头支持的图片尺寸
                new SizeAreaComparator());
        WindowManager winManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        int displayRotation = winManager.getDefaultDisplay().getRotation();
        CameraInfo info = new CameraInfo();
        // If the info query fails, info keeps its initial fields, so sensorOrientation is read as
        // 0.
        try {
            getCameraInfo(cameraId, info);
        } catch (Exception e) {
            //
        }
        int sensorOrientation = info.orientation;
        boolean swappedDimensions = false;
        switch (displayRotation) {//显示的旋转方向
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                if (sensorOrientation == 90 || sensorOrientation == 270) {
                    swappedDimensions = true;
                }
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                if (sensorOrientation == 0 || sensorOrientation == 180) {
                    swappedDimensions = true;
                }
                break;
            default:
                Logger.error(TAG, "Display rotation is invalid: " + displayRotation);
        }
        Point displaySize = new Point();
        winManager.getDefaultDisplay().getSize(displaySize);
        int rotatedPreviewWidth = width;
        int rotatedPreviewHeight = height;
        int maxRotatedPreviewWidth = displaySize.x;
        int maxRotatedPreviewHeight = displaySize.y;

        if (swappedDimensions) {//设置最大的预览尺寸高宽
            rotatedPreviewWidth = height;
            rotatedPreviewHeight = width;
            maxRotatedPreviewWidth = displaySize.y;
            maxRotatedPreviewHeight = displaySize.x;
        }

        // The cap is applied after the swap, so it limits the size in sensor orientation.
        if (maxRotatedPreviewWidth > maxPreviewWidth) {//当获取的最大尺寸大于预设好的宽高时
            maxRotatedPreviewWidth = maxPreviewWidth;
        }
        if (maxRotatedPreviewHeight > maxPreviewHeight) {
            maxRotatedPreviewHeight = maxPreviewHeight;
        }

        Logger.info(TAG, "largest:" + largest.width + "x" + largest.height
                + " sensorOrientation:" + sensorOrientation
                + " textureSize:" + rotatedPreviewWidth + "x" + rotatedPreviewHeight
                + " maxPreviewSize:" + maxRotatedPreviewWidth + "x" + maxRotatedPreviewHeight);

        // Optimal picture size。得到最优的图片尺寸
        Size pictureSize = chooseSize(parameters.getSupportedPictureSizes(),//设置照片的比例尺寸。
                rotatedPreviewWidth, rotatedPreviewHeight,
                maxRotatedPreviewWidth, maxRotatedPreviewHeight, largest);

        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        Logger.info(TAG, "Picture size:" + pictureSize.width + "x" + pictureSize.height);

        // Optimal preview size。得到最优的预览尺寸
        previewSize = chooseSize(parameters.getSupportedPreviewSizes(),
                rotatedPreviewWidth, rotatedPreviewHeight,
                maxRotatedPreviewWidth, maxRotatedPreviewHeight, largest);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        Logger.info(TAG, "Preview size:" + previewSize.width + "x" + previewSize.height);

        // Continuous video focus is set only when the camera lists it; otherwise the camera's
        // current focus mode stays.
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {//得到对焦的参数模式
            parameters.setFocusMode(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);//设置对焦模式。
        }
    }

    /**
     * Does nothing when no Camera instance is held. Parameters are computed before
     * setDefaultBufferSize because that call needs previewSize. The UI-thread SurfaceSizeRunnable
     * is given the view size, not the preview size.
     */
    void startPreview(SurfaceTexture surfaceTexture, int width, int height)
            throws IOException {
        Logger.info(TAG, "startPreview...");
        if (camera == null) {//判断当前的摄像头实例是否为空
            return;
        }
        configureParameters(width, height);//配置相机的参数
        surfaceTexture.setDefaultBufferSize(previewSize.width, previewSize.height);//设置默认缓冲大小
        TaskRunner.executeOnUi(new SurfaceSizeRunnable(this, width, height));//在UI线程执行方法
        // Parameters are applied before the preview starts, then read back afterwards so the log
        // shows the size the camera reports.
        camera.setParameters(parameters);//设置摄像头的参数
        camera.setPreviewTexture(surfaceTexture);//设置当前相机的纹理展示区域
        camera.startPreview();//开启预览
        parameters = camera.getParameters();
        Logger.info(TAG, "最终设置:PreviewSize--With = " + parameters.getPreviewSize().width
                + " Height = " + parameters.getPreviewSize().height);
    }

    /**
     * Converts a Surface.ROTATION_* constant to degrees; any other value maps to 0.
     */
    private static int rotationToDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Computes the value for Camera.setDisplayOrientation from the display rotation and the sensor
     * orientation. A front camera's result is mirrored: sensor 270 at 0 degrees gives
     * (270+0)%360=270, then (360-270)%360=90. A back camera subtracts instead: sensor 90 at 90
     * degrees gives (90-90+360)%360=0. If the info query fails, the initial CameraInfo fields are
     * used.
     */
    private static int getDisplayOrientation(int degrees, int cameraId) {
        CameraInfo info = new CameraInfo();
        try {
            getCameraInfo(cameraId, info);
        } catch (Exception e) {
            //
        }
        Logger.info(TAG, "info.orientation:" + info.orientation);
        int orientation;
        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {// 前置摄像头
            orientation = (info.orientation + degrees) % 360;
            orientation = (360 - orientation) % 360; // compensate the mirror
        } else { // back-facing
            orientation = (info.orientation - degrees + 360) % 360;
        }
        return orientation;
    }

    /**
     * Releases the camera in finally, so it is freed even when stopping the preview throws. It
     * also clears the field, so later transform and preview calls return early. The gently flag
     * controls only the closing and closed notifications.
     */
    private void closeCamera(boolean gently) {
        if (gently) {
            notifyClosing();
        }
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception e) {
                // ignored
            } finally {
                camera.release();
                camera = null;
            }
        }
        if (gently) {
            notifyClosed();
        }
    }

    /**
     * Updates the preview transform when the size of the texture has changed.
     */
    final void onSurfaceSizeChanged(int width, int height) {
        // If any of these is missing, there is nothing yet to transform.
        if (textureView == null || previewSize == null || context == null || camera == null) {
            return;
        }
        WindowManager winManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int displayRotation = winManager.getDefaultDisplay().getRotation();
        updateTransform(displayRotation, width, height);//更新图片的镜像参数。
    }

    /**
     * Sets the camera's display orientation, then builds a matrix so the preview keeps its aspect
     * ratio and covers the whole view, with the overflow cropped. Example: a 300x300 view, a
     * 640x480 preview and 0 degrees give a 480x640 bufferRect centred on (150,150). setRectToRect
     * scales x by 1.6 and y by about 2.13. The post-scale max(300/640, 300/480)=0.625 leaves x at
     * 1.0 and y at about 1.33, so the frame fills the width and overflows vertically.
     */
    private void updateTransform(int displayRotation, int width, int height) {
        if (textureView == null || previewSize == null || context == null || camera == null) {
            return;
        }
        int degrees = rotationToDegrees(displayRotation);
        int orientation = getDisplayOrientation(degrees, cameraId);//校准摄像头方向
        Logger.info(TAG, "rotation:" + displayRotation + " rotationDegree:" + degrees
                + " orientation:" + orientation);
        // A failure here is only logged, so the view transform is still applied.
        try {
            camera.setDisplayOrientation(orientation);//设置相机的方向
        } catch (RuntimeException e) {
            Logger.warn(TAG, "setDisplayOrientation failed: " + Log.getStackTraceString(e));
        }

        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, width, height);//设置矩形的四个边
        RectF bufferRect;
        // At 90 or 270 degrees the preview width and height are used as they are; at 0 or 180 they
        // are swapped.
        if (90 == degrees || 270 == degrees) {
            bufferRect = new RectF(0, 0, previewSize.width, previewSize.height);//校准相机的大小参数
        } else {
            bufferRect = new RectF(0, 0, previewSize.height, previewSize.width);//校准图片的大小参数
        }
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        bufferRect.offset(centerX - bufferRect.centerX(),//设置图片的预览的偏移量
                centerY - bufferRect.centerY());
        matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);//预览图像的缩放模式
        // To ensure that it's fill the view
        float scale = Math.max((float) height / bufferRect.height(),
                (float) width / bufferRect.width());
        matrix.postScale(scale, scale, centerX, centerY);
        textureView.setTransform(matrix);//图像预览的变换
    }

    private void notifyOpening() {
        broadcastState(context, "state_opening");
    }

    /**
     * Delivers onCameraOpened and the state_opened broadcast through TaskRunner.execute, with 150
     * as its second argument.
     */
    final void notifyOpened() {
        TaskRunner.execute(new OpenedStateRunnable(this), 150);

    }

    private void notifyPreviewStopping() {
        TaskRunner.executeOnUi(new PauseCallbackRunnable(this));
    }

    final void notifyPreviewStarted() {
        TaskRunner.executeOnUi(new RestoredCallbackRunnable(this));
    }

    private void notifyClosing() {
        broadcastState(context, "state_closing");
    }

    /**
     * The UI-thread callback is posted before the state_closed broadcast is sent.
     */
    private void notifyClosed() {
        TaskRunner.executeOnUi(new ResumeCallbackRunnable(this));
        broadcastState(context, "state_closed");
    }

    /**
     * Posts onCameraError to the UI thread and broadcasts state_error.
     */
    final void notifyError() {
        TaskRunner.executeOnUi(new ErrorStateRunnable(this));
        broadcastState(context, "state_error");
    }

    /**
     * Sends an in-process local broadcast with the state string under the "state" extra. The shown
     * code sends state_opening, state_opened, state_closing, state_closed and state_error.
     */
    static void broadcastState(Context context, String state) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent("com.talrario.screen.recorder.action.CAMERA_STATE_CHANGED");
        intent.putExtra("state", state);
        manager.sendBroadcast(intent);
    }

    /**
     * Given {@code choices} of {@code Size}s supported by a camera, chooses the smallest one whose
     * width and height are at least as large as the respective requested values, and whose aspect
     * ratio matches with the specified value.
     *
     * @param choices     The list of sizes that the camera supports for the intended output class
     * @param width       The minimum desired width
     * @param height      The minimum desired height
     * @param aspectRatio The aspect ratio
     * @return The optimal {@code Size}, or the largest smaller one if none were big enough
     */
    private static Size chooseSize(List<Size> choices, int width, int height,
                                   int maxWidth, int maxHeight, Size aspectRatio) {
        // Collect the supported resolutions that are at least as big as the preview Surface
        List<Size> bigEnough = new ArrayList<>();
        // Collect the supported resolutions that are smaller than the preview Surface
        List<Size> notBigEnough = new ArrayList<>();
        // aspectRatio is used only for its proportions. A candidate matches when its height equals
        // width*h/w in integer arithmetic: with 4000x3000, a 1440x1080 size passes because
        // 1440*3000/4000 is exactly 1080. Sizes over maxWidth or maxHeight are skipped before the
        // split into big-enough and not-big-enough.
        int w = aspectRatio.width;
        int h = aspectRatio.height;
        for (Size size : choices) {
            if (size.width <= maxWidth && size.height <= maxHeight
                    && size.height == size.width * h / w) {
                if (size.width >= width && size.height >= height) {
                    bigEnough.add(size);
                } else {
                    notBigEnough.add(size);
                }
            }
        }

        // Pick the smallest of those big enough. If there is no one big enough, pick the
        // largest of those not big enough.
        Size chosen;
        if (bigEnough.size() > 0) {
            chosen = Collections.min(bigEnough, new SizeAreaComparator());
        } else if (notBigEnough.size() > 0) {
            chosen = Collections.max(notBigEnough, new SizeAreaComparator());
        } else {
            Logger.error(TAG, "Couldn't find any suitable preview size");
            // When no size has the ratio within the bound, the first listed choice is returned as
            // it is.
            chosen = choices.get(0);
        }
        return chosen;
    }

    /**
     * Created at declaration, so it exists before the constructor body runs and open() can
     * register it.
     */
    private final TextureView.SurfaceTextureListener surfaceListener = new PreviewSurfaceListener(this);

    private static final String TAG = "cie";

}
