package com.talrario.screen.recorder.main.videos.edit.activities.caption.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.main.picture.picker.callback.FontDownloadTask;
import com.talrario.screen.recorder.main.picture.picker.callback.FontFileManager;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of font samples for captions: the default font first, then the cloud fonts. A cloud font
 * already saved on the device is shown at once; a missing one is downloaded and added once its
 * file loads. Tapping a sample selects it and tells the listener.
 */
public class FontPickerPanel extends HorizontalScrollView implements View.OnClickListener {
    private static final String TAG = "fontview";
    private static final String DEFAULT_NAME = "default";
    private static final String SAMPLE = "Abc";

    final FontFileManager fontStorage = FontFileManager.getInstance();
    /**
     * Set when the panel leaves its window; downloads that finish later are dropped.
     */
    boolean isCancelled;

    private final LinearLayout container;
    private final List<FontItem> fonts = new ArrayList<>();
    private final FontItem defaultFont = new FontItem(DEFAULT_NAME, Typeface.DEFAULT);
    private String selectedName = DEFAULT_NAME;
    private FontCallback listener;

    public FontPickerPanel(Context context) {
        this(context, null);
    }

    public FontPickerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addFont(defaultFont);
        loadCloudFonts();
    }

    public void setOnFontPickerClickListener(FontCallback listener) {
        this.listener = listener;
    }

    /**
     * Marks the font with this name as selected; a null name selects the default font.
     */
    public void setSelectedTypeface(String name) {
        selectedName = TextUtils.isEmpty(name) ? DEFAULT_NAME : name;
        refreshSelection();
    }

    public FontItem getDefaultTypefaceWrapper() {
        return defaultFont;
    }

    private void loadCloudFonts() {
        ArrayList<CloudFontInfo> cloudFonts = CloudFontParser.getCloudFonts(getContext());
        if (cloudFonts == null) {
            return;
        }
        for (CloudFontInfo info : cloudFonts) {
            String path = fontStorage.getFileMap().get(info.name);
            if (path != null && isFontValid(this, path)) {
                addFont(new FontItem(info.name, Typeface.createFromFile(path)));
            } else if (!TextUtils.isEmpty(info.url)) {
                new FontDownloadTask(info.url, new FontDownloadCallback(this, info.name, info.url, info)).start();
            }
        }
    }

    /**
     * A font file is valid when Android can load a typeface from it.
     */
    static boolean isFontValid(FontPickerPanel panel, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return false;
        }
        try {
            return Typeface.createFromFile(path) != null;
        } catch (Exception e) {
            Logger.info(TAG, "invalid font file " + path);
            return false;
        }
    }

    /**
     * Called on the download thread once the font's file is saved and registered.
     */
    static void onFontDownloaded(FontPickerPanel panel, CloudFontInfo info) {
        String path = panel.fontStorage.getFileMap().get(info.name);
        if (path == null) {
            return;
        }
        final FontItem item = new FontItem(info.name, Typeface.createFromFile(path));
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!panel.isCancelled && !panel.fonts.contains(item)) {
                    panel.addFont(item);
                }
            }
        });
    }

    /**
     * The file extension of a font url, dot included (".ttf" when the url shows none).
     */
    static String extensionOf(String url) {
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        return dot > slash ? url.substring(dot) : ".ttf";
    }

    private void addFont(FontItem item) {
        fonts.add(item);
        TextView sample = new TextView(getContext());
        sample.setText(SAMPLE);
        sample.setTypeface(item.typeface);
        sample.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        sample.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        sample.setPadding(padding, 0, padding, 0);
        sample.setTag(item);
        sample.setOnClickListener(this);
        container.addView(sample, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        refreshSelection();
    }

    private void refreshSelection() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView sample = (TextView) container.getChildAt(i);
            FontItem item = (FontItem) sample.getTag();
            boolean selected = TextUtils.equals(item.name, selectedName);
            sample.setSelected(selected);
            sample.setTextColor(selected ? 0xFFFFC107 : 0xFFFFFFFF);
        }
    }

    @Override
    public void onClick(View v) {
        FontItem item = (FontItem) v.getTag();
        selectedName = item.name;
        refreshSelection();
        if (listener != null) {
            listener.onFontLoaded(item);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isCancelled = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isCancelled = true;
    }
}
