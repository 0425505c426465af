/*
 * Edits one image watermark: the user picks the image, sizes it with a seek bar, and the editor
 * writes its size into the shared preview as ratios of the screen. When started with a path, it
 * creates a new watermark once onItemsChanged reports the preview's items. When started with an
 * id, it looks up the existing image item and restores the bar from its saved width. The scale is
 * carried as an integer, 100000 times the ratio to the source image, and is offset by progressMin
 * so the bar starts at zero. Replacing the image removes the old item and re-adds the new one at
 * the same index and id.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.picture.picker.AnalyticsReporter;
import com.talrario.screen.recorder.main.picture.picker.data.FolderItem;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.PersonalizeActivity;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkSettings;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkStats;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.ImageWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screen.recorder.utils.BitmapUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.Size;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

public class ImageEditor extends PersonalizeActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Screen size in pixels, read once in onCreate; screenShortest sets the default size and both
     * ends of the seek bar.
     */
    private int screenWidth;
    private int screenHeight;
    private int screenShortest;

    private TextView saveButton;
    private TextView nameText;
    private ImageView changeButton;
    private ImageView imageView;
    private SeekBar sizeBar;
    private TextView minText;
    private TextView maxText;
    /**
     * Scale, times 100000, that the bar's zero position stands for; bar progress plus this value
     * gives the current scale.
     */
    private int progressMin;

    private String path;
    /**
     * Id of the watermark to edit, or -1 when started with a path, in which case onItemsChanged
     * creates a new watermark.
     */
    private int id;
    ImageWatermarkItem watermarkItem;

    /**
     * Pixel size of the source image; originMax is its longer side and is never zero after
     * loadOriginSize has run.
     */
    private Size origin;
    private int originMax;
    private int progressRange;
    /**
     * Scale of the previous drag step, compared with the new one to tell growing from shrinking.
     */
    private int lastValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("extra_text");
        id = getIntent().getIntExtra("extra_id", -1);
        initScreenSize();
        setupToolbar();

        View view = new View(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, FloatingWindowUtils.dpToPx(this, 24));
        view.setLayoutParams(layoutParams);
        addTopView(view);
        setTopAreaVisible(true);

        addBottomView(createEditView());
        setBottomAreaVisible(true);

        Logger.info("wtrmrkstyledtctvty", "platform = " + WatermarkSettings.getMode());
        Logger.info("wtrmrkstyledtctvty", "platform = " + WatermarkSettings.getOrientation());
        Logger.info("wtrmrkstyledtctvty", "path = " + path);
    }

    @Override
    protected void onItemsChanged(List<WatermarkItem> watermarks) {
        super.onItemsChanged(watermarks);
        // A negative id means a new image, which is sized and added to the preview here once the
        // item list is known.
        if (id < 0) {
            loadWatermark(-1, -1);
        } else {
            // When the id maps to no image item, watermarkItem is not set here.
            WatermarkItem item = previewer.getItemById(id);
            if (item instanceof ImageWatermarkItem) {
                watermarkItem = (ImageWatermarkItem) item;
                path = watermarkItem.path;
                applySavedItem(watermarkItem);
            }
        }
        if (watermarkItem != null) {
            previewer.selectItemById(watermarkItem.id);
        }
    }

    private void initScreenSize() {
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        screenShortest = Math.min(screenWidth, screenHeight);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.durec_toolbar);
        toolbar.setTitle("");
        TextView title = findViewById(R.id.durec_title);
        title.setText(R.string.durec_image_Watermark);

        findViewById(R.id.durec_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a watermark is being edited and selectItem accepts it, leaving asks whether
                // to save; otherwise the page simply closes.
                if (watermarkItem != null && selectItem(watermarkItem.id)) {
                    showSaveDialog();
                } else {
                    finish();
                }
            }
        });

        saveButton = findViewById(R.id.durec_save);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(R.string.durec_common_ok);
        saveButton.setOnClickListener(saveListener);
    }

    private final View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveWatermarks();
            finish();
        }
    };

    private View createEditView() {
        View view = LayoutInflater.from(this).inflate(R.layout.durec_layout_image_watermark_edit_layout, null);
        nameText = view.findViewById(R.id.tv_image_watermark_edit_name);
        changeButton = view.findViewById(R.id.iv_image_watermark_change_image_icon);
        changeButton.setOnClickListener(this);
        imageView = view.findViewById(R.id.iv_image_watermark_image);
        sizeBar = view.findViewById(R.id.image_watermark_edit_size_seek_bar);
        sizeBar.setOnSeekBarChangeListener(this);
        minText = view.findViewById(R.id.tv_image_watermark_size_min);
        maxText = view.findViewById(R.id.tv_image_watermark_size_max);
        return view;
    }

    private void loadWatermark(int index, int id) {
        loadOriginSize();
        updatePreview();
        // A new image is shrunk so its longer side is at most a third of the shorter screen side:
        // 2160x1080 with a short side of 1080 gives a ratio of 360/2160 = 0.1667 and a size of
        // 360x180, while smaller images keep their size with a ratio of 1.
        Size size = new Size(origin.getWidth(), origin.getHeight());
        float scaleRatio = 1;
        if (originMax > screenShortest / 3) {
            scaleRatio = 1f * screenShortest / 3 / originMax;
            size.setWidth((int)(size.getWidth() * scaleRatio));
            size.setHeight((int)(size.getHeight() * scaleRatio));
        }
        setScale(scaleRatio);
        // A non-negative index and id re-add the replacement image in the slot of the item just
        // removed; otherwise the previewer's plain overload creates it.
        if (index >= 0 && id >= 0) {
            createWatermark(path, toWidthRatio(size.getWidth()), toHeightRatio(size.getHeight()), index, id);
        } else {
            createWatermark(path, toWidthRatio(size.getWidth()), toHeightRatio(size.getHeight()));
        }
    }

    private void loadOriginSize() {
        origin = BitmapUtils.getImageSize(path);
        originMax = Math.max(origin.getWidth(), origin.getHeight());
        // An unreadable or empty image reports size 0; falling back to screenShortest keeps the
        // divisions in setScale and loadWatermark finite.
        if (originMax == 0) {
            originMax = screenShortest;
        }
        Logger.info("wtrmrkstyledtctvty", "origin w = " + origin.getWidth() + ", origin h = " + origin.getHeight());
        Logger.info("wtrmrkstyledtctvty", "screen shortest = " + screenShortest);
    }

    private void setScale(float scaleRatio) {
        // Both bar ends are kept times 100000: max is the scale at which the longer side equals
        // screenShortest, and min is the scale at which it is an eighth of that, or 1 for images
        // already that small. For originMax 2160 and screenShortest 1080, max is 50000, min is
        // 6250 and the range is 43750, so a scale of 0.1667 puts the bar at 16666 - 6250 = 10416.
        int currentScale = (int) (100000 * scaleRatio);
        //最大值是原图最长边等于屏幕最短边时的缩放
        float maxScale = 1f * screenShortest / originMax;
        //最小值是原图最长边等于屏幕最短边八分之一时的缩放
        float minScalePre = 1f;
        if(originMax > screenShortest / 8){
            minScalePre = 1f * screenShortest / 8 / originMax;
        }
        int minScale = (int)(minScalePre * 100000);
        int maxScale_1 = (int) (maxScale * 100000);
        // Takes the larger end so the range cannot go negative.
        progressRange = maxScale_1 < minScale ? minScale : maxScale_1;
        progressRange = progressRange - minScale;
        progressMin = minScale;
        sizeBar.setMax(progressRange);
        sizeBar.setProgress(currentScale - progressMin);
    }

    private void applySavedItem(ImageWatermarkItem item) {
        if (item != null) {
            updatePreview();
            loadOriginSize();
            int originWidth = origin.getWidth();
            // The saved width is a ratio of screen width; turning it back to pixels and dividing
            // by the source width recovers the scale, e.g. 0.3333 * 1080 = 360 px over 2160 px
            // gives 0.1667.
            float currentPxWidth = (item.width * screenWidth) ;
            float scale = currentPxWidth / originWidth;
            setScale(scale);
        }
    }

    private void updatePreview() {
        nameText.setText(getFileName(path));
        GlideHelper.get(this).load(path).into(imageView);
    }

    /**
     * Sizes go to the previewer as fractions of screen width and height, so 360 px on a 1080 px
     * wide screen becomes 0.3333.
     */
    private float toWidthRatio(int widthPx) {
        return 1f * widthPx / screenWidth;
    }

    private float toHeightRatio(int heightPx) {
        return 1f * heightPx / screenHeight;
    }

    private void createWatermark(String value, float widthRatio, float heightRatio, int index, int id) {
        if (previewer != null) {
            watermarkItem = previewer.addImageWatermark(value, widthRatio, heightRatio, index, id);
        }
    }

    private void createWatermark(String value, float widthRatio, float heightRatio) {
        if (previewer != null) {
            watermarkItem = previewer.addImageWatermark(value, widthRatio, heightRatio);
        }
    }

    private void updateWatermark(float widthRatio, float heightRatio, int id) {
        if (previewer != null) {
            previewer.updateWatermarkSize(widthRatio, heightRatio, id);
        }
    }

    /**
     * Removes the watermark from the previewer and returns the index it held, or -1 when there is
     * no previewer; it is used just before re-adding a replaced image.
     */
    private int getIndexById(int id) {
        if (previewer != null) {
            return previewer.removeWatermark(id);
        } else {
            return -1;
        }
    }

    private String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        } else {
            // Returns the text after the last slash, so "/sdcard/a.png" gives "a.png"; a path with
            // no slash, or one ending in a slash, gives an empty name.
            int index = path.lastIndexOf('/');
            if (index < 0 || index >= path.length() - 1) {
                return "";
            } else {
                return path.substring(index + 1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (watermarkItem != null) {
            // Tells the base activity whether back should offer saving, using the same selectItem
            // check as the toolbar back button.
            setSaveOnBack(selectItem(watermarkItem.id));
        }
        super.onBackPressed();
    }

    @Override
    public String getActivityAlias() {
        return "图片水印编辑页面";
    }

    public static void startWithPath(Activity activity, String path, int requestCode) {
        // An empty path starts nothing, since there would be no image to load.
        if (TextUtils.isEmpty(path)) return;
        Intent intent = new Intent(activity, ImageEditor.class);
        intent.putExtra("extra_text", path);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only the id is passed here; the path is filled in from the stored item in onItemsChanged.
     */
    public static void startWithId(Activity activity, int id, int requestCode) {
        Intent intent = new Intent(activity, ImageEditor.class);
        intent.putExtra("extra_id", id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        if (v == changeButton) {
            pickImage();
            WatermarkStats.reportImageEdit(getStatsType());
        }
    }

    /**
     * Label sent with every stats event, chosen by the current watermark mode.
     */
    private String getStatsType(){
        return WatermarkSettings.isLiveMode() ? "live" : "record";
    }

    private void pickImage() {
        // Request code 512 must match the check in onActivityResult, which uses only the first
        // selected item; the camera and GIFs are left out of the picker.
        AnalyticsReporter.newTracker()
                .setShowCamera(false)
                .setMaxCount(2)
                .setMinCount(1)
                .setDataType(2)
                .setShowGif(false)
                .start(this, 512);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 512) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<FolderItem> uris = data.getParcelableArrayListExtra("SELECTED_MEDIAS");
                // Nothing changes when the result is empty, has no path, or no watermark is being
                // edited yet.
                if (uris == null || uris.size() <= 0) return;
                String image = uris.get(0).getPath();
                if (TextUtils.isEmpty(image)) return;
                if (watermarkItem != null) {
                    WatermarkStats.reportImageChoose(getStatsType());
                    path = image;
                    // The old item is removed and the new image is re-added under the same index
                    // and id, so its place in the list is kept while its size is computed afresh
                    // in loadWatermark.
                    int index = getIndexById(watermarkItem.id);
                    WatermarkSettings.decrementIndex();
                    loadWatermark(index, watermarkItem.id);
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Turns bar progress back into the scale times 100000.
        int scale = progress + progressMin;
        // Only user drags resize the watermark; setProgress calls from setScale arrive with
        // fromUser false, so restoring a saved item does not rewrite its size.
        if (watermarkItem != null && fromUser) {
            //根据拖动方向高亮对应的文字
            if (scale > lastValue) {
                //变大
                maxText.setTextColor(getResources().getColor(R.color.durec_colorPrimary));
                minText.setTextColor(getResources().getColor(R.color.durec_head_item_text_color));
            } else {
                //变小
                minText.setTextColor(getResources().getColor(R.color.durec_colorPrimary));
                maxText.setTextColor(getResources().getColor(R.color.durec_head_item_text_color));
            }
            lastValue = scale;
            // With min 6250, progress 10000 gives scale 16250 and ratio 0.1625, so a 2160x1080
            // image becomes 351x176 px after rounding half up, and on a 1080x1920 screen that
            // gives ratios of 0.325 and 0.0917.
            float scaleRatio = 1f * scale / 100000;
            int widthPx = (int) (scaleRatio * origin.getWidth() + 0.5);
            int heightPx =(int) (scaleRatio * origin.getHeight() + 0.5);
            Logger.info("wtrmrkstyledtctvty", "onProgressChanged : w = " + widthPx + "  h = " + heightPx);
            float widthRatio = toWidthRatio(widthPx);
            float heightRatio = toHeightRatio(heightPx);
            updateWatermark(widthRatio,heightRatio, watermarkItem.id);
            Logger.info("wtrmrkstyledtctvty", "onProgressChanged : widthRatio = " + widthRatio);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Seeds lastValue so the first move of a drag is compared with where the drag started.
        lastValue = seekBar.getProgress() + progressMin;
        WatermarkStats.reportImageSize(getStatsType());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Both labels return to the normal colour when the drag ends.
        maxText.setTextColor(getResources().getColor(R.color.durec_head_item_text_color));
        minText.setTextColor(getResources().getColor(R.color.durec_head_item_text_color));
    }
}
