/*
 * Hosts a picture editor. It gets an image path either from an external image intent or from the
 * extras written by start, loads the image off the main thread, and lets the user switch among
 * mosaic, brush and crop tools drawn over a MosaicView and a CropImageView. The int field function
 * holds the active tool: onClick toggles it, and updateMode applies it to button selection and
 * view modes. Saving passes the mosaic bitmap and a timestamped output path to a background task,
 * while the package-visible cropBitmap and saveBitmap do the pixel work and the writing. The
 * saving flag, kept by setLoading, blocks a second save while one runs.
 */
package com.talrario.screen.recorder.main.picture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.analytics.events.FileAttachInfoManager;
import com.talrario.screen.recorder.main.gallery.RecordMasterDirs;
import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.picture.crop.CropEngine;
import com.talrario.screen.recorder.main.picture.crop.CropImageView;
import com.talrario.screen.recorder.main.picture.picker.PickerFactory;
import com.talrario.screen.recorder.main.picture.ui.BrushMode;
import com.talrario.screen.recorder.main.picture.ui.MosaicView;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.utils.BitmapUtils;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PictureEditActivity extends ReportingActivity implements View.OnClickListener {
	/**
	 * Tool ids; start writes the same int values into the "function" extra.
	 */
	private static final int FUNCTION_NONE = 0;
	private static final int FUNCTION_MOSAICS = 1;
	private static final int FUNCTION_CROP = 2;
    private static final int FUNCTION_BRUSH = 3;
	private static final String TAG = "peay";

	View mosaicsButton;
	View cropButton;
	View brushButton;
	View resetButton;
	TextView saveButton;
	private ImageView backButton;

	CropEngine cropEngine;
	/**
	 * Starts as MOSAICS, and only the internal-launch branch of parseIntent overwrites it, falling
	 * back to NONE when the extra is absent, so an external image opens with the mosaic tool
	 * active.
	 */
	private int function = FUNCTION_MOSAICS;
	private CropImageView cropView;
	MosaicView mosaicView;

	View loadingView;
	String imagePath;
    /**
     * Pixel offset between crop view and mosaic view coordinates. setupCrop sets it and cropBitmap
     * subtracts it again, so it is 0 until a crop engine has been set up.
     */
    private int imageMargin;
    /**
     * True from setLoading(true) until setLoading(false); save returns at once while it is set.
     */
    private boolean saving = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.durec_picture_edit);
		// Only the layout is inflated here; everything else is scheduled on a background runnable.
		TaskRunner.runInBackground(new ScheduleRunnable(this));
	}

	/**
	 * Handles two launch paths. An intent whose MIME type contains "image" is treated as coming
	 * from another app, and its URI is resolved to a file path. Any other intent is an internal
	 * launch that carries "function" and "path" extras.
	 */
	final void parseIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			String type = intent.getType();
			if (!TextUtils.isEmpty(type) && type.contains("image")) {
				Uri uri = intent.getData();
				if (uri != null) {
					// Only the file and content schemes are handled; any other scheme leaves
					// imagePath null, and the analytics event below still fires with that null
					// path.
					if (TextUtils.equals(uri.getScheme(), "file")) {
						imagePath = uri.getPath();
					} else if (TextUtils.equals(uri.getScheme(), "content")) {
						imagePath = FileUtils.getPathFromUri(this, uri);
					}
				}
				AnalyticsReporter.getInstance().reportLabelEvent("image_edit", "open_img_editor_from_ext", "type=" + type + ", path=" + imagePath);
			} else {
				function = intent.getIntExtra("function", FUNCTION_NONE);
				imagePath = intent.getStringExtra("path");
			}
		}
	}

	/**
	 * Every button is wired to this activity's onClick. The loading view is shown before the
	 * background image load starts, so the editor is never usable while it is still empty.
	 */
	final void initViews() {
		initTitleBar();

		mosaicsButton = findViewById(R.id.durec_picture_edit_mosaics_view);
		mosaicsButton.setOnClickListener(this);
		cropButton = findViewById(R.id.durec_picture_edit_crop_view);
		cropButton.setOnClickListener(this);
        brushButton = findViewById(R.id.durec_picture_edit_brush_view);
        brushButton.setOnClickListener(this);
		resetButton = findViewById(R.id.durec_picture_edit_reset_view);
		resetButton.setOnClickListener(this);
		loadingView = findViewById(R.id.durec_loading_view);

		cropView = findViewById(R.id.durec_picture_crop_view);
		mosaicView = findViewById(R.id.durec_picture_mosaic_view);

		// setupCrop later reads the same rectangle through getImageDisplayRect, so cropping can
		// only be set up once the mosaic view has laid out its image.
		mosaicView.setOnImageDisplayRectChangedListener(new LayoutChangeListener(this));

		loadingView.setVisibility(View.VISIBLE);
		TaskRunner.runInBackground(new PictureSourceTask(this));
	}

	private void initTitleBar() {
		((TextView)findViewById(R.id.durec_title)).setText(R.string.durec_common_edit);
		backButton = findViewById(R.id.durec_back);
		backButton.setOnClickListener(this);
		saveButton = findViewById(R.id.durec_save);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mosaicsButton) {
			if (function == FUNCTION_MOSAICS) {
				reportMosaicsCancel();
			} else if (function == FUNCTION_CROP) {
				reportCropCancel();
			} else if (function == FUNCTION_BRUSH) {
                reportBrushCancel();
            }
			if (function != FUNCTION_MOSAICS) {
				function = FUNCTION_MOSAICS;
				reportMosaicsClick();
			} else {
				function = FUNCTION_NONE;
			}
			updateMode();
		} else if (v == cropButton) {
			if (function == FUNCTION_MOSAICS) {
				reportMosaicsCancel();
			} else if (function == FUNCTION_CROP) {
				reportCropCancel();
			} else if (function == FUNCTION_BRUSH) {
                reportBrushCancel();
            }
			if (function != FUNCTION_CROP) {
				function = FUNCTION_CROP;
				reportCropClick();
			} else {
				function = FUNCTION_NONE;
			}
			updateMode();
		} else if (v == brushButton) {
            if (function == FUNCTION_MOSAICS) {
                reportMosaicsCancel();
            } else if (function == FUNCTION_CROP) {
                reportCropCancel();
            } else if (function == FUNCTION_BRUSH) {
                reportBrushCancel();
            }
            if (function != FUNCTION_BRUSH) {
                function = FUNCTION_BRUSH;
                reportBrushClick();
            } else {
                function = FUNCTION_NONE;
            }
            updateMode();
        } else if (v == resetButton) {
			// In NONE mode, reset acts only when there is something to undo: edits, a transform, a
			// visible crop overlay or a modified crop. With any tool active it always resets.
			// reset_click is reported in both cases.
			if (function == FUNCTION_NONE) {
				if (mosaicView.hasEdits() || mosaicView.isTransformed()
						|| cropView.getVisibility() == View.VISIBLE || cropView.isModified()) {
					resetEdits();
				}
			} else {
				resetEdits();
			}
			reportResetClick();
		} else if (v == saveButton) {
            // save_image is reported on every tap, even when save returns early because a save is
            // already running.
            save();
            reportSave();
		} else if (v == backButton) {
            onBackPressed();
        }
	}

	/**
	 * Crop mode is applied before ensureCropEngine, so the crop view is visible and linked to the
	 * mosaic view before an engine is attached. The engine is built once and reused on later
	 * switches.
	 */
	final void updateMode() {
		if (function == FUNCTION_CROP) {
			applyCropMode();
			ensureCropEngine();
		} else if (function == FUNCTION_MOSAICS) {
			applyMosaicMode();
		} else if (function == FUNCTION_BRUSH) {
			applyBrushMode();
        } else {
			applyNoneMode();
		}
	}

	/**
	 * Like the other apply methods, this keeps the mosaic view enabled and changes only the
	 * selected button, the BrushMode and whether the crop view is enabled; mosaics use PATH mode.
	 */
	private void applyMosaicMode() {
		mosaicsButton.setSelected(true);
		cropButton.setSelected(false);
		brushButton.setSelected(false);
		mosaicView.setEnabled(true);
		mosaicView.setMode(BrushMode.PATH);
		cropView.setEnabled(false);
	}

	private void applyBrushMode() {
		mosaicsButton.setSelected(false);
		cropButton.setSelected(false);
		brushButton.setSelected(true);
		mosaicView.setEnabled(true);
		mosaicView.setMode(BrushMode.BRUSH);
		cropView.setEnabled(false);
	}

	/**
	 * Only crop mode makes the crop view visible. The other modes leave its visibility unchanged,
	 * and only hideCrop hides it again.
	 */
	private void applyCropMode() {
		mosaicsButton.setSelected(false);
		cropButton.setSelected(true);
		brushButton.setSelected(false);
		mosaicView.setEnabled(true);
		mosaicView.setMode(BrushMode.NONE);
		cropView.setEnabled(true);
		cropView.setVisibility(View.VISIBLE);
		cropView.setMosaicView(mosaicView);
	}

	private void applyNoneMode() {
		mosaicsButton.setSelected(false);
		cropButton.setSelected(false);
        brushButton.setSelected(false);
		mosaicView.setEnabled(true);
		mosaicView.setMode(BrushMode.NONE);
		cropView.setEnabled(false);
	}

	/**
	 * Undoes any zoom or pan on the mosaic view before hiding the crop overlay, then drops to none
	 * mode.
	 */
	private void hideCrop() {
		mosaicView.resetTransform();
		cropView.setVisibility(View.GONE);
		applyNoneMode();
	}

	/**
	 * Nulling cropEngine means the next switch to crop mode builds a fresh engine from the current
	 * display rectangle.
	 */
	private void resetEdits() {
		mosaicView.clearEdits();
		if (cropEngine != null) {
			cropView.stopCrop();
			cropEngine = null;
		}
		function = FUNCTION_NONE;
		hideCrop();
	}

	/**
	 * If the mosaic view has no display rectangle yet, setupCrop does nothing and cropEngine stays
	 * null, so the next switch to crop mode tries again.
	 */
	final void ensureCropEngine() {
		if (cropEngine == null) {
			Rect imageDisplayRect = mosaicView.getImageDisplayRect();
			setupCrop(imageDisplayRect);
		}
	}

	private void setupCrop(Rect imageDisplayRect) {
		if (imageDisplayRect != null) {
			cropEngine = new CropEngine(cropView);
			imageMargin = getResources().getDimensionPixelSize(R.dimen.durec_picture_edit_image_margin);
			// With cropMargin at 0, width equals displayWidth and both centering offsets are 0, so
			// the crop rectangle is the display rectangle shifted by imageMargin. Example: display
			// rect (10,20)-(310,420) with a 16 px margin gives (26,36)-(326,436).
			int cropMargin = 0;
			int displayWidth = imageDisplayRect.width() - cropMargin;
			int width = displayWidth;
			int height = imageDisplayRect.height() - cropMargin;
			int cropLeft = imageDisplayRect.left + ((displayWidth - width) / 2) + imageMargin;
			int cropRight = cropLeft + width;
			int cropTop = imageDisplayRect.top + ((imageDisplayRect.height() - height) / 2) + imageMargin;
			int cropBottom = cropTop + height;
			RectF currentCropRect = new RectF(cropLeft, cropTop, cropRight, cropBottom);
			// The bounds the crop may move within: the whole mosaic view, shifted by the same
			// margin.
			Rect screenCropRect = new Rect(imageMargin, imageMargin,
					imageMargin + mosaicView.getWidth(), imageMargin + mosaicView.getHeight());
			cropEngine.setup(screenCropRect, currentCropRect, false);
			cropView.setCropEngine(cropEngine);
		}
	}

	/**
	 * Loading is shown before the bitmap is taken, so the views stay disabled while the background
	 * task runs. If there is no bitmap, or buildOutputPath hit a StorageException, the loading
	 * state is rolled back and the failure is reported at once.
	 */
	private void save() {
    	if (saving) {
    		return;
		}
    	setLoading(true);
    	Bitmap mosaicBitmap = mosaicView.getMosaicBitmap();
    	String outputPath = buildOutputPath();
    	if (mosaicBitmap != null && outputPath != null) {
    		TaskRunner.runInBackground(new ApplyBitmapTask(this, mosaicBitmap, outputPath));
		} else {
    		setLoading(false);
    		onSaveFailed();
		}
	}

	/**
	 * The saving flag is kept here, so every path that shows or hides the loading view also
	 * updates the save guard.
	 */
	void setLoading(boolean loading) {
    	if (loading) {
    		loadingView.setVisibility(View.VISIBLE);
    		mosaicView.setEnabled(false);
    		cropView.setEnabled(false);
    		saving = true;
		} else {
    		loadingView.setVisibility(View.GONE);
    		mosaicView.setEnabled(true);
    		cropView.setEnabled(true);
    		saving = false;
		}
	}

	/**
	 * Maps the crop rectangle from view coordinates back to bitmap pixels. It subtracts the zoom
	 * rect origin and the margin that setupCrop added, then divides by the display scale. Example:
	 * a 1000 px wide bitmap shown 500 px wide gives widthScale 0.5, so a crop left of 116 with
	 * zoom left 0 and margin 16 maps to (116 - 0 - 16) / 0.5 = 200. cropEngine must be set, and
	 * the int casts truncate toward zero.
	 */
	Bitmap cropBitmap(Bitmap bitmap) {
		RectF imageZoomRect = mosaicView.getImageZoomRect();
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		float widthScale = imageZoomRect.width() / bitmapWidth;
		float heightScale = imageZoomRect.height() / bitmapHeight;
		Rect cropRect = cropEngine.getCropRect();
		int left = (int)((cropRect.left - imageZoomRect.left - imageMargin) / widthScale);
		int top = (int)((cropRect.top - imageZoomRect.top - imageMargin) / heightScale);
		int right = (int)((cropRect.right - imageZoomRect.left - imageMargin) / widthScale);
		int bottom = (int)((cropRect.bottom - imageZoomRect.top - imageMargin) / heightScale);
		Rect rect = new Rect(left, top, right, bottom);
		return decodeRegion(bitmap, rect, bitmapWidth, bitmapHeight);
	}

	// Re-encodes the bitmap as JPEG and decodes only the given region from it
	private Bitmap decodeRegion(Bitmap bitmap, Rect areaRect, int bitmapWidth, int bitmapHeight) {
		Bitmap croppedBitmap = null;
		InputStream inputStream = null;
		try{
			// Region decoding needs an encoded stream, so the in-memory bitmap is compressed at
			// JPEG quality 100 and read back through a ByteArrayInputStream.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			inputStream = new ByteArrayInputStream(baos.toByteArray());
			BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(inputStream, false);
			final int width = decoder.getWidth();
			final int height = decoder.getHeight();
			// A rectangle the decoder rejects raises IllegalArgumentException, which is logged and
			// leaves croppedBitmap null.
			try{
                croppedBitmap = decoder.decodeRegion(areaRect, new BitmapFactory.Options());
                // If the rectangle is larger than the source bitmap on either side, each axis is
                // scaled by bitmap size over rectangle size, so an axis that was within bounds is
                // scaled up. Example: a rectangle 1200 wide on a 1000-wide bitmap gets a width
                // scale of 1000/1200 ≈ 0.83.
                if (croppedBitmap != null && (areaRect.width() > bitmapWidth || areaRect.height() > bitmapHeight)) {
                    Matrix matrix = new Matrix();
                    float widthScale = (float) bitmapWidth / areaRect.width();
                    float heightScale = (float) bitmapHeight / areaRect.height();
                    matrix.postScale(widthScale, heightScale);
                    croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight(), matrix, true);
                }
			}catch(IllegalArgumentException e){
				Logger.warn(TAG, "Rectangle " + areaRect + " is outside of the image ("
                        + width + "," + height + ")");
			} finally {
				// The decoder is recycled whether or not decoding succeeded.
				decoder.recycle();
			}
		} catch (IOException e) {
			Logger.error(TAG, "Error cropping image: " + e.getMessage(), e);
		} catch (OutOfMemoryError e) {
			Logger.error(TAG, "OOM cropping image: " + e.getMessage(), e);
		} finally {
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
					Logger.error(TAG, "Close inputStream IOException: "+e.getMessage(), e);
				} 
			}
		}

		return croppedBitmap;
	}

	/**
	 * Writes the bitmap as JPEG at quality 100, and any non-empty returned path counts as success.
	 * The bitmap is recycled after the write whatever the outcome, so the caller must not use it
	 * afterwards.
	 */
	final void saveBitmap(String outputPath, Bitmap bitmap) {
		if (bitmap != null && outputPath != null) {
			String destPath = BitmapUtils.saveBitmap(new File(outputPath), bitmap,
							Bitmap.CompressFormat.JPEG, 100);
			if (!TextUtils.isEmpty(destPath)) {
				showSaveSuccess(outputPath);
			} else {
				onSaveFailed();
			}
			recycleBitmap(bitmap);
		} else {
			onSaveFailed();
		}

		// The reset runnable is posted on every path, success or failure, after the result has
		// been reported.
		TaskRunner.postToMain(new ResetFlagRunnable(this));

        // The attach-info calls run on every path after the save outcome, including when
        // outputPath is null.
        FileAttachInfoManager.clearAll();

        FileAttachInfoManager.copyInfo(imagePath, outputPath, "attach_classname_");
        FileAttachInfoManager.copyInfo(imagePath, outputPath, "attach_pkgname_");
        FileAttachInfoManager.copyInfo(imagePath, outputPath, "attach_appname_");
        FileAttachInfoManager.clearTempInfo();
	}

	/**
	 * Opens the picker preview on the single saved file, then posts FinishRunnable, so the editor
	 * is finished only after the preview has been started.
	 */
	private void showSaveSuccess(String outputPath) {
		showToast(R.string.durec_picture_save_success);
		ArrayList<String> pathList = new ArrayList<>();
		pathList.add(outputPath);
		PickerFactory.create().setPreviewPaths(pathList).setCurrentItem(0).setFrom("pictureEdit").start(this);
		TaskRunner.postToMain(new FinishRunnable(this));
		reportSaveSuccess();

        RecordingFileManager.addImageToMedia(this, outputPath, false);
	}

	private void onSaveFailed() {
		showToast(R.string.durec_picture_save_fail);
		reportSaveFail();
	}

	void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	private void showToast(int resId) {
		TaskRunner.postToMain(new ToastTask(this, resId));
	}

	/**
	 * Names the file after the current time to the second, in the pattern yyyyMMdd_HHmmss followed
	 * by "_rmedited.jpg", inside the edit directory. Returns null when getting or creating that
	 * directory throws StorageException.
	 */
	private String buildOutputPath() {
		String outputFile;
		try {
			String path = RecordMasterDirs.getEditDir();
			FileUtils.makeDirs(path);
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()));
            outputFile = path + File.separator + name + "_rmedited.jpg";
		} catch (StorageException ignore) {
			outputFile = null;
		}
		return outputFile;
	}

	@Override
	public void onBackPressed() {
		 boolean exit = false;
		if (mosaicView != null && mosaicView.hasEdits()) {
			exit = true;
		}
		if (!exit && cropView != null && cropView.isModified()) {
			exit = true;
		}
		if (exit) {
			showExitDialog();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The confirm button finishes the activity through ExitConfirmListener. The cancel button gets
	 * no listener, and the dialog can also be closed by touching outside it.
	 */
	private void showExitDialog() {
		CustomDialog dialog = new CustomDialog(this);
		dialog.setTitlePanelVisible(false);
		dialog.setCloseButtonVisible(false);
		View contentView = LayoutInflater.from(this).inflate(R.layout.durec_emoji_dialog_layout, null);
		ImageView icon = contentView.findViewById(R.id.emoji_icon);
		icon.setImageResource(R.drawable.durec_delete_dialog_icon);
		contentView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
		TextView title = contentView.findViewById(R.id.emoji_message);
		title.setText(R.string.durec_picture_edit_prompt);
		dialog.addContent(contentView);
		dialog.setPositiveButton(R.string.durec_common_confirm, new ExitConfirmListener(this));
		dialog.setNegativeButton(R.string.durec_common_cancel, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Writes the "path" and "function" extras that parseIntent reads for an internal launch.
	 * NEW_TASK lets a non-activity context start the editor, and CLEAR_TOP closes any activities
	 * above an existing instance in the task.
	 */
	public static void start(Context context, String path, int function) {
		Intent intent = new Intent(context, PictureEditActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("function", function);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

	private void reportSave() {
		AnalyticsReporter.getInstance().reportLabelEvent("image_edit", "save_image", "edit");
	}

	private void reportSaveSuccess() {
		AnalyticsReporter.getInstance().reportLabelEvent("image_edit", "save_image_success", "edit");
	}

	private void reportSaveFail() {
		AnalyticsReporter.getInstance().reportLabelEvent("image_edit", "save_image_fail", "edit");
	}

	final void reportEditCancel() {
		AnalyticsReporter.getInstance().reportLabelEvent("image_edit", "edit_cancel", null);
	}

	private void reportMosaicsClick() {
		AnalyticsReporter.getInstance().reportLabelEvent("image_edit", "mosaics_click", null);
	}

	private void reportMosaicsCancel() {
		AnalyticsReporter.getInstance().reportLabelEvent("image_edit", "mosaics_cancel", null);
	}

	private void reportCropClick() {
		AnalyticsReporter.getInstance().reportLabelEvent("image_edit", "crop_click", null);
	}

	private void reportCropCancel() {
		AnalyticsReporter.getInstance().reportLabelEvent("image_edit", "crop_cancel", null);
	}

	private void reportBrushClick() {
        AnalyticsReporter.getInstance().reportLabelEvent("image_edit", "drawpic_click", null);
    }

    private void reportBrushCancel() {
        AnalyticsReporter.getInstance().reportLabelEvent("image_edit", "drawpic_cancel", null);
    }

	private void reportResetClick() {
		AnalyticsReporter.getInstance().reportLabelEvent("image_edit", "reset_click", null);
	}

	@Override
	public String getActivityAlias() {
		return "图片编辑页面";
	}
}
