/*
 * Hosts a picker screen for videos, audio or images, chosen by the DATA_TYPE intent extra, and
 * hands the chosen items back to the caller under SELECTED_MEDIAS. onCreate reads the limits from
 * the intent, builds the directory popup and toolbar, then installs either a MusicPickerFragment
 * or a factory-made picker fragment and registers this activity as its listener. The fragment
 * reports loaded groups through onDataLoaded, which refills the mediaItems list shared with the
 * directory adapter. It reports each check or uncheck through onSelectionChanged, which can veto
 * it. Single picks finish at once via onItemSelected, while image previews round-trip through
 * request code 927 and onActivityResult.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.main.gallery.DeviceSpaceUtils;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.picture.picker.adapter.DirectoryAdapter;
import com.talrario.screen.recorder.main.picture.picker.adapter.ItemSelectListener;
import com.talrario.screen.recorder.main.picture.picker.adapter.OnItemClickListener;
import com.talrario.screen.recorder.main.picture.picker.adapter.PhotoAdapter;
import com.talrario.screen.recorder.main.picture.picker.adapter.SelectionListener;
import com.talrario.screen.recorder.main.picture.picker.data.AudioItem;
import com.talrario.screen.recorder.main.picture.picker.data.FolderItem;
import com.talrario.screen.recorder.main.picture.picker.data.VideoItem;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;
import com.talrario.screen.recorder.main.picture.picker.fragment.AbstractPickerFragment;
import com.talrario.screen.recorder.main.picture.picker.fragment.MusicPickerFragment;
import com.talrario.screen.recorder.main.picture.picker.fragment.PickerDataCallback;
import com.talrario.screen.recorder.main.picture.picker.fragment.PickerSelectionListener;
import com.talrario.screen.recorder.main.picture.picker.fragment.PictureFragment;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaPickerActivity extends ReportingActivity implements View.OnClickListener, SelectionListener, ItemSelectListener, OnItemClickListener, PickerDataCallback {
    String toolBarTitle;
    TextView titleText;
    ListPopupWindow dirPopup;
    private View dirSelectBtn;
    TextView dirNameText;
    private DirectoryAdapter dirAdapter;
    private TextView doneButton;
    /**
     * Upper selection limit; the done button appears only when this is above one, and with
     * maxRestrict on, onSelectionChanged refuses any pick past it.
     */
    private int maxCount = 9;
    /**
     * Lowest selection count that enables the done button in onDataLoaded and updateDoneButton.
     */
    int minCount = 2;
    /**
     * Format string for the done button; it receives (count, maxCount) when maxRestrict is set and
     * (count) otherwise, so a custom DONE_TEXT has to take that many arguments.
     */
    private int doneTextRes;
    /**
     * When true, selections are capped by maxCount; when false, each new pick is checked against
     * the total file size and free storage instead.
     */
    private boolean maxRestrict;
    /**
     * Paths passed in as ORIGINAL_MEDIAS; only their count is used, to seed the done button in
     * initToolbar.
     */
    private List<String> originalMedias;
    private AbstractPickerFragment pickerFragment;
    private MusicPickerFragment audioFragment;
    /**
     * Active fragment seen through its selection interface; assigned in onCreate when a fragment
     * is created there.
     */
    PickerSelectionListener currentFragment;
    private PictureFragment previewFragment;
    /**
     * Loaded directory groups; this same list object is handed to DirectoryAdapter, so
     * onDataLoaded refills it in place instead of replacing it.
     */
    List<MediaGroup> mediaItems = new ArrayList<>();
    /**
     * 0 selects video and 1 audio; any other value uses the image resources, and 2 is the type
     * that setSelectedResult returns as FolderItem and onItemClick previews. A value of -1 is
     * rejected in onCreate.
     */
    int dataType;
    /**
     * Caps the directory popup's height at this many rows; see updateDirPopupHeight.
     */
    public static int maxDirItems = 5;
    /**
     * Caller's request code from REQUEST_CODE (default 1); it only chooses which analytics events
     * are sent, with 4 selecting the merge checkbox event.
     */
    int requestCode;

    /**
     * Static bridge so other classes in the package can set the result list through this activity.
     */
    static void setSelectedResultOf(MediaPickerActivity activity, List list) {
        activity.setSelectedResult(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent there is nothing to configure, so the activity closes and the setup
        // branch is skipped.
        if (getIntent() == null) {
            finish();
        } else {
            // -1 is the default for a missing DATA_TYPE, which is treated as a caller error
            // instead of falling back to a type.
            dataType = getIntent().getIntExtra("DATA_TYPE", -1);
            if (dataType == -1) {
                throw new IllegalArgumentException("Invalid data type when enter MediaPickerActivity");
            }
            // Defaults when extras are absent: at most 9 items, at least 2 to enable done, the
            // counted done label, restriction on and request code 1.
            this.maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
            this.minCount = getIntent().getIntExtra("MIN_COUNT", 2);
            this.doneTextRes = getIntent().getIntExtra("DONE_TEXT", R.string.__picker_done_with_count);
            this.maxRestrict = getIntent().getBooleanExtra("MAX_RESTRICT", true);
            this.originalMedias = getIntent().getStringArrayListExtra("ORIGINAL_MEDIAS");
            toolBarTitle = getIntent().getStringExtra("TOOL_BAR_STRING");
            requestCode = getIntent().getIntExtra("REQUEST_CODE", 1);
            this.setContentView(R.layout.__picker_activity_photo_picker);
            // Image resources are the defaults; dataType 0 swaps in the video ones and 1 the music
            // ones, for both popup rows and titles.
            int dirRes = R.string.__picker_image_count;
            int dirIcon = R.drawable.durec_dir_no_img;
            int titleRes = R.string.__picker_image_one_count;
            if (dataType == 0) {
                dirRes = R.string.__picker_video_count;
                titleRes = R.string.__picker_video_one_count;
                dirIcon = R.drawable.durec_dir_no_video;
            } else if (dataType == 1) {
                dirRes = R.string.durec_music_count;
                titleRes = R.string.durec_music_count;
                dirIcon = R.drawable.durec_dir_no_audio;
            }

            // Built before initDirPopup, which installs it as the popup's list adapter.
            dirAdapter = new DirectoryAdapter(this, mediaItems, titleRes, dirRes, dirIcon);
            initDirPopup();
            initToolbar();
            // The same tag is used to look the fragment up and to add it.
            String tag = com.talrario.screen.recorder.main.picture.picker.fragment.PickerFactory.getFragmentTag(dataType);
            // Audio always gets a new MusicPickerFragment; executePendingTransactions runs the
            // commit now rather than later on the main thread.
            if (dataType == 1) {
                audioFragment = (MusicPickerFragment) MusicPickerFragment.instantiate(this, MusicPickerFragment.class.getName());
                audioFragment.setPickListener(this);
                audioFragment.setCallback(this);
                currentFragment = audioFragment;
                getSupportFragmentManager().beginTransaction().replace(R.id.container, audioFragment, tag).commit();
                getSupportFragmentManager().executePendingTransactions();
            } else {
                Logger.info("mpay", "no audio type");
                // For other types an existing fragment under the tag is kept; a new one is made
                // from the full intent extras only when none is found, and only then is it wired
                // to this activity for data, item click, pick and action callbacks.
                pickerFragment = (AbstractPickerFragment) getSupportFragmentManager().findFragmentByTag(tag);
                Logger.info("mpay", "picker fragment:" + pickerFragment);
                if (pickerFragment == null) {
                    pickerFragment = com.talrario.screen.recorder.main.picture.picker.fragment.PickerFactory.createFragment(getIntent().getExtras());
                    Logger.info("mpay", "picker fragment2:" + pickerFragment);
                    pickerFragment.setCallback(this);
                    pickerFragment.setItemClickListener(this);
                    pickerFragment.setPickListener(this);
                    pickerFragment.setActionListener(this);
                    currentFragment = (PickerSelectionListener) pickerFragment;
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, pickerFragment, tag).commit();
                    getSupportFragmentManager().executePendingTransactions();
                }
            }
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        DeviceSpaceUtils.setStatusBarColor(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // fragments are not restored from saved state
        if (outState != null) {
            // Dropping the support library's fragment state key means that after recreation,
            // onCreate finds no restored fragment under the tag and builds and wires a new one.
            outState.remove("android:support:fragments");
        }

    }

    /**
     * Label for the all-items directory: videos for 0, music for 1, images for anything else.
     */
    private int getAllItemsLabel() {
        return dataType == 0 ? R.string.durec_all_videos :
                (dataType == 1 ? R.string.durec_all_music :
                        R.string.__picker_all_image);
    }

    private void initDirPopup() {
        this.dirSelectBtn = this.findViewById(R.id.dir_select_btn);
        this.dirNameText = this.dirSelectBtn.findViewById(R.id.file_dir);
        this.dirNameText.setText(this.getAllItemsLabel());
        this.dirPopup = new ListPopupWindow(this.getActivity());
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
        this.dirPopup.setWidth(-1);
        this.dirPopup.setAnchorView(this.dirSelectBtn);
        this.dirPopup.setAdapter(this.dirAdapter);
        // Modal, so the popup takes focus and closes on an outside touch; the empty BitmapDrawable
        // gives it a background that draws nothing.
        this.dirPopup.setModal(true);
        this.dirPopup.setBackgroundDrawable(new BitmapDrawable());
        this.dirPopup.setDropDownGravity(Gravity.BOTTOM);
        this.dirPopup.setOnItemClickListener(new DirectoryItemClickListener(this));
        // Clicks on the selector reach onClick below, which toggles this popup.
        this.dirSelectBtn.setOnClickListener(this);
        this.dirPopup.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * onClick turns this cover on just before showing the directory popup.
     */
    public void setCoverVisible(boolean show) {
        this.findViewById(R.id.__picker_cover).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns one of three fixed alias strings, split by dataType the same way as the resources in
     * onCreate: 0, 1, or anything else.
     */
    @Override
    public String getActivityAlias() {
        return dataType == 0
                ? "视频选择页面(单选)" : (dataType == 1 ? "音频选择页面" : "图片选择页面");
    }

    /**
     * A visible preview fragment is hidden first, with PopBackStackRunnable passed to hide so the
     * back stack is popped through it; otherwise back behaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (previewFragment != null && previewFragment.isVisible()) {
            previewFragment.hide(new PopBackStackRunnable(this));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A non-empty TOOL_BAR_STRING fixes the title; otherwise the all-items label is shown, and
     * onDataLoaded later replaces it with the first group's path.
     */
    private void initToolbar() {
        Toolbar toolbar = this.findViewById(com.talrario.screenrecorder.R.id.toolbar);
        toolbar.findViewById(R.id.__picker_back).setOnClickListener(new CloseClickListener(this));
        titleText = toolbar.findViewById(R.id.__picker_title);
        if (TextUtils.isEmpty(toolBarTitle)) {
            titleText.setText(getAllItemsLabel());
        } else {
            titleText.setText(toolBarTitle);
        }

        this.doneButton = toolbar.findViewById(R.id.__picker_done);
        // With maxCount of 1 or less there is no multi-selection, so the done button stays hidden.
        if (this.maxCount > 1) {
            this.doneButton.setOnClickListener(new DoneClickListener(this));
            this.doneButton.setVisibility(View.VISIBLE);
            int selectedCount = 0;
            if (originalMedias != null) {
                selectedCount = originalMedias.size();
            }
            // Here any original entry enables the button; minCount is applied only once
            // onDataLoaded or a selection change updates it.
            if (selectedCount > 0) {
                this.doneButton.setEnabled(true);
            } else {
                this.doneButton.setEnabled(false);
            }

            // Example: 3 original paths with maxCount 9 format doneTextRes with (3, 9); without
            // maxRestrict only (3) is passed.
            if (this.maxRestrict) {
                this.doneButton.setText(this.getString(this.doneTextRes, new Object[]{selectedCount, this.maxCount}));
            } else {
                this.doneButton.setText(this.getString(this.doneTextRes, new Object[]{selectedCount}));
            }

        } else {
            this.doneButton.setVisibility(View.GONE);
        }

    }

    /**
     * Wraps the entities in a parcelable list typed by dataType under SELECTED_MEDIAS and sets
     * RESULT_OK, but does not finish the activity; any other dataType yields a result with no
     * list.
     */
    void setSelectedResult(List<MediaEntity> itemList) {
        Intent data = new Intent();
        if (dataType == 0) {
            data.putParcelableArrayListExtra("SELECTED_MEDIAS", new ArrayList<VideoItem>(filterByClass(VideoItem.class, itemList)));
        } else if (dataType == 2) {
            data.putParcelableArrayListExtra("SELECTED_MEDIAS", new ArrayList<FolderItem>(filterByClass(FolderItem.class, itemList)));
        } else if (dataType == 1) {
            data.putParcelableArrayListExtra("SELECTED_MEDIAS", new ArrayList<AudioItem>(filterByClass(AudioItem.class, itemList)));
        }
        this.setResult(Activity.RESULT_OK, data);
    }

    /**
     * Class.cast returns each element unchanged but throws ClassCastException if one is not a
     * clazz; null elements pass through.
     */
    private List filterByClass(Class<?> clazz, List<MediaEntity> itemList) {
        ArrayList result = new ArrayList<>();
        for (MediaEntity entity : itemList) {
            result.add(clazz.cast(entity));
        }
        return result;
    }

    public MediaPickerActivity getActivity() {
        return this;
    }

    /**
     * A new check reports checkbox_click and an uncheck reports checkbox_cancel.
     */
    private void trackCheckbox(String alias, String label, boolean unchecked) {
        AnalyticsReporter.getInstance().reportLabelEvent(alias, !unchecked ? "checkbox_click" : "checkbox_cancel", label);
    }

    /**
     * Sizes the popup to its row count, capped at maxDirItems: 8 directories with the cap at 5
     * give 5 row heights, while 3 directories give 3.
     */
    public void updateDirPopupHeight() {
        if (this.dirAdapter != null) {
            int count = this.dirAdapter.getCount();
            if (count >= maxDirItems) {
                count = maxDirItems;
            }
            if (this.dirPopup != null) {
                this.dirPopup.setHeight(count * this.getResources().getDimensionPixelOffset(R.dimen.__picker_item_directory_height));
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Only the directory selector is handled here.
        if (view == this.dirSelectBtn) {
            if (this.dirPopup.isShowing()) {
                this.dirPopup.dismiss();
            } else if (this.getActivity() != null && !this.getActivity().isFinishing()) {
                this.updateDirPopupHeight();
                this.setCoverVisible(true);
                this.dirPopup.show();
            }
            // The folder click is reported whether the popup opened or closed; for video, it is
            // reported only for request codes 3 and 4.
            if (dataType == 0) {
                if (requestCode == 3) {
                    AnalyticsReporter.getInstance().reportLabelEvent("trim_details", "folder_click", "trim");
                } else if (requestCode == 4) {
                    AnalyticsReporter.getInstance().reportLabelEvent("merge_details", "folder_click", "merge");
                }
            } else if (dataType == 1) {
                AnalyticsReporter.getInstance().reportLabelEvent("trim_details", "folder_click", "music");
            } else {
                AnalyticsReporter.getInstance().reportLabelEvent("image_edit", "folder_click", null);
            }
        }

    }

    /**
     * Called by the fragment with the loaded groups, which are cast to MediaGroup. Null hides the
     * directory selector; otherwise the done button is refreshed from the current adapter's
     * selection count.
     */
    @Override
    public void onDataLoaded(List data) {
        if (data != null) {
            if (this.maxCount > 1) {
                PhotoAdapter adapter = getCurrentAdapter();
                int selected = adapter.getSelectedCount();
                this.doneButton.setEnabled(selected >= minCount);
                if (this.maxRestrict) {
                    this.doneButton.setText(this.getString(this.doneTextRes, new Object[]{selected, this.maxCount}));
                } else {
                    this.doneButton.setText(this.getString(this.doneTextRes, new Object[]{selected}));
                }
            }
            // Refilled in place because dirAdapter holds this same list.
            mediaItems.clear();
            mediaItems.addAll(data);
            dirAdapter.notifyDataSetChanged();
            // The first group's bucket path names the selector and, unless a title was fixed, the
            // toolbar; an empty result falls back to the all-items label.
            if (data.size() > 0) {
                MediaGroup group2 = (MediaGroup) data.get(0);
                dirNameText.setText(group2.getBucketPath());
                if (TextUtils.isEmpty(toolBarTitle)) {
                    titleText.setText(group2.getBucketPath());
                }

            } else {
                dirNameText.setText(getAllItemsLabel());
                if (TextUtils.isEmpty(toolBarTitle)) {
                    titleText.setText(getAllItemsLabel());
                }
            }

            // Recomputed because the number of rows may have changed.
            updateDirPopupHeight();
        } else {
            dirSelectBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Veto hook: returning false rejects the change. selectMediaList is treated as the selection
     * before this change, so count is moved by one to the size it would have afterwards; for
     * example, 2 selected plus a new check gives 3.
     */
    @Override
    public boolean onSelectionChanged(String path, boolean unchecked, List<MediaEntity> selectMediaList) {
        int count = selectMediaList.size();
        if (requestCode == 4) {
            trackCheckbox("merge_details", null, unchecked);
        } else {
            trackCheckbox("image_edit", "edit", unchecked);
        }
        count += unchecked ? -1 : 1;
        // With maxRestrict only the count is limited: with maxCount 9 and 9 already selected, a
        // tenth check gives 10, which shows the toast and is rejected.
        if (maxRestrict) {
            if (count > this.maxCount) {
                ToastUtils.showShort(this.getString(R.string.__picker_over_max_count_tips, new Object[]{this.maxCount}));
                return false;
            }
        } else if (!unchecked) {
            // total size of the new file and all already selected files, plus a 20 MB margin
            long fileSize = new File(path).length();
            // After a check, count is the list size plus one, so this loop adds exactly the files
            // already selected; for example, two selected 1 GB files and a new 1.5 GB one total
            // 3.5 GB before the margin.
            for (int i = 0; i < count - 1; i++) {
                fileSize += new File(selectMediaList.get(i).getPath()).length();
            }
            fileSize += 20971520L;
            Logger.info("mpay", "select merge video and size (KB):" + fileSize / 1024);
            // 4294967295 bytes is 2^32 - 1, just under 4 GiB; a larger total is refused before
            // free space is checked.
            if (fileSize > 4294967295L) {
                ToastUtils.showShort(R.string.durec_cut_video_max_file_size_tip);
                return false;
            } else {
                // Free default storage must cover the whole total, and a StorageException is
                // handled the same way as too little space.
                try {
                    if (!DeviceSpaceUtils.hasEnoughDefaultSpace(fileSize)) {
                        ToastUtils.showShort(R.string.durec_cut_video_no_space);
                        return false;
                    }
                } catch (StorageException e) {
                    ToastUtils.showShort(R.string.durec_cut_video_no_space);
                    return false;
                }
            }
        }

        // Reached for every accepted change, including unchecks without maxRestrict, which skip
        // the size checks.
        updateDoneButton(count);
        return true;
    }

    private void updateDoneButton(int count) {
        // Enabled only when at least minCount items (two unless MIN_COUNT is set) are selected.
        doneButton.setEnabled(count >= minCount);
        if (maxRestrict) {
            doneButton.setText(this.getString(this.doneTextRes, new Object[]{count, this.maxCount}));
        } else {
            doneButton.setText(this.getString(this.doneTextRes, new Object[]{count}));
        }
    }

    /**
     * Single pick: the item, or nothing if it is null, becomes the whole result and the activity
     * finishes. The analytics below still run, because finish only schedules the close; request
     * codes 3, 1 and 342 each pick an event.
     */
    @Override
    public boolean onItemSelected(int position, MediaEntity item) {
        ArrayList<MediaEntity> result = new ArrayList<>();
        if (item != null) {
            result.add(item);
        }
        setSelectedResult(result);
        finish();
        if (requestCode == 3) {
            AnalyticsReporter.getInstance().reportLabelEvent("trim_details", "video_select", null);
        } else if (requestCode == 1) {
            AnalyticsReporter.getInstance().reportLabelEvent("image_edit", "image_click", "image");
        } else if (requestCode == 342) {
            AnalyticsReporter.getInstance().reportLabelEvent("trim_details", "image_click", "picture");
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(View view, int position) {

        // Only dataType 2 opens a preview on click.
        if (dataType == 2) {

            // With maxCount 1 the preview opens for viewing only; otherwise it opens in mode 1
            // with the current selection and limit, and its result under request code 927 is
            // applied in onActivityResult.
            if (maxCount == 1) {
                // Copies the adapter's paths so the preview gets its own list.
                ArrayList<String> paths = new ArrayList<>(getCurrentAdapter().getCurrentPaths());
                PickerFactory.create().setPreviewPaths(paths).setCurrentItem(position).start(this.getActivity());
            } else {
                ArrayList<String> paths = new ArrayList<>(getCurrentAdapter().getCurrentPaths());
                ArrayList<String> selectedPaths = new ArrayList<>();
                for (MediaEntity entity : (List<MediaEntity>) getCurrentAdapter().getSelectedList()) {
                    selectedPaths.add(entity.getPath());
                }
                PickerFactory.create()
                        .setPreviewPaths(paths)
                        .setCurrentItem(position)
                        .setMode(1)
                        .setPaths(selectedPaths)
                        .setMaxCount(maxCount)
                        .startForResult(this.getActivity(), 927);
                AnalyticsReporter.getInstance().reportLabelEvent("image_edit", "image_preview", null);
            }

        } else if (dataType == 1) {

        }

    }

    /**
     * Result of the mode-1 preview: the returned pathList becomes the whole new selection. After
     * clearSelected, each path is looked up in the adapter and toggled back on, so paths that are
     * no longer in the grid are dropped.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 927 && data != null) {
            ArrayList<String> changedPaths = data.getStringArrayListExtra("pathList");
            PhotoAdapter adapter = getCurrentAdapter();
            adapter.clearSelected();
            for (String path : changedPaths) {
                MediaEntity entity = adapter.findByPath(path);
                if (entity != null) {
                    adapter.toggleSelected(entity);
                }
            }
            adapter.notifyDataSetChanged();
            updateDoneButton(adapter.getSelectedCount());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Audio uses the music fragment's adapter and every other type uses the picker fragment's, so
     * the matching fragment must have been set up in onCreate.
     */
    final PhotoAdapter getCurrentAdapter() {
        return dataType == 1 ? audioFragment.getAdapter() : pickerFragment.getAdapter();
    }


    /**
     * Same effect as the null branch of onDataLoaded, but usable in both directions.
     */
    public void setDirSelectVisible(boolean visible) {
        dirSelectBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
