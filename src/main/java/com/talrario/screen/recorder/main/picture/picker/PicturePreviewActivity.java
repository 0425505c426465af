/*
 * Full-screen image preview screen. onCreate takes a path list handed over through ListCache and
 * posts a LoadPathsTask, which reads any image from the launching intent off the main thread and
 * then hands off to the main thread. showPictureFragment binds the toolbar and option bar and adds
 * a PictureFragment. mode picks the variant: 0 shows info, share, delete and edit controls, while
 * 1 shows a selection counter and returns selectedPaths on finish. Page changes update currentPath
 * through PageChangeHandler, photo taps slide the bars in or out, and onStart and onStop update
 * RecordingState.fullscreen and FlagDispatcher.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gallery.FlagDispatcher;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.picture.picker.adapter.ListCache;
import com.talrario.screen.recorder.main.picture.picker.fragment.PictureFragment;
import com.talrario.screen.recorder.main.rate.RateHelper;
import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.BitmapUtils;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.NumberFormatUtils;
import com.talrario.screen.recorder.utils.Size;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PicturePreviewActivity extends ReportingActivity {

	/**
	 * Static and reset in each onCreate from the toolbar-height dimension; it is the slide
	 * distance for both the top toolbar and the option bar.
	 */
	private static float toolbarHeight;

	private TextView titleView;
	TextView selectedCountView;

	PictureFragment pictureFragment;

	private Toolbar toolbar;
	View previewToolbar;
	LinearLayout optionLayout;
	/**
	 * Read only in mode 1; while it is null, the selection counter is not updated and finish
	 * returns no result.
	 */
	ArrayList<String> selectedPaths;

	int position;
	int mode;
	/**
	 * Set by PageChangeHandler on each page change; the info button uses getCurrentPath, which
	 * reads the fragment's index instead.
	 */
	String currentPath;
	/**
	 * The launching intent's "from" extra; onDestroy checks it to decide whether to prompt for a
	 * rating.
	 */
	private String source;

	private View.OnClickListener shareClickListener = new ShareClickListener(this);
	private View.OnClickListener deleteClickListener = new SendClickListener(this);
	private View.OnClickListener editClickListener = new ConfirmClickListener(this);

	@Override protected void onStart() {
		super.onStart();
		// Shared flag that stays raised while this screen is started; onStop clears it.
		RecordingState.fullscreen = true;

		hideFloatingWindows();
	}

	private void hideFloatingWindows() {
		Context context = RecorderApplication.getAppContext();
		// Flags 2, 4 and 32 are stopped every time; flag 8 keeps running while
		// RecordingState.active is set.
		FlagDispatcher.stop(2);
		if (!RecordingState.active) {
			FlagDispatcher.stop(8);
		}
		FlagDispatcher.stop(4);
		FlagDispatcher.stop(32);
		CameraWindowManager.getInstance(context).onPreviewReady();
	}

	@Override protected void onStop() {
		super.onStop();
		RecordingState.fullscreen = false;
		// This check uses RecorderApplication.isRecording, whereas onStart checks
		// RecordingState.active.
		if (!RecorderApplication.isRecording()) {
			enterBackground();
		}
	}

	private void enterBackground() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("open_menu", false);
		bundle.putString("from", "image_preview");
		bundle.putString("brush_type", "drag");
		// The extras name image_preview as the origin and set open_menu to false for flag 62.
		FlagDispatcher.start(62, bundle);
		CameraWindowManager.getInstance(this).refresh();
	}

    @Override protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate and setContentView, so the window is laid out full screen from
		// the start.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        final String pathListKey = getIntent().getStringExtra("preview_path_list_key");

        ArrayList paths = new ArrayList();

        // The caller parks the list in ListCache and passes only its key. The entry is removed
        // after copying, so each key is read once, and a missing key just leaves paths empty.
        if (!TextUtils.isEmpty(pathListKey)) {
            ArrayList<String> pathList = ListCache.getList(pathListKey);
            if (pathList != null) {
                paths.addAll(pathList);
                ListCache.removeList(pathListKey);
            }
        }

        toolbarHeight = getResources().getDimensionPixelOffset(R.dimen.durec_main_tool_bar_height);
        setContentView(R.layout.durec_picture_preview);

        // Start page; 0 when the extra is absent.
        final int index = getIntent().getIntExtra("current_item", 0);

        // onCreate does not add the fragment itself; loading continues off the main thread.
        TaskRunner.runOnBackground(new LoadPathsTask(this, paths, index));

	    source = getIntent().getStringExtra("from");
	    // bindToolbar, bindOptionLayout and the bar animations all branch on mode, which defaults
	    // to 0.
	    mode = getIntent().getIntExtra("mode", 0);
    }

    void showPictureFragment(List<String> paths, int index) {
        // The toolbar and option bar are bound on every call, but the fragment is created and
        // added only once, while pictureFragment is still null.
        bindToolbar();
        bindOptionLayout();
        if (pictureFragment == null) {
            // First start
            pictureFragment = PictureFragment.newInstance(paths, index);
            // Photo taps toggle the bars. Page changes go to PageChangeHandler, which reads paths
            // by index from this same list.
            pictureFragment.setOnPhotoClickListener(new ToggleToolbarListener(this));
            pictureFragment.setSelectionListener(new PageChangeHandler(this, paths));
            getSupportFragmentManager().beginTransaction().add(R.id.container, pictureFragment).commit();
            // Runs the add at once, so the fragment is attached before this method returns.
            getSupportFragmentManager().executePendingTransactions();


        }
    }

	void updateOptionsForPath(String path) {
		boolean isGif = false;

		// Case-sensitive substring test: "/a/b.gif" has ".gif" at index 4, so it counts. A path
		// that begins with ".gif" (index 0) or spells it in upper case does not count.
		if (!TextUtils.isEmpty(path) && path.lastIndexOf(".gif") > 0) {
			isGif = true;
		}


		// Edit is hidden for GIFs; share and delete stay visible for every path.
		if (isGif) {
			setOptionVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
		} else {
			setOptionVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
		}
	}

    /**
     * Returns null unless the intent's MIME type contains "image" and its data is a file or
     * content URI that yields a path; in that case it returns a one-item list. LoadPathsTask calls
     * it on a background thread.
     */
    final List<String> getIntentPaths() {
        List<String> paths = null;
        Intent intent = getIntent();
        if (intent != null) {
            String type = intent.getType();
            if (!TextUtils.isEmpty(type) && type.contains("image")) {
                Uri uri = intent.getData();
                String path = null;
                if (uri != null) {
                    if (TextUtils.equals(uri.getScheme(), "file")) {
                        path = uri.getPath();
                    } else if (TextUtils.equals(uri.getScheme(), "content")) {
                        // Content URIs are resolved through FileUtils; a null result leaves paths
                        // null.
                        path = FileUtils.getPathFromUri(this, uri);
                    }
                    if (path != null) {
                        paths = new ArrayList<>();
                        paths.add(path);
                    }
                }
            }
        }
        return paths;
    }

    @Override public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // A recreated activity starts with pictureFragment null and adds a new fragment in
        // showPictureFragment. Removing this key keeps a restored copy from also being placed in
        // the container.
        if (savedInstanceState != null) {
            // Drop the saved fragment state
            savedInstanceState.remove("android:support:fragments");
        }
    }

    private void bindToolbar() {
        previewToolbar = findViewById(R.id.durec_preview_toolbar);
        toolbar = findViewById(com.talrario.screenrecorder.R.id.toolbar);
        toolbar.setBackgroundResource(R.color.durec_preview_toolbar_bg);

        titleView = toolbar.findViewById(R.id.__picker_title);

        toolbar.findViewById(R.id.__picker_back).setOnClickListener(new FinishClickListener(this));

        // Mode 0 gets the info button and mode 1 the selection counter; other modes get neither,
        // and selectedCountView stays null.
        if(mode == 0) {

	        View infoView = toolbar.findViewById(R.id.__picker_info);
	        infoView.setVisibility(View.VISIBLE);
	        infoView.setOnClickListener(new InfoClickListener(this));

        } else if(mode == 1) {

	        selectedCountView = toolbar.findViewById(R.id.__picker_selected);
	        selectedCountView.setVisibility(View.VISIBLE);
	        selectedCountView.setOnClickListener(new SelectClickListener(this));
        }


    }

	/**
	 * Shows where the path sits in selectedPaths. For example, with [a, b, c] and path b, the
	 * index is 1 and the counter reads "2"; a path not in the list clears the counter.
	 */
	void updateSelectedIndex(String path) {
		if(mode == 1 && selectedPaths != null && selectedCountView != null) {
			boolean selected = false;
			int index = -1;
			Iterator iterator = this.selectedPaths.iterator();

			while (iterator.hasNext()) {
				String selectedPath = (String) iterator.next();
				if (TextUtils.equals(selectedPath, path)) {
					selected = true;
					// indexOf returns the first occurrence, so a path listed twice shows its
					// earlier position.
					index = this.selectedPaths.indexOf(path);
					break;
				}
			}

			this.setSelectedState(selected, index);
		}
	}

	void setSelectedState(boolean selected, int index) {
		if (this.selectedCountView != null) {
			if (selected) {
				// Turns the 0-based index into a 1-based position.
				this.selectedCountView.setText(String.valueOf(index + 1));
			} else {
				this.selectedCountView.setText("");
			}

			// The selected state lets state-based drawables on the counter view reflect the
			// choice.
			this.selectedCountView.setSelected(selected);
		}
	}

    void showImageInfo(String path) {
        // A null path, or a file no longer on disk, gets an error toast instead of the dialog.
        if (path == null || !new File(path).exists()) {
            ToastUtils.showShort(this, R.string.durec_image_info_error);
            return;
        }

        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setTitle(R.string.durec_image_info);
        TextView textView = new TextView(this);
        textView.setTextSize(13);
        textView.setText(buildImageInfo(path));
        textView.setGravity(Gravity.LEFT);
        dialogBuilder.setView(textView);
        dialogBuilder.setCancelable(true);
        dialogBuilder.show();
    }

    /**
     * Builds one "label: value" entry each for location, resolution and size, with entries
     * separated by a blank line. For /a/b.png at 1080x1920 the text holds the path, "1080x1920",
     * and the formatted megabytes followed by "M".
     */
    private String buildImageInfo(String path) {

        StringBuilder infoBuilder = new StringBuilder();
        Size size = BitmapUtils.getImageSize(path);
        String fileSizeMB = NumberFormatUtils.formatMegabytes(new File(path).length()) + "M";

        // LinkedHashMap keeps insertion order, so the entries appear in the order they are put.
        Map<String, String> infoMap = new LinkedHashMap<>();
        infoMap.put(getString(R.string.durec_common_location), path);
        infoMap.put(getString(R.string.durec_common_resolution), size.getWidth() + "x" + size.getHeight());
        infoMap.put(getString(R.string.durec_common_size), fileSizeMB);

        for (String key : infoMap.keySet()) {
            infoBuilder.append(key).append(": ").append(infoMap.get(key)).append("\n").append("\n");
        }

        // Strip the trailing blank line
        if (infoBuilder.length() > 2) {
            infoBuilder.replace(infoBuilder.length() - 2, infoBuilder.length(), "");
        }

        return infoBuilder.toString();
    }

    private void bindOptionLayout() {
	    // optionLayout is looked up only in mode 0 and stays null in other modes;
	    // setOptionVisibility and the bar animations check mode before touching it.
	    if(mode == 0) {
		    optionLayout = findViewById(R.id.durec_option_layout);
		    optionLayout.setVisibility(View.VISIBLE);
		    optionLayout.findViewById(R.id.durec_picture_share).setOnClickListener(shareClickListener);
		    optionLayout.findViewById(R.id.durec_picture_delete).setOnClickListener(deleteClickListener);
		    optionLayout.findViewById(R.id.durec_picture_edit).setOnClickListener(editClickListener);
	    }
    }

	/**
	 * Does nothing outside mode 0, where optionLayout is never set.
	 */
	private void setOptionVisibility(int shareVisibility, int deleteVisibility, int editVisibility) {
		if(mode == 0) {
			this.optionLayout.findViewById(R.id.durec_picture_share).setVisibility(shareVisibility);
			this.optionLayout.findViewById(R.id.durec_picture_delete).setVisibility(deleteVisibility);
			View editView = this.optionLayout.findViewById(R.id.durec_picture_edit);
			editView.setVisibility(editVisibility);
		}
	}


    /**
     * Needs pictureFragment to exist, so it may only run after showPictureFragment. It returns ""
     * when the fragment has no paths, and otherwise the path at the fragment's current index.
     */
    final String getCurrentPath() {
        int index =  pictureFragment.getCurrentIndex();
        return pictureFragment.getPaths() != null && pictureFragment.getPaths().size() > 0 ? (String) pictureFragment.getPaths().get(index) : "";
    }

    /**
     * 界面报告
     */
    @Override
    public String getActivityAlias() {
        return "图片预览页面";
    }

    public void updateTitle() {
        String path = getCurrentPath();
        if(!TextUtils.isEmpty(path)) {
			try {
				// Takes the text between the last '/' and the last '.', so "/a/shot.png" gives
				// "shot". If there is no '.', or the only '.' comes before the last '/', substring
				// throws and the catch leaves the title unchanged.
				String name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
				titleView.setText(name);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
        }

    }

    public void toggleToolbars() {
        // Only the top toolbar's visibility decides the direction; the option bar just follows it.
        if (previewToolbar.getVisibility() == View.VISIBLE) {
            hideToolbars();
        } else {
            showToolbars();
        }
    }

	private void hideToolbars() {
		AnimatorSet animatorSet = new AnimatorSet();
		// Slides the toolbar up by its height and, in mode 0, the option bar down by the same
		// amount, both animated together.
		ObjectAnimator toolbarAnimator = this.createTranslateAnimator(this.previewToolbar,
				0.0F, -toolbarHeight);
		toolbarAnimator.addListener(new HideViewAnimatorListener(this));
		if(mode == 0) {
			ObjectAnimator optionAnimator = this.createTranslateAnimator(this.optionLayout, 0.0F, toolbarHeight);
			optionAnimator.addListener(new HideAnimatorListener(this));
			animatorSet.playTogether(new Animator[]{toolbarAnimator, optionAnimator});
		} else {
			animatorSet.playTogether(new Animator[]{toolbarAnimator});
		}
		animatorSet.start();
	}

	private void showToolbars() {
		AnimatorSet animatorSet = new AnimatorSet();
		// Reverse of hideToolbars: both bars slide back from off screen to their resting
		// positions.
		ObjectAnimator toolbarAnimator = this.createTranslateAnimator(this.previewToolbar,
				-toolbarHeight, 0.0F);
		toolbarAnimator.addListener(new ShowAnimatorListener(this));
		if(mode == 0) {
			ObjectAnimator optionAnimator = this.createTranslateAnimator(this.optionLayout, toolbarHeight, 0.0F);
			optionAnimator.addListener(new OptionsShowAnimListener(this));
			animatorSet.playTogether(new Animator[]{toolbarAnimator, optionAnimator});
		} else {
			animatorSet.playTogether(new Animator[]{toolbarAnimator});
		}
		animatorSet.start();
	}

	private ObjectAnimator createTranslateAnimator(View view, float from,
	                                               float to) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view,
				View.TRANSLATION_Y, from, to);
		// Both hideToolbars and showToolbars build their animators here, so every bar slide takes
		// 300 ms.
		animator.setDuration(300L);
		return animator;
	}

	@Override
	public void finish() {
		// The result has to be set before super.finish() to reach the caller. In mode 1 with a
		// list, the caller gets selectedPaths under "pathList" with RESULT_OK; otherwise nothing
		// is set here.
		if(mode == 1 && selectedPaths != null) {
			Intent intent = new Intent();
			intent.putStringArrayListExtra("pathList", selectedPaths);
			setResult(RESULT_OK, intent);
		}
		super.finish();
    }

    @Override protected void onDestroy() {
        if (pictureFragment != null) {
            // Detached so taps on the fragment no longer reach this activity once it is destroyed.
            pictureFragment.setOnPhotoClickListener(null);
        }
        super.onDestroy();

	    // A rating prompt follows only for previews opened with "from" set to notification or
	    // pictureEdit.
	    if (TextUtils.equals(source, "notification") || TextUtils.equals(source, "pictureEdit")) {
		    RateHelper.promptRate(RecorderApplication.getAppContext());
	    }
    }

	/**
	 * Each report method below starts an analytics session and then logs one label event. Info,
	 * edit, delete and image-share events go under local_images, GIF shares under record_details,
	 * and checkbox events under image_edit.
	 */
	final void reportInfoClick() {
		AnalyticsReporter.startSession();
		AnalyticsReporter.reportLabelEvent("local_images", "info_image", null);
	}

	final void reportEditClick() {
		AnalyticsReporter.startSession();
		AnalyticsReporter.reportLabelEvent("local_images", "edit_image",
				"local");
	}

	/**
	 * cancel picks checkbox_cancel over checkbox_click; both are logged with the label preview.
	 */
	void reportCheckboxClick(boolean cancel) {
		String action;
		if (!cancel) {
			action = "checkbox_click";
		} else {
			action = "checkbox_cancel";
		}

		AnalyticsReporter.startSession();
		AnalyticsReporter.reportLabelEvent("image_edit", action, "preview");
	}

	/**
	 * This and the next two delete reports each pick a gif_ or image action by isGif and log it
	 * with the label preview.
	 */
	void reportDelete(boolean isGif) {
		String action;
		if (isGif) {
			action = "gif_delete";
		} else {
			action = "delete_image";
		}

		AnalyticsReporter.startSession();
		AnalyticsReporter.reportLabelEvent("local_images", action, "preview");
	}

	void reportDeleteSuccess(boolean isGif) {
		String action;
		if (isGif) {
			action = "gif_delete_success";
		} else {
			action = "delete_image_success";
		}

		AnalyticsReporter.startSession();
		AnalyticsReporter.reportLabelEvent("local_images", action, "preview");
	}

	void reportDeleteFail(boolean isGif) {
		String action;
		if (isGif) {
			action = "gif_delete_fail";
		} else {
			action = "delete_image_fail";
		}

		AnalyticsReporter.startSession();
		AnalyticsReporter.reportLabelEvent("local_images", action, "preview");
	}

	final void reportShareGif(String label) {
		AnalyticsReporter.startSession();
		AnalyticsReporter.reportLabelEvent("record_details", "share_gif", label);
	}

	final void reportShareImage(String label) {
		AnalyticsReporter.startSession();
		AnalyticsReporter.reportLabelEvent("local_images", "share_image", label);
	}

}
