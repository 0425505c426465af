/*
 * Shows a draggable floating GIF button with three stacked faces: a drag icon, a half view rotated
 * for the side edges and a full record icon for the top and bottom edges. Each show method makes
 * one face visible and hides the other two. A tap on the drag icon posts toggleTask, and a tap on
 * either other face returns to the drag icon and stops encoding. startRecording prepares the
 * shared recorder held by GifRecorderManager with an output file, size, rate and callback, and it
 * registers a screen-off receiver that also stops encoding. Helper classes keep this window as
 * owner and read its package-private fields.
 */
package com.talrario.screen.recorder.main.gif;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.brush.BrushManager;
import com.talrario.screen.recorder.main.gallery.RecordMasterDirs;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.recorder.floatingwindow.DockListener;
import com.talrario.screen.recorder.main.recorder.floatingwindow.DraggableFloatingView;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatDragListener;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.PathResolver;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.UsageAccessUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

class GifFloatWindow extends DraggableFloatingView {
    /**
     * Starts as drag, the same value readMode returns when no brush is showing.
     */
    String mode = "drag";
    private DockListener windowStateListener = new FloatingClickHandler(this);
    private View.OnClickListener dragClickListener = new DragClickListener(this);
    private View.OnClickListener halfClickListener = new FloatClickListener(this);
    private FloatDragListener dragHandler = new FloatingWindowListener(this);
    private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
    FrameLayout dragView;
    private FrameLayout halfView;
    private TextView halfText;
    private ImageView fullView;
    GifSavedProgressWindow savedProgressWindow;
    /**
     * Reposted by DragClickListener on each drag-icon click.
     */
    GifStartRunnable toggleTask = new GifStartRunnable(this);
    boolean recording = false;
    /**
     * centerX and centerY are half the drag view's size, filled by CenterPositionTask after layout
     * and used, with axes swapped, as the half view's pivot.
     */
    float centerX;
    float centerY;
    /**
     * Wall-clock milliseconds captured just before the recorder starts.
     */
    long startTime;

    public GifFloatWindow(Context context) {
        super(context);
        // All three faces go into this one container; only the drag view starts visible.
        GifFloatContainer gifFloatContainer = new GifFloatContainer(this, this.context);
        this.dragView = new FrameLayout(this.context);
        this.dragView.setId(R.id.gif_draggable_view);
        this.dragView.setOnClickListener(this.dragClickListener);
        this.dragView.setBackgroundResource(R.drawable.durec_gif_icon_selector);
        gifFloatContainer.addView(this.dragView);
        this.halfView = (FrameLayout) LayoutInflater.from(this.context).inflate(R.layout.durec_gif_float_half, null);
        this.halfView.setOnClickListener(this.halfClickListener);
        this.halfText = this.halfView.findViewById(R.id.gif_float_half_textview);
        // Posted so the size is read after the drag view has been laid out; read now, its width
        // and height would be zero.
        this.dragView.post(new CenterPositionTask(this));
        this.halfView.setVisibility(View.INVISIBLE);
        gifFloatContainer.addView(this.halfView);
        this.fullView = new ImageView(this.context);
        this.fullView.setId(R.id.gif_full_view);
        this.fullView.setImageResource(R.drawable.durec_gif_float_record_on);
        this.fullView.setVisibility(View.INVISIBLE);
        this.fullView.setOnClickListener(this.halfClickListener);
        gifFloatContainer.addView(this.fullView);
        setContentView(gifFloatContainer);
        setStateListener(this.dragHandler);
        setDockListener(this.windowStateListener);
    }

    @Override
    protected String getReportName() {
        return "gif-encoder";
    }

