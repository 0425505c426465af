/*
 * Lets the user style one text watermark, building on the inherited previewer, top and bottom
 * areas, item lookup and saving. It opens either for an existing item by "extra_id" or for new
 * text by "extra_text". onCreate builds the bottom panel with the text, edit button, color picker
 * and size bar, and onItemsChanged later binds watermarkText, so the listeners' item updates wait
 * until it is set. Text changes round-trip through WatermarkTextEditActivity with request code
 * 35224, and sizes are converted between seek progress 0..500 and 13..80 sp.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.PersonalizeActivity;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkSettings;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.TextWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screen.recorder.main.videos.edit.activities.caption.ColorPickerView;
import com.talrario.screen.recorder.main.videos.edit.activities.caption.BalloonView;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.List;

public class WatermarkTextSettingActivity extends PersonalizeActivity {
    private TextView textContentView;
    /**
     * Id of an existing item to edit, or -1 when a new item is made from text.
     */
    private int textId;
    private View.OnClickListener editClickListener = new EditTextClickListener(this);
    private SeekBar textSizeSeekBar;
    private SeekBar.OnSeekBarChangeListener sizeChangeListener = new TextSizeSeekListener(this);
    /**
     * Current watermark text, first read from the intent, then replaced from the bound item or the
     * editor's result.
     */
    String text = "";
    /**
     * Null until onItemsChanged runs; listeners check it before touching the previewer.
     */
    TextWatermarkItem watermarkText = null;
    ColorPickerView colorPicker;
    TextView minSizeView;
    TextView maxSizeView;
    /**
     * Progress at the previous seek event, read and written by TextSizeSeekListener.
     */
    int lastProgress;
    private View.OnClickListener saveClickListener = new SaveClickListener(this);

    public static void startWithText(Activity activity, String text, int requestCode) {
        Intent intent = new Intent(activity, WatermarkTextSettingActivity.class);
        if (text != null) {
            intent.putExtra("extra_text", text);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithId(Activity activity, int id, int requestCode) {
        Intent intent = new Intent(activity, WatermarkTextSettingActivity.class);
        intent.putExtra("extra_id", id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.textId = this.getIntent().getIntExtra("extra_id", -1);
        this.text = this.getIntent().getStringExtra("extra_text");
        // Opening needs either an id or non-empty text; with neither, the failure goes to
        // Logger.fail.
        if (this.textId == -1 && TextUtils.isEmpty(this.text)) {
            Logger.fail("no text or id");
        }
        this.findViews();
        View topView = new View(this);
        // A full-width spacer 24 dp high.
        topView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FloatingWindowUtils.dpToPx(this, 24.0F)));
        this.addTopView(topView);
        this.setTopAreaVisible(true);
        // Builds the bottom panel now; the item's values reach it later in onItemsChanged.
        this.addBottomView(this.onWatermarksLoaded());
        this.setBottomAreaVisible(true);
    }

    private void findViews() {
        Toolbar toolbar = this.findViewById(R.id.durec_toolbar);
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);
        TextView title = this.findViewById(R.id.durec_title);
        title.setText(R.string.durec_text_watermark);
        View back = this.findViewById(R.id.durec_back);
        back.setOnClickListener(new SettingBackClickListener(this));
        TextView save = this.findViewById(R.id.durec_save);
        save.setVisibility(View.VISIBLE);
        save.setText(R.string.durec_common_ok);
        save.setOnClickListener(saveClickListener);
    }

    private View onWatermarksLoaded() {
        // Inflated with a null parent, so the root's XML layout parameters are not applied.
        View topView = LayoutInflater.from(this).inflate(R.layout.durec_layout_text_watermark_edit, null);
        this.textContentView = topView.findViewById(R.id.text_content);
        this.textContentView.setText(this.text);
        topView.findViewById(R.id.edit_btn).setOnClickListener(this.editClickListener);
        this.initColorPicker(topView);
        this.textSizeSeekBar = topView.findViewById(R.id.text_size_seekbar);
        this.textSizeSeekBar.setOnSeekBarChangeListener(this.sizeChangeListener);
        // The maximum of 500 matches the divisor used by progressToSize and sizeToProgress.
        this.textSizeSeekBar.setMax(500);
        this.minSizeView = topView.findViewById(R.id.text_size_min);
        this.maxSizeView = topView.findViewById(R.id.text_size_max);
        return topView;
    }

    private void initColorPicker(View rootView) {
        int disabledColor = this.getResources().getColor(R.color.durec_cloud_video_item_disabled_color);
        FrameLayout colorPickerContainer = rootView.findViewById(R.id.color_picker_container);
        BalloonView pickedColorView = rootView.findViewById(R.id.picked_color);
        pickedColorView.setEdgeLineColor(disabledColor);
        pickedColorView.setEdgeLineWidth(FloatingWindowUtils.dpToPx(this, 1.0F));
        BalloonView cursorView = rootView.findViewById(R.id.color_picker_cursor);
        cursorView.setEdgeLineColor(disabledColor);
        cursorView.setEdgeLineWidth(FloatingWindowUtils.dpToPx(this, 1.0F));
        cursorView.showTail();
        colorPicker = rootView.findViewById(R.id.color_picker);
        colorPicker.setShowCursor(true);
        colorPicker.setOnColorPickListener(new TextColorPickListener(this, cursorView, pickedColorView));
        // Both listeners get the same cursor view: the press listener moves and shows it, and the
        // pick listener tints it.
        colorPicker.setOnPressDownListener(new ColorPickerPressListener(this, cursorView, colorPickerContainer));
    }

    @Override
    protected void onItemsChanged(List<WatermarkItem> items) {
        super.onItemsChanged(items);
        // An id of 0 or more means editing an existing item found in the list; otherwise the
        // previewer creates a new item from the text.
        if (this.textId >= 0) {
            this.watermarkText = (TextWatermarkItem) this.findItemById(items, this.textId);
            this.textContentView.setText(this.watermarkText.text);
            this.text = this.watermarkText.text;
            this.colorPicker.setColor(this.watermarkText.color);
            // The stored size is in pixels, so it is converted to sp before mapping: 46.5 sp gives
            // (46.5 - 13) / 67 * 500 = 250.
            this.textSizeSeekBar.setProgress(this.sizeToProgress((float) FloatingWindowUtils.pxToSp(this, this.watermarkText.textSize)));
        } else {
            this.watermarkText = previewer.createItem(this.text);
            this.colorPicker.setColor(this.watermarkText.color);
            this.textSizeSeekBar.setProgress(this.sizeToProgress((float) FloatingWindowUtils.pxToSp(this, this.watermarkText.textSize)));
        }
        if (this.watermarkText != null) {
            // Selects the bound item in the preview.
            this.previewer.selectItemById(this.watermarkText.id);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.watermarkText != null) {
            // selectItem's result goes to setSaveOnBack before the inherited back handling runs,
            // so this order matters.
            this.setSaveOnBack(this.selectItem(this.watermarkText.id));
        }
        super.onBackPressed();
    }

    final String applyFullscreenState() {
        // Returns the mode label, "live" or "record", used by the stats reports.
        return WatermarkSettings.isLiveMode() ? "live" : "record";
    }

    @Override
    public String getActivityAlias() {
        return "文字水印编辑界面";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 35224 is the request code used when opening the text editor.
        if (requestCode == 35224 && resultCode == RESULT_OK) {
            // Only the editor's OK button sets RESULT_OK, and it always puts the text under
            // "extra_text".
            this.text = data.getStringExtra("extra_text");
            if (TextUtils.isEmpty(this.text)) {
                Logger.fail("no text");
            }
            this.textContentView.setText(this.text);
            // Updates both the label and the preview item so they show the same text.
            this.previewer.setItemText(this.watermarkText.id, this.text);
        }
    }

    // Maps seek bar progress 0..500 to a text size of 13..80.
    int progressToSize(int progress) {
        // Progress 250 gives 13 + 250 / 500 * 67 = 46.5, cut down to 46; 0 gives 13 and 500 gives
        // 80.
        return (int) (13.0F + 1.0F * (float) progress / 500.0F * 67.0F);
    }

    /**
     * The reverse of progressToSize, truncated: size 80 gives 500 and size 13 gives 0.
     */
    private int sizeToProgress(float size) {
        return (int) ((size - 13.0F) * 1.0F / 67.0F * 500.0F);
    }
}
