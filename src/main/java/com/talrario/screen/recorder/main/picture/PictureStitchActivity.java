/*
 * Screen that takes a list of image paths from launch(), shows them as stacked pieces with cut
 * sliders, and saves the stitched result. onCreate reads the paths, finds the loading and
 * container views, and starts a PictureLoadTask off the main thread. setupRecycler can only run
 * after that, because it swaps those two views and binds the shared pieces list to the recycler.
 * The pieces list, merge config and merger are shared with the adapters, listeners and save job
 * through package access. Both the back button and the system back key go through the exit dialog,
 * and any touch dismisses the guide popup.
 */
package com.talrario.screen.recorder.main.picture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.gallery.DeviceSpaceUtils;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.picture.merge.ImageMerger;
import com.talrario.screen.recorder.main.picture.merge.MergeConfig;
import com.talrario.screen.recorder.main.picture.ui.LongImageAdapter;
import com.talrario.screen.recorder.main.picture.ui.LongImageRecyclerView;
import com.talrario.screen.recorder.main.picture.ui.StitchSliderView;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.ui.guide.GuideView;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

public class PictureStitchActivity extends ReportingActivity {

    /**
     * Log tag, also used by StitchAdapter2 when it logs image margins.
     */
    public static String TAG = "PicComposite";

    /**
     * Pixel values converted once from 16 dp and 30 dp when the class loads.
     */
    static final int SPACING_LARGE = StitchSliderView.dpToPx(16);
    static final int SPACING_XLARGE = StitchSliderView.dpToPx(30);

    String from;
    /**
     * Pieces in display order; StitchAdapter2 reads its count and every row straight from this
     * list, so any change needs an adapter notify to show.
     */
    List<ComposePiece> pieces = new ArrayList<>();
    MergeConfig config = new MergeConfig();
    /**
     * The save job reaches this merger through the compose listener's owner, so it must stay set
     * for the whole life of the screen.
     */
    ImageMerger merger = new ImageMerger();

    /**
     * Guide popup; it may be null, and both the back and touch paths check for that before
     * dismissing it.
     */
    GuideView popup;

    /**
     * 当前正在操作的图片
     */
    int currentIndex = -1;

    View loadingView;
    private View containerView;

    LongImageRecyclerView recyclerView;
    LongImageAdapter adapter;
    private StitchAdapter2 stitchAdapter;

    View saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent args = getIntent();
        ArrayList<String> paths = args.getStringArrayListExtra(EXTRA_IMAGE_PATHS);
        // Without the path list there is nothing to stitch, so the activity closes at once and no
        // layout or load task is set up.
        if (paths == null) {
            finish();
        } else {
            // from is null whenever launch() got an empty source, because the extra is only added
            // when it is non-empty.
            from = args.getStringExtra("from");
            setContentView(R.layout.durec_picture_stitch);

            initViews();
            containerView = findViewById(R.id.durec_picture_snitch_container);
            loadingView = findViewById(R.id.durec_picture_snitch_loading);

            // Loading runs off the main thread; loadingView and containerView are found first
            // because setupRecycler switches between them.
            TaskRunner.execute(new PictureLoadTask(this, paths));
        }

    }

    private void initViews() {
        TextView txtTitle = findViewById(R.id.durec_title);
        txtTitle.setText(R.string.durec_picture_snitch);

        View btnBack = findViewById(R.id.durec_back);
        btnBack.setOnClickListener(new BackClickListener(this));

        saveButton = findViewById(R.id.durec_save);
        // The shared title bar's save button is made visible here and starts the compose and save
        // flow.
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new ComposeClickListener(this));

    }

    /**
     * Hides the loader and shows the content, then binds the recycler. StitchAdapter2 draws the
     * piece rows, and LongImageRecyclerView.setup combines it with a StitchAdapter and the pieces
     * list into the adapter kept for later refreshes.
     */
    final void setupRecycler() {
        loadingView.setVisibility(View.GONE);
        containerView.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.durec_picture_stitch_recycler);
        // The guide listener is only attached when guides are enabled in settings, and it runs
        // just before the recycler draws.
        if(AppSettings.isGuideEnabled()) {
            recyclerView.getViewTreeObserver().addOnPreDrawListener(new StitchGuideDrawListener(this));
        }

        stitchAdapter = new StitchAdapter2(this);
        adapter = recyclerView.setup(stitchAdapter, new StitchAdapter(this), pieces);

        adapter.notifyDataSetChanged();

    }

    /**
     * super is not called, so back never closes the screen directly; it only finishes through the
     * exit dialog.
     */
    public void onBackPressed() {
        if (popup != null) {
            popup.dismiss();
        }
        showExitDialog();
    }

    final void showExitDialog() {
        final CustomDialog cd = new CustomDialog(this);
        cd.setTitlePanelVisible(false);
        cd.setCloseButtonVisible(false);

        View content = LayoutInflater.from(this).inflate(R.layout.durec_emoji_dialog_layout, null);
        ImageView iconView = content.findViewById(R.id.emoji_icon);
        iconView.setImageResource(R.drawable.durec_delete_dialog_icon);
        View titleView = content.findViewById(R.id.emoji_title);
        titleView.setVisibility(View.GONE);
        TextView messageView = content.findViewById(R.id.emoji_message);
        messageView.setText(R.string.durec_picture_edit_prompt);

        cd.addContent(content);

        cd.setPositiveButton(R.string.durec_common_confirm, new DismissAndFinishListener(this));
        cd.setNegativeButton(R.string.durec_common_cancel, new DismissClickListener(this));
        // A tap outside the dialog closes it without pressing either button.
        cd.setCanceledOnTouchOutside(true);
        cd.show();
    }

    @Override
    public String getActivityAlias() {
        return "picComposeActivity";
    }

    private static final String EXTRA_IMAGE_PATHS = "extra_image_paths";

    /**
     * Needs free space on default storage before the screen opens. A storage error and too little
     * space show the same no-space toast and return without starting anything.
     */
    public static void launch(Context context, ArrayList<String> paths, String from) {

        boolean hasEnoughSpace = false;
        try {
            // 20 MB
            hasEnoughSpace = DeviceSpaceUtils.hasEnoughDefaultSpace(20971520L);
        } catch (StorageException e) {
            ToastUtils.showShort(R.string.durec_cut_video_no_space);
            return;
        }

        if(!hasEnoughSpace) {
            ToastUtils.showShort(context, R.string.durec_cut_video_no_space);
            return;
        }

        Intent intent = new Intent(context, PictureStitchActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATHS, paths);

        // Empty or null sources are left out, so onCreate reads null for from.
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TOP clears any activities
        // above an existing instance in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Every touch first dismisses the guide popup, then dispatches normally, so the touch still
     * reaches its target view.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (popup != null) {
            popup.dismiss();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each report method sends one image_edit label event with the action as the middle argument
     * and stitch as the label.
     */
    final void reportLineMove() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("image_edit", "line_move", "stitch");
    }

    final void reportCutStart() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("image_edit", "cut_start", "stitch");
    }

    final void reportCutFinish() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("image_edit", "cut_finish", "stitch");
    }

    final void reportCutCancel() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("image_edit", "cut_cancel", "stitch");
    }

    final void reportCutReset() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("image_edit", "cut_reset", "stitch");
    }

    final void reportStitchCancel() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("image_edit", "stitch_cancel", "stitch");
    }

    final void reportSaveImage() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("image_edit", "save_image", "stitch");
    }

    final void reportSaveImageSuccess() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("image_edit", "save_image_success", "stitch");
    }

    final void reportSaveImageFail() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("image_edit", "save_image_fail", "stitch");
    }
}