    @Override
    public WindowManager.LayoutParams createParams() {
        // Height copies width, so the window is square; x starts at 0 and y comes from the shared
        // menu-position helper.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(getWindowType(this.context));
        layoutParams.format = 1;
        layoutParams.flags = 296;
        layoutParams.gravity = 51;
        layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.durec_function_float_window_size);
        layoutParams.height = layoutParams.width;
        layoutParams.x = 0;
        layoutParams.y = FloatingWindowUtils.getMenuPosition(this.context, 0);
        return layoutParams;
    }

    /**
     * The new configuration itself is unused; only a delayed position reset is scheduled.
     */
    public void handleConfigChange(Configuration configuration) {
        updatePosition();
    }

    // Docked at edge 0 or 3 the full icon is shown; at the side edges the rotated half view.
    final void reportMove() {
        int edge = getEdge();
        if (edge == 0 || edge == 3) {
            // Edge 0 puts the window at the margin; edge 3 puts it at maxHeight minus its own
            // height.
            this.params.y = edge == 0 ? getMargin() : (getMaxHeight() - getHeight());
            show();
            showFullView();
            return;
        }
        // Edge 1 uses the edge margin; any other side edge places the window at maxWidth minus its
        // width.
        this.params.x = edge == 1 ? getEdgeMargin() : (getMaxWidth() - getWidth());
        show();
        showHalfView();
        // Pivot axes are swapped: X comes from centerY and Y comes from centerX.
        this.halfView.setPivotX(this.centerY);
        this.halfView.setPivotY(this.centerX);
        this.halfView.setRotation(getEdgeAngle());
        // The text is counter-rotated by 360 minus the angle, so an angle of 90 gives 270, and the
        // two rotations add to a full turn.
        this.halfText.setRotation(360.0f - getEdgeAngle());
    }

    private void updatePosition() {
        // Runs ResetPositionRunnable on TaskRunner 500 ms later rather than at once.
        TaskRunner.postDelayed(new ResetPositionRunnable(this), 500);
    }

    /**
     * disable also disables GIF recording through GifRecorderManager; the floating button is
     * reset to gif mode and hidden either way.
     */
    public void stopRecording(boolean disable) {
        // With a null floatingButton only the tag and hide steps on it are skipped; this window is
        // still hidden.
        if (GifRecorderManager.floatingButton != null) {
            GifRecorderManager.floatingButton.removeTag("gif");
            GifRecorderManager.floatingButton.hide();
        }
        hide();
        if (disable) {
            GifRecorderManager.disable(this.context);
        }
    }

    final void showDragView() {
        // 4 is View.INVISIBLE, so nothing changes unless the drag view is currently invisible; if
        // it is already visible, the other faces are left as they are.
        if (this.dragView.getVisibility() == 4) {
            this.dragView.setVisibility(View.VISIBLE);
            this.halfView.setVisibility(View.INVISIBLE);
            this.fullView.setVisibility(View.INVISIBLE);
        }
    }

    final void showHalfView() {
        // Same guard as showDragView, here on the half view; showFullView applies it to the full
        // view.
        if (this.halfView.getVisibility() == 4) {
            this.halfView.setVisibility(View.VISIBLE);
            this.dragView.setVisibility(View.INVISIBLE);
            this.fullView.setVisibility(View.INVISIBLE);
        }
    }

    final void showFullView() {
        if (this.fullView.getVisibility() == 4) {
            this.halfView.setVisibility(View.INVISIBLE);
            this.dragView.setVisibility(View.INVISIBLE);
            this.fullView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only while a saved-progress window exists and has had a progress update since it was
     * last hidden.
     */
    final boolean isSaved() {
        return this.savedProgressWindow != null && this.savedProgressWindow.saved;
    }

    final boolean isRecording() {
        return this.recording;
    }

    final void startRecording() {
        String str;
        // Creates the shared recorder on first use; a recorder that exists and has not stopped
        // blocks a second start, which is only logged.
        if (GifRecorderManager.recorder == null) {
            GifRecorderManager.recorder = new GifRecorder2(RecorderApplication.getAppContext());
        } else if (!GifRecorderManager.recorder.isStopped()) {
            Logger.info("GifFloatWindowManager", "There is another task to be tackle.");
            return;
        }
        // Registered before any step can fail, so each failure path below unregisters it again.
        registerScreenOffReceiver();
        try {
            // If the GIF directory lookup throws a StorageException, the start ends with a
            // no-space toast.
            str = RecordMasterDirs.getGifDir() + File.separator + GifRecorderManager.createFileName() + ".gif";
        } catch (StorageException e) {
            unregisterScreenOffReceiver();
            ToastUtils.showShort(R.string.durec_cut_video_no_space);
            return;
        }
        GifRecordingProgressWindow gifRecordingProgressWindow = new GifRecordingProgressWindow(RecorderApplication.getAppContext());
        // A new saved-progress window is created on every start, so isSaved looks only at the
        // latest one.
        this.savedProgressWindow = new GifSavedProgressWindow(RecorderApplication.getAppContext());
        int screenHeight = ScreenUtils.getScreenHeight(RecorderApplication.getAppContext());
        // GifSizeHelper derives the GIF width and height from the screen's width and height.
        Pair<Integer, Integer> gifSize = GifSizeHelper.computeGifSize(ScreenUtils.getScreenWidth(RecorderApplication.getAppContext()), screenHeight);
        // setFrameRate receives the pixel size of the durec_gif_float_clip_top dimension resource.
        GifRecorderManager.recorder.setFrameRate(this.context.getResources().getDimensionPixelSize(R.dimen.durec_gif_float_clip_top));
        GifRecorderManager.recorder.prepare(str, ((Integer) gifSize.first).intValue(), ((Integer) gifSize.second).intValue());
        // The recording progress window reaches the recorder only through this callback.
        GifRecorderManager.recorder.setListener(new GifRecordCallback(this, gifRecordingProgressWindow));
        // The start time is taken just before start, after all setup.
        this.startTime = System.currentTimeMillis();
        try {
            GifRecorderManager.recorder.start();
        } catch (FileNotFoundException e) {
            unregisterScreenOffReceiver();
            ToastUtils.showShort(R.string.durec_picture_not_found);
        }
    }

    final void stopEncoding() {
        // Stops the recorder only while it reports that it is saving; otherwise the call does
        // nothing.
        if (GifRecorderManager.recorder != null && GifRecorderManager.recorder.isSaving()) {
            GifRecorderManager.recorder.stop();
        }
    }

    /**
     * Brushes are checked in order drawing, drag, config, so drawing wins when several are
     * showing.
     */
    String readMode(Context context) {
        if (BrushManager.isBrushShowing(context, "drawing")) {
            return "drawing";
        }
        if (BrushManager.isBrushShowing(context, "drag")) {
            return "drag";
        }
        if (BrushManager.isBrushShowing(context, "config")) {
            return "config";
        }
        return "drag";
    }

    void runOnWorker(Context context) {
        // Runs a GifContentReporter, built with this window and the context, on TaskRunner.
        TaskRunner.execute(new GifContentReporter(this, context));
    }

    /**
     * With usage access it asks UsageAccessUtils for packages used within timeInMs. Without it,
     * timeInMs is ignored and the list holds the one PathResolver result, or is empty when that
     * result is null.
     */
    List<String> getRecentPackages(Context context, int timeInMs) {
        if (UsageAccessUtils.hasUsageAccess(context)) {
            return UsageAccessUtils.getRecentPackages(context, timeInMs);
        }
        ArrayList<String> arrayList = new ArrayList<>(1);
        String resolve = PathResolver.resolve(RecorderApplication.getAppContext());
        if (resolve != null) {
            arrayList.add(resolve);
        }
        return arrayList;
    }

    private void registerScreenOffReceiver() {
        // The filter matches only SCREEN_OFF, and registration happens from startRecording.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.setPriority(1000);
        this.context.registerReceiver(this.screenOffReceiver, intentFilter);
    }

    public void unregisterScreenOffReceiver() {
        // unregisterReceiver throws when the receiver is not registered, and the exception is
        // swallowed, so a repeated call is harmless.
        try {
            this.context.unregisterReceiver(this.screenOffReceiver);
        } catch (Exception e) {
        }
    }
}
