/*
 * Shows the recorded videos as a list of card items, with a storage space line and a batch delete
 * mode. The first onCreateView inflates the layout, wires the views and starts CardInfoManager,
 * which reports back through VideoLoadCallback. videoItems holds every loaded card. displayItems
 * is a filtered copy with a status card at index 0, and its indexes are used for the adapter's
 * change notifications. Local broadcasts for created, deleted and relocated videos reach
 * VideoEventReceiver, registered in onCreate and unregistered in onDestroy. Entering or leaving
 * batch mode switches the header views and broadcasts the new mode.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.PageTimingFragment;
import com.talrario.screen.recorder.main.gallery.DeviceSpaceUtils;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.gallery.StoragePaths;
import com.talrario.screen.recorder.main.videos.adapter.card.CardCounters;
import com.talrario.screen.recorder.main.videos.adapter.card.CardInfoManager;
import com.talrario.screen.recorder.main.videos.adapter.card.CardItem;
import com.talrario.screen.recorder.main.videos.adapter.card.LocalVideoInfo;
import com.talrario.screen.recorder.main.videos.adapter.card.RepairVideoInfo;
import com.talrario.screen.recorder.ui.EmptyView;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class LocalVideosFragment extends PageTimingFragment implements View.OnClickListener {
    /**
     * Every loaded card, unfiltered; refreshDisplayList rebuilds displayItems from it and
     * removeVideo deletes from it.
     */
    ArrayList<CardItem> videoItems = new ArrayList<>();
    VideoListAdapter adapter;
    View loadingView;
    /**
     * Filtered cards with a type-0 status card first; positions match those passed to
     * notifyItemRemoved and notifyItemChanged.
     */
    ArrayList<CardItem> displayItems = new ArrayList<>();
    private TextView spaceText;
    private View rootView;
    private EmptyView emptyView;
    RecyclerView recyclerView;
    /**
     * Exactly three counters, rebuilt by buildSectionHeaders.
     */
    ArrayList<CardCounters> sectionHeaders = new ArrayList<>();
    ListCallback adapterListener = new SelectionCallbacks(this);
    private BroadcastReceiver actionReceiver = new VideoEventReceiver(this);
    TextView batchSelectCountView;
    ImageView batchSelectIcon;
    private ImageView batchRevokeIcon;
    boolean batchMode;

    public static LocalVideosFragment newInstance() {
        return new LocalVideosFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so views are wired and loading starts only once per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.durec_local_video_fragment, null);
            initViews();
            loadVideos();
        }

        // A cached root may still hang on its old container, and Android refuses to add a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        loadingView = rootView.findViewById(R.id.durec_local_video_loading_view);
        recyclerView = rootView.findViewById(R.id.durec_local_video_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A zero change duration removes the change animation, for example when
        // notifyItemChanged(0) refreshes the status card.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        spaceText = rootView.findViewById(R.id.durec_local_space);
        batchSelectCountView = rootView.findViewById(R.id.durec_local_batch_select_count);
        batchSelectIcon = rootView.findViewById(R.id.durec_local_batch_select_icon);
        batchSelectIcon.setOnClickListener(this);
        batchRevokeIcon = rootView.findViewById(R.id.durec_local_batch_revoke_icon);
        batchRevokeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Deletion starts only when at least one path is selected, but the multi-delete event is
        // reported on every tap while an adapter exists.
        if (v == batchSelectIcon) {
            if (adapter != null) {
                ArrayList<String> selectedItems = adapter.getSelectedPaths();
                if (selectedItems.size() > 0) {
                    MediaActions.deleteVideos(getContext(), selectedItems, new LoadingStateCallback(this));
                    LocalVideoReporter.reportCheckboxNumber(String.valueOf(selectedItems.size()));
                }

                LocalVideoReporter.reportLocalDeleteMulti();
            }
        } else if (v == batchRevokeIcon) {
            exitBatchMode();
        }
    }

    private void loadVideos() {
        // The loading state is shown before CardInfoManager starts; the results arrive through
        // VideoLoadCallback.
        showListState(LoadState.LOADING);
        CardInfoManager.start(getContext(), new VideoLoadCallback(this));
        updateSpaceText();
    }

    // Header counters: all videos, videos of source 1, videos of source 2
    final void buildSectionHeaders() {
        sectionHeaders.clear();
        int fromRec = 0;
        int fromEdit = 0;
        if (videoItems != null) {
            for (CardItem item : videoItems) {
                // Only type-1 cards count; a source other than 1 or 2 counts toward neither
                // section nor the total.
                if (item.getType() == 1) {
                    LocalVideoInfo videoInfo = (LocalVideoInfo) item.getData();
                    if (videoInfo.source == 1) {
                        fromRec++;
                    } else if (videoInfo.source == 2) {
                        fromEdit++;
                    }
                }
            }
        }

        // index runs 0 to 2 and countB 1 to 3; for example, 4 source-1 and 2 source-2 videos give
        // countA values of 6, 4 and 2.
        CardCounters cardCounters = new CardCounters();
        cardCounters.index = 0;
        cardCounters.countA = fromRec + fromEdit;
        cardCounters.countB = 1;
        sectionHeaders.add(cardCounters);

        cardCounters = new CardCounters();
        cardCounters.index = 1;
        cardCounters.countA = fromRec;
        cardCounters.countB = 2;
        sectionHeaders.add(cardCounters);

        cardCounters = new CardCounters();
        cardCounters.index = 2;
        cardCounters.countA = fromEdit;
        cardCounters.countB = 3;
        sectionHeaders.add(cardCounters);
    }

    // Source 0 shows every item; otherwise only videos of the given source
    void refreshDisplayList(int source) {
        displayItems.clear();
        for (CardItem item : videoItems) {
            if (source == 0) {
                displayItems.add(item);
            } else if (item.getType() == 1) {
                LocalVideoInfo videoInfo = (LocalVideoInfo) item.getData();
                if (videoInfo.source == source) {
                    displayItems.add(item);
                }
            }
        }

        // The status card is inserted after filtering, so it always sits at position 0.
        CardItem statusItem = new CardItem();
        statusItem.setType(0);
        displayItems.add(0, statusItem);

        requestStorageInfo();
    }

    void showListState(LoadState state) {
        // 0 and 8 are View.VISIBLE and View.GONE. LOADING shows only the loading view, NORMAL only
        // the list, EMPTY only the empty view, and HALF_EMPTY the list and the empty view
        // together.
        int i = 8;
        loadingView.setVisibility(state == LoadState.LOADING ? 0 : 8);
        RecyclerView recyclerView = this.recyclerView;
        if (state == LoadState.NORMAL || state == LoadState.HALF_EMPTY) {
            i = 0;
        }
        recyclerView.setVisibility(i);
        showEmptyView(state == LoadState.EMPTY || state == LoadState.HALF_EMPTY);
    }

    private void showEmptyView(boolean show) {
        // The ViewStub is inflated on first show; the inflated view is already visible, so that
        // path returns without setVisibility.
        if (show) {
            if (this.emptyView == null) {
                this.emptyView = (EmptyView) ((ViewStub) this.rootView.findViewById(R.id.durec_local_video_empty_view)).inflate();
                this.emptyView.setIcon(R.drawable.durec_no_video_icon);
                this.emptyView.setMessage(R.string.durec_local_video_empty_prompt);
                return;
            }
            this.emptyView.setVisibility(View.VISIBLE);
        } else if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    private void requestStorageInfo() {
        TaskRunner.post(new RefreshAdapterTask(this));
    }

    /**
     * Counts only type-1 cards, so a list holding just the status card or type-5 repair cards
     * counts as having no videos.
     */
    boolean hasNoVideos(ArrayList<CardItem> items) {
        int count = 0;
        for (CardItem item : items) {
            if (item.getType() == 1) {
                count++;
            }
        }
        return count == 0;
    }

    final void updateSpaceText() {
        // getString needs an attached fragment, so nothing is updated while detached.
        if (isAdded()) {
            String recordPath;
            try {
                recordPath = StoragePaths.getRecordRoot();
            } catch (StorageException e) {
                // Without a record root the text shows "0" free of "0" total.
                spaceText.setText(getString(R.string.durec_store_space, new Object[]{"0", "0"}));
                return;
            }
            File path = new File(recordPath);
            double availableSize = DeviceSpaceUtils.getUsableSpace(path);
            double totalSize = DeviceSpaceUtils.getTotalSpace(path);
            // bytes to GB
            double availableGB = availableSize / 1024.0d / 1024.0d / 1024.0d;
            double totalGB = totalSize / 1024.0d / 1024.0d / 1024.0d;
            Logger.info("LocalVideosFragment", "free space:" + availableGB + ",total space:" + totalGB);
            // For example, 12884901888 usable bytes divided by 1024 three times is 12.0 GB,
            // formatted as "12.00".
            DecimalFormat df = new DecimalFormat("0.00");
            spaceText.setText(getString(R.string.durec_store_space, new Object[]{df.format(availableGB), df.format(totalGB)}));
        }
    }

    /**
     * Batch mode means the adapter's select mode, and it is false before an adapter exists.
     */
    public boolean isInBatchMode() {
        return adapter != null && adapter.isSelectMode();
    }

    final void enterBatchMode() {
        spaceText.setVisibility(View.GONE);
        batchSelectCountView.setVisibility(View.VISIBLE);
        batchSelectIcon.setVisibility(View.VISIBLE);
        batchRevokeIcon.setVisibility(View.VISIBLE);
        // One broadcast announces batch delete mode and the other sets rec_visible to false on the
        // homepage rec action; exitBatchMode sends the opposite values.
        Intent modeIntent = new Intent("com.talrario.rec.batch.delete.mode");
        modeIntent.putExtra("batchDeleteMode", true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(modeIntent);
        Intent intent = new Intent("com.talrario.rec.homepage.rec");
        intent.putExtra("rec_visible", false);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public void exitBatchMode() {
        // The null checks allow a call before the views are wired; the adapter selection is still
        // cleared and both broadcasts still sent.
        if (!(spaceText == null || batchSelectCountView == null || batchSelectIcon == null || batchRevokeIcon == null)) {
            this.spaceText.setVisibility(View.VISIBLE);
            this.batchSelectCountView.setVisibility(View.GONE);
            this.batchSelectIcon.setVisibility(View.GONE);
            this.batchRevokeIcon.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.clearSelection();
        }
        Intent modeIntent = new Intent("com.talrario.rec.batch.delete.mode");
        modeIntent.putExtra("batchDeleteMode", false);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(modeIntent);
        Intent intent = new Intent("com.talrario.rec.homepage.rec");
        intent.putExtra("rec_visible", true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    void scanNewVideo(String videoPath) {
        // Does nothing until the adapter and views exist; the work is handed to LoadVideoTask
        // through TaskRunner.execute.
        if (adapter != null && recyclerView != null && loadingView != null && spaceText != null) {
            TaskRunner.execute(new LoadVideoTask(this, videoPath));
        }
    }

    /**
     * Synchronized on the fragment, so two removals cannot interleave their edits to the lists.
     */
    synchronized void removeVideo(String videoPath) {
        if (isAdded() && adapter != null && recyclerView != null && loadingView != null && spaceText != null) {
            // Find the video or repair item with this path
            Iterator<CardItem> it = videoItems.iterator();
            CardItem item;
            while (true) {
                if (!it.hasNext()) {
                    item = null;
                    break;
                }
                item = it.next();
                // Type 1 compares LocalVideoInfo.path and type 5 compares RepairVideoInfo.path,
                // while other types are skipped. item ends as null when nothing matches.
                if (item.getType() != 1) {
                    if (item.getType() == 5 && TextUtils.equals(videoPath, ((RepairVideoInfo) item.getData()).path)) {
                        break;
                    }
                } else if (TextUtils.equals(videoPath, ((LocalVideoInfo) item.getData()).path)) {
                    break;
                }
            }
            // Only the first match leaves videoItems.
            if (item != null) {
                videoItems.remove(item);
            }
            // displayItems is searched separately because the status card and any filter shift its
            // indexes relative to videoItems.
            int index = indexOfVideo(videoPath);
            if (index != -1) {
                displayItems.remove(index);
                adapter.notifyItemRemoved(index);
                // The counters are rebuilt and position 0 refreshed, so the status card shows the
                // new totals.
                buildSectionHeaders();
                adapter.notifyItemChanged(0);
                // The path is dropped from the selection so that a later batch delete does not
                // include it.
                if (adapter.isSelectMode()) {
                    adapter.deselectPath(videoPath);
                }
            }
            // HALF_EMPTY keeps the list, with its status card, visible beside the empty view.
            if (hasNoVideos(displayItems)) {
                showListState(LoadState.HALF_EMPTY);
            }
            updateSpaceText();
        }
    }

    /**
     * Returns the first display index whose type-1 or type-5 card has this path, or -1 if none
     * does.
     */
    final int indexOfVideo(String videoPath) {
        for (int i = 0; i < displayItems.size(); i++) {
            CardItem videoItem = displayItems.get(i);
            if (videoItem.getType() == 1) {
                if (TextUtils.equals(videoPath, ((LocalVideoInfo) videoItem.getData()).path)) {
                    return i;
                }
            } else if (videoItem.getType() == 5 && TextUtils.equals(videoPath, ((RepairVideoInfo) videoItem.getData()).path)) {
                return i;
            }
        }
        return -1;
    }

    int firstVideoIndex(ArrayList<CardItem> items) {
        // Returns items.size() when there is no type-1 card; for example, [status, repair, video]
        // gives 2.
        int ret = items.size();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 1) {
                ret = Math.min(ret, i);
            }
        }
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talrario.screen.recorder.action.VIDEO_CREATED");
        filter.addAction("com.talrario.screen.recorder.action.DELETE_VIDEO");
        filter.addAction("com.talrario.screen.recorder.action.SAVE_LOCATION_CHANGED");
        // Registered here rather than with the view, so broadcasts still arrive while the cached
        // root is detached.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, filter);
    }

    @Override
    protected void reportPageDuration() {
        // Any open adapter menu is dismissed before the page duration is reported.
        if (adapter != null) {
            adapter.dismissMenu();
        }
        super.reportPageDuration();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.dismissMenu();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the adapter is released, so no broadcast handled by this fragment's
        // receiver can arrive once the adapter is gone.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(actionReceiver);
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

    @Override
    public String createParams() {
        return "本地视屏页面";
    }
}
