/*
 * Base screen for editing watermarks over a preview. On create it inflates the preview layout,
 * routes the preview's controller callbacks to fullscreen handling and starts a background load,
 * whose filtered result comes back on the main thread. Subclasses fill the top and bottom areas
 * and may override onItemsChanged. Fullscreen follows the shared WatermarkSettings flag: entering
 * hides the toolbar and both areas and remembers their visibility so leaving can restore it. Back
 * press leaves fullscreen first, then may prompt to save, which writes the preview's items back to
 * the settings.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.ImageWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.view.WatermarkContainerView;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.view.WatermarkControllerListener;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PersonalizeActivity extends ReportingActivity {

    /**
     * Saving reads the items from this preview, not from a separate list.
     */
    public WatermarkContainerView previewer;
    /**
     * Visibility of the bottom and top areas, captured on entering fullscreen and restored on
     * exit.
     */
    boolean bottomAreaVisible;
    boolean topAreaVisible;
    /**
     * Whether the window currently has the fullscreen layout, so enter and exit each act only on a
     * real change; this is distinct from the settings flag that requests fullscreen.
     */
    boolean fullscreen = false;

    private FrameLayout toolsPanel;
    private FrameLayout topArea;
    private FrameLayout bottomArea;
    /**
     * When true, a back press outside fullscreen shows the save dialog instead of closing the
     * screen.
     */
    private boolean saveOnBack;
    private WatermarkControllerListener fullscreenListener = new FullscreenListener(this);
    /**
     * Built on the first prompt and reused afterwards.
     */
    private CustomDialog saveDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_activity_watermark_preview);
        findViews();
        // The load is asynchronous, so onCreate returns before any watermark is shown.
        loadWatermarks();
    }

    private void findViews() {
        toolsPanel = findViewById(R.id.edit_video_tools_panel);
        topArea = findViewById(R.id.top_area);
        previewer = findViewById(R.id.wartermark_previewer);
        // Both orientation and fullscreen changes from the preview end in applyFullscreenState.
        previewer.setOnControllerClickedListener(fullscreenListener);
        bottomArea = findViewById(R.id.bottom_area);
    }

    protected void addTopView(View view) {
        topArea.addView(view);
    }

    protected void addBottomView(View view) {
        bottomArea.addView(view);
    }

    protected void setTopAreaVisible(boolean visible) {
        // A hidden area is GONE, so it takes no space.
        topArea.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setPreviewVisible(boolean visible) {
        previewer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setBottomAreaVisible(boolean visible) {
        bottomArea.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean selectItem(int id) {
        return previewer.isItemVisible(id);
    }

    /**
     * Forwards the flag to the preview's fullscreen mode; applyFullscreenState passes the settings
     * flag on every call.
     */
    protected void setPreviewEnabled(boolean enabled) {
        previewer.setFullscreenMode(enabled);
    }

    /**
     * LoadWatermarksTask runs off the main thread, filters the list with removeMissingFiles and
     * posts the result back.
     */
    protected void loadWatermarks() {
        TaskRunner.runAsync(new LoadWatermarksTask(this));
    }

    // Drops image watermarks whose file no longer exists
    void removeMissingFiles(List<WatermarkItem> items) {
        // Runs on the loader's background thread and edits the list in place; a null list is left
        // alone. Example: text 1, image 2 with an empty path, and image 3 with an existing file
        // leave text 1 and image 3.
        List<WatermarkItem> toRemove;
        if (items != null) {
            toRemove = new ArrayList<>();
            for (WatermarkItem item : items) {
                if (item instanceof ImageWatermarkItem) {
                    ImageWatermarkItem imageItem= (ImageWatermarkItem) item;
                    if (TextUtils.isEmpty(imageItem.path) || !(new File(imageItem.path).exists())) {
                        toRemove.add(item);
                    }
                }
            }
            if (toRemove.size() > 0) {
                items.removeAll(toRemove);
            }
        }
    }

    /**
     * Sets the WatermarkSettings index to the largest id in the list, so incrementIndex then
     * returns an id above every existing one. A null or empty list, or one with only negative ids,
     * leaves the index unchanged. Example: ids 2, 5 and 3 set the index to 5, and the next
     * increment returns 6.
     */
    void selectMaxIndex(List<WatermarkItem> items) {
        int maxId;
        if (items != null) {
            maxId = -1;
            Iterator<WatermarkItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                WatermarkItem item = iterator.next();
                if (item.id > maxId) {
                    maxId = item.id;
                }
            }
            if (maxId >= 0) {
                WatermarkSettings.setIndex(maxId);
            }
        }
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    protected void onItemsChanged(List<WatermarkItem> items) {}

    /**
     * Linear search by id that returns null when nothing matches; the list must not be null.
     */
    protected WatermarkItem findItemById(List<WatermarkItem> items, int id) {
        Iterator<WatermarkItem> iterator = items.iterator();
        WatermarkItem item;
        while (iterator.hasNext()) {
            item = iterator.next();
            if (item.id == id) {
                return item;
            }
        }
        item = null;
        return item;
    }

    /**
     * Replaces the stored list for the current mode with exactly what the preview holds now.
     */
    public void saveWatermarks() {
        WatermarkSettings.setItemInfos(previewer.getItemInfos());
        onWatermarksLoaded();
    }

    private void onWatermarksLoaded() {}

    /**
     * Reads the settings flag, which is the requested state; enter and exit compare it with the
     * local fullscreen field. The preview mode is updated on every call, even when the layout was
     * already in the requested state.
     */
    void applyFullscreenState() {
        if (WatermarkSettings.isFullscreen()) {
            enterFullscreen();
        } else {
            exitFullscreen();
        }
        setPreviewEnabled(WatermarkSettings.isFullscreen());
    }

    /**
     * Undoes enterFullscreen by restoring the toolbar, portrait orientation, the saved area
     * visibility and the preview's wrap-content size.
     */
    private void exitFullscreen() {
        if (fullscreen) {
            fullscreen = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setTopAreaVisible(topAreaVisible);
            setPreviewSize(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            setBottomAreaVisible(bottomAreaVisible);
        }
    }

    private void enterFullscreen() {
        if (!fullscreen) {
            fullscreen = true;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            // isShown also needs every ancestor to be visible, so the saved value is what was
            // actually on screen.
            topAreaVisible = topArea.isShown();
            setTopAreaVisible(false);
            // The preview fills the screen.
            setPreviewSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            bottomAreaVisible = bottomArea.isShown();
            setBottomAreaVisible(false);
        }
        // Sits outside the guard, so orientation is reapplied even when already fullscreen; live
        // mode always gets landscape.
        if (WatermarkSettings.isVertical() && !WatermarkSettings.isLiveMode()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back goes to the preview's notifyFullscreenChanged instead of leaving the
        // screen.
        if (WatermarkSettings.isFullscreen()) {
            previewer.notifyFullscreenChanged();
        } else if (saveOnBack) {
            showSaveDialog();
        } else {
            super.onBackPressed();
        }
    }

    protected void setSaveOnBack(boolean saveOnBack) {
        this.saveOnBack = saveOnBack;
    }

    private void setPreviewSize(int width, int height) {
        // The preview's parent must be a LinearLayout, or this cast fails.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) previewer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        previewer.setLayoutParams(layoutParams);
    }

    public void showSaveDialog() {
        // The dialog view is inflated and filled only once; later calls just show the same dialog
        // again.
        if (saveDialog == null) {
            View customDialogView = LayoutInflater.from(this).inflate(R.layout.durec_emoji_dialog_layout, null);
            ((ImageView) customDialogView.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_share_guide_dialog_img);
            customDialogView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
            ((TextView) customDialogView.findViewById(R.id.emoji_message)).setText(R.string.durec_cut_save_query);
            saveDialog = new DialogBuilder(this).setTitle((String) null).setView(customDialogView).setCancelable(true).setPositiveButton(R.string.durec_common_save, new SaveClickListener(this)).setNegativeButton(R.string.durec_common_no, new DismissFinishListener(this)).create();
        }
        // Repeated back presses do not show the open dialog a second time.
        if (!saveDialog.isShowing()) {
            saveDialog.show();
        }
    }
}
