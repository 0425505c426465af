/*
 * Shows local screenshots, edited images and GIFs in a three-column grid and lets the user share,
 * delete or stitch the selected ones. Loading runs in the background through LoadCallback, and
 * UpdateAdapterRunnable then pushes the filtered list to the adapter on the UI thread. Three lists
 * share state: allItems holds every loaded item, visibleItems holds the current filter's items
 * behind a leading placeholder, and selectedItems holds the user's picks, matched across lists by
 * media id. A local broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * forwards clear, add and remove requests into this fragment.
 */
package com.talrario.screen.recorder.main.picture;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.talrario.screen.recorder.PageTimingFragment;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.EmptyView;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class PictureListFragment extends PageTimingFragment implements View.OnClickListener {
    private View rootView;
    TextView shareButton;
    TextView deleteButton;
    TextView stitchButton;
    private View loadingView;
    private EmptyView emptyView;

    RecyclerView recyclerView;
    PictureAdapter adapter;

    /**
     * Grid cell size in pixels, set by loadDimensions from the screen width before the grid is
     * built.
     */
    int thumbnailWidth;
    int thumbnailHeight;
    private int margin;

    LayoutInflater inflater;

    /**
     * Every loaded item, whatever the current filter; group counts and selection checks run over
     * this list.
     */
    ArrayList<PictureItem> allItems = new ArrayList<>();
    /**
     * Items of the current filter in comparator order, with one empty placeholder item at index 0,
     * so its size is never zero after applyFilter.
     */
    ArrayList<PictureItem> visibleItems = new ArrayList<>();
    /**
     * Final because share, delete and stitch lock on it while they copy paths out.
     */
    final ArrayList<PictureItem> selectedItems = new ArrayList<>();

    /**
     * Four filter entries (all, origin, edit, GIF) with counts, rebuilt by buildGroups.
     */
    ArrayList<PictureFilterItem> groups = new ArrayList<>();
    /**
     * Current filter, set by applyFilter and read by updateEmptyView to pick the empty message.
     */
    PictureListType filter = PictureListType.ALL;

    private BroadcastReceiver receiver;

    public static PictureListFragment newInstance() {
        return new PictureListFragment();
    }

    /**
     * The receiver is built here so that it already exists when onCreate registers it.
     */
    public PictureListFragment() {
        this.receiver = new PictureActionReceiver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so the layout is inflated and pictures are loaded only on the
        // first call; later calls reuse both.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.durec_picture_list, null);
            initViews();
            loadPictures();
        }
        // A cached root can still be attached to an earlier container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        shareButton = rootView.findViewById(R.id.durec_picture_list_share);
        shareButton.setOnClickListener(this);
        deleteButton = rootView.findViewById(R.id.durec_picture_list_delete);
        deleteButton.setOnClickListener(this);
        stitchButton = rootView.findViewById(R.id.durec_picture_list_stitch);
        stitchButton.setOnClickListener(this);
        // Posts the button update to the UI thread, so it runs after this method returns.
        refreshPanel();
        loadingView = rootView.findViewById(R.id.durec_loading_vew);
        // Must run before the grid decoration below, which reads margin.
        loadDimensions();
        recyclerView = rootView.findViewById(R.id.durec_picture_list_recycle_view);
        // Three columns; StitchSpanSizeLookup decides how many columns each position takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new StitchSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, margin, 3));
    }

    /**
     * Share and delete need at least one selected item; stitch needs at least two and no GIF among
     * them, otherwise a toast explains why nothing happened.
     */
    @Override
    public void onClick(View v) {
        if (v == shareButton) {
            if (selectedItems.size() > 0) {
                shareSelected();
            } else {
                Toast.makeText(getContext(), getString(R.string.durec_picture_share_enable), Toast.LENGTH_SHORT).show();
            }
        } else if (v == deleteButton) {
            if (selectedItems.size() > 0) {
                deleteSelected();
            } else {
                Toast.makeText(getContext(), getString(R.string.durec_picture_share_enable), Toast.LENGTH_SHORT).show();
            }
        } else if (v == stitchButton) {
            if (selectedItems.size() > 1) {
                if (!(hasGifSelected())) {
                    stitchSelected();
                } else {
                    ToastUtils.showShort(R.string.durec_cannot_stitch_gifs);
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.durec_picture_stitch_enable), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true at the first selected item that has a non-empty path and the GIF type; an empty
     * selection returns false.
     */
    private boolean hasGifSelected() {
        boolean isGif = false;
        for (PictureItem item : selectedItems) {
            if (!TextUtils.isEmpty(item.getPath()) && item.listType == PictureListType.GIF) {
                isGif = true;
                break;
            }
        }
        return isGif;
    }

    /**
     * Keeps only selected files that still exist, then shares them as GIFs or as images.
     */
    private void shareSelected() {
        ArrayList<String> paths = new ArrayList<>();
        boolean isGif = false;
        synchronized (selectedItems) {
            for (int i = 0; i < selectedItems.size(); i++) {
                String path = selectedItems.get(i).getPath();
                if (FileUtils.exists(path)) {
                    paths.add(path);
                    // The GIF choice rests on index 0 alone and is made only when that file
                    // exists; if it does not, isGif stays false.
                    if (i == 0) {
                        // Checks for ".gif" anywhere after the first character of the path, not
                        // only at the end.
                        isGif = path.indexOf(".gif") > 0;
                    }
                }
            }
        }
        if (paths.size() > 0) {
            if (isGif) {
                MediaActions.shareGifs(getContext(), paths, new StitchSaveListener(this));
            } else {
                MediaActions.shareImages(getContext(), paths, new LocalReportListener(this));
            }
        } else {
            // No selected file exists on disk, so everything is cleared and reloaded, which also
            // drops the selection.
            Toast.makeText(getContext(), getString(R.string.durec_picture_not_found), Toast.LENGTH_SHORT).show();
            clearLists();
        }
    }

    /**
     * Collects the selected paths that still exist and hands them to MediaActions with a
     * StitchActionListener.
     */
    private void deleteSelected() {
        ArrayList<String> paths = new ArrayList<>();
        synchronized (selectedItems) {
            for (PictureItem item : selectedItems) {
                if (FileUtils.exists(item.getPath())) {
                    paths.add(item.getPath());
                }
            }
        }
        // The delete event is reported as soon as deletion is started, before its outcome is
        // known.
        MediaActions.deletePictures(getActivity(), paths, new StitchActionListener(this));
        reportDelete();
    }

    /**
     * Finds the first item in allItems whose path equals the given one (TextUtils.equals, so a
     * null path matches an item with a null path) and removes it from all three lists.
     */
    void removeImage(String path) {
        PictureItem removeItem = null;
        Iterator it = allItems.iterator();
        while (true) {
            if (it.hasNext()) {
                PictureItem item = (PictureItem) it.next();
                if (TextUtils.equals(path, item.getPath())) {
                    removeItem = item;
                    break;
                }
            } else {
                break;
            }
        }
        // Group counts are rebuilt only when an item was removed; the panel and adapter refresh
        // either way.
        if (removeItem != null) {
            selectedItems.remove(removeItem);
            visibleItems.remove(removeItem);
            allItems.remove(removeItem);
            buildGroups();
        }
        refreshPanel();
        postAdapterUpdate();
    }


    /**
     * Sends at most the first ten selected items to the stitch screen, dropping files that no
     * longer exist.
     */
    private void stitchSelected() {
        ArrayList<String> paths = new ArrayList<>();
        // Cap of ten: with 14 selected, only indexes 0 to 9 are read, and if two of those files
        // are gone, 8 paths are launched.
        int max = selectedItems.size() < 10 ? selectedItems.size() : 10;
        synchronized (selectedItems) {
            for (int i = 0; i < max; i++) {
                PictureItem item = selectedItems.get(i);
                if (FileUtils.exists(item.getPath())) {
                    paths.add(item.getPath());
                }
            }
        }
        if (paths.size() > 0) {
            PictureStitchActivity.launch(getContext(), paths, "pictureList");
        } else {
            Toast.makeText(getContext(), getString(R.string.durec_picture_not_found), Toast.LENGTH_SHORT).show();
            clearLists();
        }
        // The stitch event is reported whether or not the stitch screen was launched.
        reportStitch();
    }

    /**
     * Empties all lists and groups before the reload, so nothing stale mixes with the new results.
     */
    private void clearLists() {
        allItems.clear();
        visibleItems.clear();
        selectedItems.clear();
        groups.clear();
        loadPictures();
    }

    /**
     * Fits three cells and four margins (two outer, two between) across the screen, keeping the
     * default cell aspect ratio.
     */
    private void loadDimensions() {
        int screenWidth = ScreenUtils.getScreenWidth(RecorderApplication.getAppContext());
        int defaultWidth = getResources().getDimensionPixelSize(R.dimen.durec_picture_list_image_width);
        int defaultHeight = getResources().getDimensionPixelSize(R.dimen.durec_picture_list_image_height);
        margin = getResources().getDimensionPixelSize(R.dimen.durec_picture_list_image_margin);
        // Example: a 1080 px screen and a 12 px margin give (1080 - 48) / 3 = 344 px; integer
        // division drops any remainder.
        thumbnailWidth = (screenWidth - (margin * 4)) / 3;
        // Example: a default of 100 x 120 px gives 344 * 120 / 100 = 412 px, truncated; the
        // multiply comes first so the ratio is not lost to rounding.
        thumbnailHeight = ((thumbnailWidth * defaultHeight) / defaultWidth);
    }

    /**
     * Shows the loading state first, so it needs the views from initViews, and then runs
     * LoadCallback off the UI thread.
     */
    private void loadPictures() {
        setViewState(ListState.LOADING);
        LoadCallback callback = new LoadCallback(this);
        TaskRunner.runInBackground(callback);
    }

    /**
     * The type comes only from the name of the parent directory. Paths in any other directory, or
     * with no parent, leave listType unchanged.
     */
    PictureItem createItem(ImageInfo info) {
        PictureItem item = new PictureItem(this);
        item.setMediaId(info.getPosition());
        item.setPath(info.getPath());
        item.setDateAdded(info.getTimestamp());
        // getParentFile returns null for a path with no directory part; the empty name then
        // matches no type.
        File parentFile = new File(info.getPath()).getParentFile();
        String lastName = parentFile == null ? "" : parentFile.getName();
        // Example: "/sdcard/RecordMasterEdit/a.png" has parent name "RecordMasterEdit", which with
        // the "/" separator becomes "/RecordMasterEdit" and gives EDIT.
        if (TextUtils.equals(File.separator + lastName, "/RecordMasterScreenshots")) {
            item.listType = PictureListType.ORIGIN;
        } else if (TextUtils.equals(File.separator + lastName, "/RecordMasterEdit")) {
            item.listType = PictureListType.EDIT;
        } else if (TextUtils.equals(File.separator + lastName, "/GIF")) {
            item.listType = PictureListType.GIF;
        }
        return item;
    }

    /**
     * Counts allItems by type and builds the four filter entries in display order 1 to 4.
     */
    public final void buildGroups() {
        groups.clear();
        int originCount = 0;
        int editCount = 0;
        int gifCount = 0;
        for (PictureItem item : allItems) {
            if (item.listType == PictureListType.ORIGIN) {
                originCount++;
            } else if (item.listType == PictureListType.EDIT) {
                editCount++;
            } else if (item.listType == PictureListType.GIF) {
                gifCount++;
            }
        }
        // The ALL count is the sum of the three typed counts, so an item whose type is none of
        // them is not counted.
        PictureFilterItem allFilter = new PictureFilterItem(this);
        allFilter.type = PictureListType.ALL;
        allFilter.count = originCount + editCount + gifCount;
        allFilter.order = 1;
        groups.add(allFilter);
        PictureFilterItem originFilter = new PictureFilterItem(this);
        originFilter.type = PictureListType.ORIGIN;
        originFilter.count = originCount;
        originFilter.order = 2;
        groups.add(originFilter);
        PictureFilterItem editFilter = new PictureFilterItem(this);
        editFilter.type = PictureListType.EDIT;
        editFilter.count = editCount;
        editFilter.order = 3;
        groups.add(editFilter);
        PictureFilterItem gifFilter = new PictureFilterItem(this);
        gifFilter.type = PictureListType.GIF;
        gifFilter.count = gifCount;
        gifFilter.order = 4;
        groups.add(gifFilter);
    }

    /**
     * Keeps only selected items whose media id is still in allItems, so a reload drops picks whose
     * files are gone; the kept objects are the old ones, not the reloaded items.
     */
    public final void syncSelection() {
        ArrayList<PictureItem> alive = new ArrayList<>();
        for (PictureItem selected : selectedItems) {
            Iterator it = allItems.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (selected.getMediaId() == ((PictureItem) it.next()).getMediaId()) {
                        alive.add(selected);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        selectedItems.clear();
        selectedItems.addAll(alive);
    }

    /**
     * Rebuilds visibleItems for the given type and sets selected on each kept item whose media id
     * is in selectedItems; it only sets the flag and never clears it.
     */
    void applyFilter(PictureListType type) {
        visibleItems.clear();
        this.filter = type;
        for (PictureItem item : allItems) {
            // ALL keeps every item, including ones with no type; any other filter keeps only items
            // of exactly that type.
            if (type == PictureListType.ALL) {
                Iterator it1 = selectedItems.iterator();
                while (true) {
                    if (!it1.hasNext()) {
                        break;
                    } else if (item.getMediaId() == ((PictureItem) it1.next()).getMediaId()) {
                        item.selected = true;
                        break;
                    }
                }
                visibleItems.add(item);
            } else if (item.listType == type) {
                Iterator it2 = selectedItems.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else if (item.getMediaId() == ((PictureItem) it2.next()).getMediaId()) {
                        item.selected = true;
                        break;
                    }
                }
                visibleItems.add(item);
            }
        }
        // Sorting comes before the placeholder insert, so the placeholder stays at index 0 and is
        // never compared.
        Collections.sort(visibleItems, new ImageDateComparator(this));
        // Placeholder entry at the top of the list
        visibleItems.add(0, new PictureItem(this));
        postAdapterUpdate();
    }

    /**
     * Always posts to the UI thread, so loaders running in the background can call it.
     */
    private void postAdapterUpdate() {
        UpdateAdapterRunnable runnable = new UpdateAdapterRunnable(this);
        TaskRunner.runOnUiThread(runnable);
    }

    /**
     * LOADING shows only the spinner, NORMAL only the list, EMPTY only the empty view, and
     * HALF_EMPTY shows both the list and the empty view.
     */
    void setViewState(ListState state) {
        loadingView.setVisibility(state == ListState.LOADING ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility((state == ListState.NORMAL || state == ListState.HALF_EMPTY) ? View.VISIBLE : View.GONE);
        updateEmptyView(state == ListState.EMPTY || state == ListState.HALF_EMPTY);
    }

    private void updateEmptyView(boolean show) {
        if (show) {
            // The empty view lives in a ViewStub that can be inflated once, so the first show
            // inflates it and sets the icon, and later shows only change visibility.
            if (emptyView == null) {
                ViewStub viewStub = rootView.findViewById(R.id.durec_empty_view);
                emptyView = (EmptyView) viewStub.inflate();
                emptyView.setIcon(R.drawable.durec_no_screenshots);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // The EDIT filter gets its own empty message; every other filter gets the general one.
            if (filter == PictureListType.EDIT) {
                emptyView.setMessage(R.string.durec_picture_list_edit_empty);
            } else {
                emptyView.setMessage(R.string.durec_picture_list_empty);
            }
        } else if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs UpdateButtonsTask on the UI thread, so it can be called from any thread.
     */
    public final void refreshPanel() {
        UpdateButtonsTask task = new UpdateButtonsTask(this);
        TaskRunner.runOnUiThread(task);
    }

    /**
     * Shows the selected count against the limit of ten, using the same cap as stitchSelected.
     */
    public final void updateStitchLabel() {
        String count;
        // Example: 4 selected shows 4 of 10; 14 selected shows 10 of 10.
        if (selectedItems.size() < 10) {
            count = String.valueOf(selectedItems.size());
        } else {
            count = String.valueOf(10);
        }
        stitchButton.setText(getString(R.string.durec_picture_list_stitch, count, String.valueOf(10)));
    }

    /**
     * Registers for the three actions PictureActionReceiver handles; onDestroy undoes this.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talrario.screen.recorder.action.CLEAR_BTN_STATE");
        filter.addAction("com.talrario.screen.recorder.action.ADD_NEW_IMAGE");
        filter.addAction("com.talrario.screen.recorder.action.REMOVE_IMAGE");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    /**
     * Clears the selected flag on every item in allItems whose media id is selected, then empties
     * the selection and refreshes the buttons and the grid.
     */
    public final void clearSelection() {
        if (visibleItems != null && selectedItems != null) {
            for (PictureItem item : allItems) {
                Iterator it = selectedItems.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (item.getMediaId() == ((PictureItem) it.next()).getMediaId()) {
                        item.selected = false;
                        break;
                    }
                }
            }
            selectedItems.clear();
            refreshPanel();
            postAdapterUpdate();
        }
    }

    /**
     * Ignored until the grid has both its adapter and its view, which exist only after the first
     * load has posted an update; the image itself is loaded in the background.
     */
    public final void addImage(String path) {
        if (adapter != null) {
            if (recyclerView != null) {
                LoadImageRunnable runnable = new LoadImageRunnable(this, path);
                TaskRunner.runInBackground(runnable);
            }
        }
    }

    /**
     * Only names ending in ".gif", compared case-sensitively, are added, on the UI thread.
     */
    public final void addGif(String fileName) {
        if (fileName.endsWith(".gif")) {
            AddGifRunnable task = new AddGifRunnable(this, fileName);
            TaskRunner.runOnUiThread(task);
        }
    }

    /**
     * Unregisters before super.onDestroy, while getContext still returns the context.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Each report method sends one event under the "local_images" category; the getInstance result
     * is not used, and the event goes through the static call.
     */
    public final void reportCheckboxClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_images", "checkbox_click", null);
    }

    public final void reportCheckboxCancel() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_images", "checkbox_cancel", null);
    }

    private void reportStitch() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_images", "stitch_image", "local");
    }

    public final void reportPreview() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_images", "preview_image", "local");
    }

    public final void reportAction(String act) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_images", act, null);
    }

    private void reportDelete() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_images", "delete_image", "local");
    }

    public final void reportDeleteSuccess() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_images", "delete_image_success", "local");
    }

    public final void reportDeleteFail() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_images", "delete_image_fail", "local");
    }

    public final void reportShare(String target) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_images", "share_image", target);
    }

    @Override
    public String createParams() {
        return "本地截图页面";
    }
}
