/*
 * Shows a horizontal strip of background pictures to pick from, with a small centered progress bar
 * over it. A caller sets the source with setMode, then populatePictures fills the shared pictures
 * list and updateAdapter pushes it to the RecyclerView. Selection state lives both in each item's
 * selected flag and in selectedPicture, and clearSelection resets both. cropAndBlur turns a path
 * into a blurred 16:9 bitmap, and logSelection reports picks to event logging.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.talrario.screen.recorder.main.gallery.BackgroundPicturePaths;
import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.utils.BitmapUtils;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class PicturePickerView extends FrameLayout {
    RecyclerView recyclerView;
    PictureAdapter adapter;
    PictureSelectionListener listener;
    PictureSource mode;
    PictureItem selectedPicture;
    ArrayList<PictureItem> pictures = new ArrayList<PictureItem>();
    ProgressBar progressBar;
    /**
     * Ten bundled drawables offered in RECOMMENDED mode, in display order.
     */
    private int[] recommendedIds = {
            R.drawable.dure_background_picture_1,
            R.drawable.dure_background_picture_2,
            R.drawable.dure_background_picture_3,
            R.drawable.dure_background_picture_4,
            R.drawable.dure_background_picture_5,
            R.drawable.dure_background_picture_6,
            R.drawable.dure_background_picture_7,
            R.drawable.dure_background_picture_8,
            R.drawable.dure_background_picture_9,
            R.drawable.dure_background_picture_10,
    };
    private Context context;

    public PicturePickerView(Context context) {
        this(context, null);
    }

    public PicturePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicturePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);

        // -1 is MATCH_PARENT for both sizes; the progress bar is added afterwards, so it draws on
        // top of the list.
        addView(recyclerView, -1, -1);

        LayoutParams params = new LayoutParams(dpToPx(20), dpToPx(20));
        params.gravity = Gravity.CENTER;
        addView(progressBar, params);
    }

    /**
     * Rebuilds pictures from scratch for the current mode; any other mode, including null, leaves
     * it empty. initialSelect matches only an item of the same type with the same resId or path,
     * and selectedPicture then keeps the passed object, not the new item. updateAdapter must run
     * afterwards for the list to show.
     */
    void populatePictures(PictureItem initialSelect) {
        pictures.clear();
        if (mode == PictureSource.RECOMMENDED) {
            for (int resId : recommendedIds) {
                PictureItem pictureItem = new PictureItem();
                // type 2: bundled picture
                pictureItem.type = 2;
                pictureItem.resId = resId;
                if (initialSelect != null
                        && initialSelect.type == 2
                        && initialSelect.resId == resId) {
                    pictureItem.selected = true;
                    selectedPicture = initialSelect;
                }
                pictures.add(pictureItem);
            }
        } else if (mode == PictureSource.LOCAL) {
            ArrayList<PictureItem> pictureItems = new ArrayList<PictureItem>();
            String[] list = BackgroundPicturePaths.getBackgroundPictureDirs();
            for (String path : list) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                // The directory is created if absent before listing; listFiles can still return
                // null, which is skipped.
                FileUtils.ensureDirectory(path);
                File folder = new File(path);
                File[] files = folder.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        String localPath = file.getAbsolutePath();
                        // Only regular files whose path ends in lowercase .jpg qualify.
                        if (file.isFile() && localPath.endsWith(".jpg")) {
                            PictureItem pictureItem = new PictureItem();
                            // type 3: picture file on the device
                            pictureItem.type = 3;
                            pictureItem.path = localPath;
                            pictureItem.lastModified = new File(localPath).lastModified();
                            if (initialSelect != null
                                    && initialSelect.type == 3
                                    && TextUtils.equals(initialSelect.path, localPath)) {
                                pictureItem.selected = true;
                                selectedPicture = initialSelect;
                            }
                            pictureItems.add(pictureItem);
                        }
                    }
                }
            }

            // Sorted newest first, so the cap below keeps the ten most recent; with 15 files, the
            // five oldest are dropped.
            Collections.sort(pictureItems, new ModifiedTimeComparator(this));

            int limit = 10;
            for (int i = 0; i < pictureItems.size(); i++) {
                if (i < limit) {
                    PictureItem pictureItem = pictureItems.get(i);
                    pictures.add(pictureItem);
                }
            }
            pictureItems.clear();

            // Leading item of type 0, placed before the local pictures
            PictureItem loadPictureItem = new PictureItem();
            loadPictureItem.type = 0;
            // Inserted at index 0 after sorting and capping, so it always leads the list and is
            // never cut by the limit.
            pictures.add(0, loadPictureItem);
        }
    }

    /**
     * The first call creates the adapter from this view and attaches it; later calls only signal
     * that pictures changed.
     */
    final void updateAdapter() {
        if (adapter == null) {
            adapter = new PictureAdapter(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setMode(PictureSource pictureSource) {
        mode = pictureSource;
    }

    public void loadBitmapAsync(final String path, final long duration, final PictureItem pictureItem) {
        progressBar.setVisibility(VISIBLE);
        // The progress bar is shown here; the background task receives this view, the item, path
        // and duration.
        TaskRunner.runInBackground(new RecommendLoadTask(this, pictureItem, path, duration));
    }

    public PictureItem getSelectPicture() {
        return selectedPicture;
    }

    public void showFolderDialog(String path) {
        PartPictureDialog dialog = new PartPictureDialog(context);
        dialog.loadPicture(path);
        dialog.setListener(new BitmapResultListener(this));
        dialog.show();
    }

    /**
     * Does nothing until updateAdapter has created the adapter. Pass false to skip the redraw when
     * the caller refreshes the list itself.
     */
    public void clearSelection(boolean update) {
        if (pictures == null || adapter == null) {
            return;
        }
        for (PictureItem item : pictures) {
            item.selected = false;
        }
        selectedPicture = null;
        if (update) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Crops the largest centered 16:9 area of the bitmap decoded for the path with half the
     * duration, then blurs it with 30 as the blur argument. For 1080x1920, scaleW = 16/1080 wins,
     * giving about 1080x607 at offsets 0 and 656. Returns null if decoding fails or a side is
     * zero.
     */
    Bitmap cropAndBlur(String path, long duration) {
        Bitmap result = null;
        Bitmap source = FileUtils.decodeBitmap(path, duration / 2);
        if (source != null) {
            int w = source.getWidth();
            int h = source.getHeight();
            if (w > 0 && h > 0) {
                float scaleW = 16f / w;
                float scaleH = 9f / h;
                float scale = Math.max(scaleW, scaleH);
                int targetW = (int) (16f / scale);
                int targetH = (int) (9f / scale);
                int offsetX = (w - targetW) / 2;
                int offsetY = (h - targetH) / 2;
                // getPixels writes with targetW as the stride, so each cropped row fills exactly
                // targetW entries, and createBitmap reads them back the same way.
                int[] pixels = new int[targetW * targetH];
                source.getPixels(pixels, 0, targetW, offsetX, offsetY, targetW, targetH);
                Bitmap cropped = Bitmap.createBitmap(pixels, 0, targetW, targetW, targetH, Bitmap.Config.ARGB_8888);
                result = BitmapUtils.blur(cropped, 30);

                if (!cropped.isRecycled()) {
                    cropped.recycle();
                }
            }

            if (!source.isRecycled()) {
                source.recycle();
            }
        }

        return result;
    }

    public void setOnSelectedListener(PictureSelectionListener onSelectedListener) {
        listener = onSelectedListener;
    }

    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Rounds to the nearest pixel; at density 2.0, 20dp gives 40px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    /**
     * Types 1 and 2 report the resource id as a recommended click; type 0 logs a new local add and
     * every other type an old one.
     */
    void logSelection(int type, int resId) {
        if (type == 2 || type == 1) {
            TrimEventLogger.trackImageRecommendClick(String.valueOf(resId));
        } else {
            if (type == 0) {
                TrimEventLogger.trackImageLocalAdd("new");
            } else {
                TrimEventLogger.trackImageLocalAdd("old");
            }
        }
    }

}
