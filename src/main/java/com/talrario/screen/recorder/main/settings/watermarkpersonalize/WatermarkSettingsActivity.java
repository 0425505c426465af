/*
 * Screen for switching personalized watermarks on or off and managing the list of text and image
 * watermarks, in record or live mode as chosen by startRecord or startLive. It places a switch
 * header and a RecyclerView list into the base class's top and bottom areas. Loaded lists arrive
 * through onItemsChanged, which rebuilds the adapter and keeps the watermarks field. Adding text
 * or images runs through child screens linked by request codes in onActivityResult and ends in a
 * reload, deletion goes through a confirmation dialog, and the list is saved on every pause.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.gallery.LocalVideoItemDecoration;
import com.talrario.screen.recorder.main.picture.picker.AnalyticsReporter;
import com.talrario.screen.recorder.main.picture.picker.data.FolderItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.image.ImageEditor;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.text.WatermarkTextSettingActivity;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;
import com.talrario.screen.recorder.ui.SwitchButton;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

public class WatermarkSettingsActivity extends PersonalizeActivity {
    private PersonalizeAdapter adapter;
    private View.OnClickListener addImageListener = new AddWatermarkClickListener(this);
    private View.OnClickListener addTextListener = new AddTextClickListener(this);
    private WatermarkActionListener itemListener = new ItemActionListener(this);
    /**
     * Null until the first onItemsChanged; callers check it before counting, and the add-text
     * button treats null as room for more.
     */
    List<WatermarkItem> watermarks;
    /**
     * Kept so showDeleteDialog can refuse to open a second dialog while one is showing.
     */
    private CustomDialog dialog;
    private RecyclerView recyclerView;
    public final OnCheckedChangeListener toggleListener = new ModeSwitchListener(this);

    /**
     * Static entry points that delegate to removeWatermark and showDeleteDialog.
     */
    static void requestRemoveWatermark(WatermarkSettingsActivity activity, int id) {
        activity.removeWatermark(id);
    }

    static void requestDeleteDialog(WatermarkSettingsActivity activity, WatermarkItem item) {
        activity.showDeleteDialog(item);
    }

    void showDeleteDialog(WatermarkItem item) {
        // A new dialog is built only when none exists or the last one has closed; repeated taps
        // while it is open are ignored.
        if ((this.dialog == null || !this.dialog.isShowing())) {
            View view = LayoutInflater.from(this).inflate(R.layout.durec_emoji_dialog_layout, null);
            ((ImageView) view.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_delete_dialog_icon);
            view.findViewById(R.id.emoji_title).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.emoji_message)).setText(R.string.durec_delete_watermark_confirm_text);
            // Delete runs ConfirmDeleteListener for this item; cancel is given no listener.
            CustomDialog dialog = new DialogBuilder(this)
                    .setTitle((String) null)
                    .setView(view)
                    .setCloseButtonVisible(true)
                    .setPositiveButton(R.string.durec_common_delete, new ConfirmDeleteListener(this, item))
                    .setNegativeButton(R.string.durec_common_cancel, null).create();
            this.dialog = dialog;
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause persists the current watermarks before the activity may be stopped
        // or killed.
        saveWatermarks();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The count is reported only after a list has loaded, because reportWatermarkCount reads
        // watermarks.size().
        if (this.watermarks != null) {
            reportWatermarkCount();
        }
    }

    @Override
    protected void onItemsChanged(List<WatermarkItem> items) {
        super.onItemsChanged(items);
        // A new adapter is created on each change rather than updating the old one.
        this.watermarks = items;
        this.adapter = new PersonalizeAdapter(items);
        this.adapter.setListener(this.itemListener);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 256 is the image picker, 258 the image editor, 257 text entry and 259
        // text settings.
        if (requestCode == 256) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ArrayList<FolderItem> result = data.getParcelableArrayListExtra("SELECTED_MEDIAS");
                    // Only the first selected media is used, and an empty path skips the editor.
                    if ((result != null && result.size() > 0)) {
                        FolderItem boxingMedia = (FolderItem) result.get(0);
                        if ((!TextUtils.isEmpty(boxingMedia.getPath()))) {
                            WatermarkStats.reportImageChoose(getStatsSource());
                            // Choosing an image leads on to the image editor, whose return under
                            // 258 triggers a reload.
                            ImageEditor.startWithPath(this, boxingMedia.getPath(), 258);
                        }
                    }
                }
            }
        } else if (requestCode == 258) {
            // Returning from an editor re-runs loadWatermarks whatever the result code.
            loadWatermarks();
        } else if (requestCode == 257 && resultCode == RESULT_OK && data != null) {
            // Entered text leads on to the text settings screen under 259; empty text is logged
            // and dropped with no further screen.
            String text = data.getStringExtra("extra_text");
            if (TextUtils.isEmpty(text)) {
                Logger.fail("no text");
            } else {
                WatermarkTextSettingActivity.startWithText(this, text, 259);
            }
        } else if (requestCode == 259) {
            // Return from text settings reloads the list whatever the result code.
            loadWatermarks();
        }
    }

    @Override
    public String getActivityAlias() {
        return "自定义水印开关界面";
    }

    /**
     * Preview and bottom list area are shown or hidden together with the watermark switch.
     */
    final void setEnabledState(boolean enabled) {
        setPreviewVisible(enabled);
        setBottomAreaVisible(enabled);
    }

    final void onModeEnabled() {
        // Posting to the previewer defers the guide past the current callback; the guide reads the
        // previewer's screen position and height when it runs.
        if (AppSettings.shouldShowMoveGuide()) {
            this.previewer.post(new MoveGuideRunnable(this));
        }
    }

    final String getStatsSource() {
        // Tag attached to stats events: "live" in live mode, otherwise "record".
        return WatermarkSettings.isLiveMode() ? "live" : "record";
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Linear search for the first item with the given id; if found it is removed and the adapter
     * is told which position left, so that row is animated out. An unknown id changes nothing, and
     * watermarks must be non-null.
     */
    void removeWatermark(int id) {
        WatermarkItem targetItem = null;
        int index = -1;
        for (int i = 0; i < watermarks.size(); i++) {
            WatermarkItem item = watermarks.get(i);
            if (item.id == id) {
                targetItem = item;
                index = i;
                break;
            }
        }
        if (targetItem != null) {
            this.watermarks.remove(targetItem);
            this.adapter.notifyItemRemoved(index);
        }
    }

    private void initViews() {
        // Order: toolbar, switch header into the top area, then the list into the bottom area,
        // whose visibility follows whether watermark mode is active.
        exitFullscreen();
        addTopView(enterFullscreen());
        setTopAreaVisible(true);
        addBottomView(createListView());
        // Set again after the list view is added, since setEnabledState already ran inside the
        // header builder before the bottom view existed.
        setBottomAreaVisible(WatermarkSettings.isModeActive());
    }

    /**
     * Uses the layout's toolbar as the action bar with an empty title, shows the screen title in a
     * separate text view, and wires the back arrow to BackClickListener.
     */
    private void exitFullscreen() {
        Toolbar toolbar = findViewById(R.id.durec_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.durec_title)).setText(R.string.durec_personalized_watermark);
        findViewById(R.id.durec_back).setOnClickListener(new BackClickListener(this));
    }

    /**
     * Builds the switch header: title and detail text follow the current WatermarkMode, and the
     * switch starts at the stored active state, which also sets preview and list visibility.
     */
    private View enterFullscreen() {
        View fullScreenApplied = LayoutInflater.from(this).inflate(R.layout.durec_layout_watermark_toggle, null);
        TextView title = fullScreenApplied.findViewById(R.id.wartermark_title);
        if (WatermarkSettings.getMode() == WatermarkMode.RECORD) {
            title.setText(R.string.durec_personalized_record_watermark);
        } else if (WatermarkSettings.getMode() == WatermarkMode.LIVE) {
            title.setText(R.string.durec_personalized_live_watermark);
        }
        TextView wartermarkDetail = fullScreenApplied.findViewById(R.id.wartermark_detail);
        if (WatermarkSettings.getMode() == WatermarkMode.RECORD) {
            wartermarkDetail.setText(R.string.durec_record_watermark_switch_text);
        } else if (WatermarkSettings.getMode() == WatermarkMode.LIVE) {
            wartermarkDetail.setText(R.string.durec_live_watermark_switch_Text);
        }
        SwitchButton toggle = fullScreenApplied.findViewById(R.id.switch_button);
        boolean isModeActive = WatermarkSettings.isModeActive();
        toggle.setChecked(isModeActive);
        setEnabledState(isModeActive);
        toggle.setOnCheckedChangeListener(this.toggleListener);
        return fullScreenApplied;
    }

    private View createListView() {
        View listApplied = LayoutInflater.from(this).inflate(R.layout.durec_layout_watermark_list, null);
        this.recyclerView = listApplied.findViewById(R.id.wartermark_recyclerview);
        // Vertical list (orientation 1), not reversed; rows are spaced by the watermark item
        // margin dimension.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.recyclerView.addItemDecoration(new LocalVideoItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.durec_per_watermark_item_space_margin)));
        listApplied.findViewById(R.id.add_text_watermark).setOnClickListener(this.addTextListener);
        listApplied.findViewById(R.id.add_image_watermark).setOnClickListener(this.addImageListener);
        return listApplied;
    }

    public static void startRecord(Context context) {
        launchActivity(context);
        WatermarkStats.reportClick("record");
        WatermarkSettings.setMode(WatermarkMode.RECORD);
    }

    public static void startLive(Context context) {
        launchActivity(context);
        WatermarkStats.reportClick("live");
        WatermarkSettings.setMode(WatermarkMode.LIVE);
    }

    /**
     * reset runs before the caller sets the mode, so the mode chosen by startRecord or startLive
     * is what remains after it.
     */
    private static void launchActivity(Context context) {
        context.startActivity(new Intent(context, WatermarkSettingsActivity.class));
        WatermarkSettings.reset();
    }

    final void pickImage() {
        // Opens the media picker without camera, allowing one or two selections; the result
        // returns under request code 256.
        AnalyticsReporter.newTracker().setShowCamera(false).setMaxCount(2).setMinCount(1).setDataType(2).start(this, 256);
    }

    final void reportWatermarkCount() {
        // The count is sent as a decimal string, e.g. 3 items becomes "3", to the live or record
        // counter depending on mode.
        if (WatermarkSettings.isLiveMode()) {
            WatermarkStats.reportNumberLive("" + this.watermarks.size());
            return;
        }
        WatermarkStats.reportNumberRecord("" + this.watermarks.size());
    }
}
