/*
 * RecyclerView adapter for the videos screen. It mixes header, cloud video, cloud image, feed
 * entrance, repair video and local video cards, and chooses a holder by each CardItem's type code.
 * Holders receive this adapter and one shared listener per card kind. Those listeners read and
 * write the package-visible fields: selectMode, selectedPaths, the ListCallback and the menu popup
 * views. Selection is kept twice, as paths in selectedPaths and as flags on the item data, and
 * clearSelection resets both. The ListCallback decides whether rows bind and where a path sits, so
 * setListener must be called before most of this works.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talrario.screen.recorder.main.videos.list.CloudVideoViewHolder;
import com.talrario.screen.recorder.main.videos.list.CloudImageViewHolder;
import com.talrario.screen.recorder.main.videos.list.FeedEntranceHolder;
import com.talrario.screen.recorder.main.videos.list.LocalVideoViewHolder;
import com.talrario.screen.recorder.main.videos.list.RepairVideoHolder;
import com.talrario.screen.recorder.main.videos.list.VideoListHeaderHolder;
import com.talrario.screen.recorder.main.videos.adapter.card.CardCounters;
import com.talrario.screen.recorder.main.videos.adapter.card.CardItem;
import com.talrario.screen.recorder.main.videos.adapter.card.LocalVideoInfo;
import com.talrario.screen.recorder.main.videos.adapter.card.RepairVideoInfo;
import com.talrario.screen.recorder.main.videos.repair.RepairCallback;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoListAdapter extends RecyclerView.Adapter {
    /**
     * These maps are static, so every adapter instance shares them, and release clears both.
     */
    public static Map<RepairCallback, RepairVideoInfo> pathToMapA = new HashMap<>();
    public static Map<RepairCallback, LocalVideoInfo> pathToMapB = new HashMap<>();
    Context context;
    /**
     * This list holds the rows shown. Positions, counts and view types all come from it, not from
     * localItems.
     */
    ArrayList<CardItem> items;
    boolean selectMode;
    /**
     * Holds the paths of selected local and repair videos in the order they were selected. Its
     * size is the count reported to the listener.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    ListCallback listener;
    private LayoutInflater inflater;
    private ArrayList<CardCounters> feedEntries;
    /**
     * This list is read only by clearSelection, to reset selection flags.
     */
    private ArrayList<CardItem> localItems;

    int limit = 0;

    /**
     * There is one listener instance per card kind, each holding this adapter and shared by all
     * holders of that kind.
     */
    private PanelListener itemCallback = new PageIndexListener(this);
    private VideoItemActionListener localCallback = new MenuListener(this);
    private SelectionListener repairCallback = new AnimatorEndListener(this);
    private OnPositionChangedListener cloudCallback = new CountListener(this);

    /**
     * MenuListener creates and shows this popup state. menuPopup is the guidance bubble that
     * dismissMenu hides.
     */
    View menuView;
    PopupWindow popupWindow;
    RepairGuidanceBubble menuPopup;

    public VideoListAdapter(Context context, ArrayList<CardItem> localItems, ArrayList<CardItem> items,
                            ArrayList<CardCounters> feedEntries) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.localItems = localItems;
        this.items = items;
        this.feedEntries = feedEntries;
    }

    /**
     * The type codes are 0 header, 3 cloud video, 2 cloud image, 4 feed entrance and 5 repair
     * video. Any other code, including 1, falls through to a local video holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder;
        if (type == 0) {
            View view = inflater.inflate(R.layout.durec_list_head_item, viewGroup, false);
            VideoListHeaderHolder head = new VideoListHeaderHolder(view, this, feedEntries);
            head.setDirListener(itemCallback);
            holder = head;
        } else if (type == 3) {
            View view = inflater.inflate(R.layout.durec_cloud_video_card_item, viewGroup, false);
            CloudVideoViewHolder cloudHolder = new CloudVideoViewHolder(view, this);
            cloudHolder.setListener(cloudCallback);
            holder = cloudHolder;
        } else if (type == 2) {
            View view = inflater.inflate(R.layout.durec_cloud_image_card_item, viewGroup, false);
            CloudImageViewHolder imageHolder = new CloudImageViewHolder(view, this);
            imageHolder.setActionListener(cloudCallback);
            holder = imageHolder;
        } else if (type == 4) {
            View view = inflater.inflate(R.layout.durec_feed_entrance_card_item, viewGroup, false);
            holder = new FeedEntranceHolder(view, this);
        } else if (type == 5) {
            View view = inflater.inflate(R.layout.durec_repair_video_item, viewGroup, false);
            RepairVideoHolder repair = new RepairVideoHolder(view, this);
            repair.setListener(repairCallback);
            holder = repair;
        } else {
            View view = inflater.inflate(R.layout.durec_local_video_item, viewGroup, false);
            LocalVideoViewHolder local = new LocalVideoViewHolder(view, this);
            local.setListener(localCallback);
            holder = local;
        }
        return holder;
    }

    public void dismissMenu() {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.hide();
        }
    }

    /**
     * Nothing binds while isSelectable is false, which includes when no ListCallback is set. The
     * header rebinds from feedEntries rather than from its list item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int index) {
        if (isSelectable()) {
            int type = getItemViewType(index);
            if (type == 0) {
                VideoListHeaderHolder head = (VideoListHeaderHolder)vh;
                head.updateItems(feedEntries);
            } else if (type == 3) {
                CloudVideoViewHolder cloud = (CloudVideoViewHolder)vh;
                cloud.bind(items.get(index), index);
            } else if (type == 2) {
                CloudImageViewHolder image = (CloudImageViewHolder)vh;
                image.bind(items.get(index), index);
            } else if (type == 4) {
                FeedEntranceHolder feed = (FeedEntranceHolder)vh;
                feed.bind(items.get(index), index);
            } else if (type == 5) {
                RepairVideoHolder repair = (RepairVideoHolder)vh;
                repair.bind(items.get(index), index);
            } else {
                LocalVideoViewHolder local = (LocalVideoViewHolder)vh;
                local.bind(items.get(index), index);
            }
        }
    }

    @Override
    public int getItemViewType(int index) {
        CardItem item = items.get(index);
        return item.getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Measures the popup with unspecified specs to get its natural size, then aligns it to the
     * right screen edge. It goes below the anchor unless the room under the anchor is smaller than
     * the popup, in which case it goes above. Example: a screen height of 2000 with an anchor top
     * of 1700 and height 200 leaves 100 below. A 300-high popup does not fit, so its top is 1700 -
     * 300 = 1400.
     */
    final int[] measurePopup(View anchorView, View measurePopup) {
        int[] viewLoc = new int[2];
        int[] result = new int[2];
        anchorView.getLocationOnScreen(viewLoc);
        int anchorHeight = anchorView.getHeight();
        int screenH = ScreenUtils.getScreenHeight(anchorView.getContext());
        int screenW = ScreenUtils.getScreenWidth(anchorView.getContext());
        measurePopup.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = measurePopup.getMeasuredHeight();
        int popupW = measurePopup.getMeasuredWidth();
        int hBelow = screenH - viewLoc[1] - anchorHeight;
        boolean showBottom = hBelow < popupHeight;
        if (showBottom) {
            result[0] = screenW - popupW;
            result[1] = viewLoc[1] - popupHeight;
        } else {
            result[0] = screenW - popupW;
            result[1] = viewLoc[1] + anchorHeight;
        }
        return result;
    }

    /**
     * Returns -1 when no listener is set, the same value the row listeners ignore.
     */
    public int indexOfPath(String path) {
        if (listener != null) {
            return listener.indexOfPath(path);
        }
        return -1;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public boolean isSelectable() {
        return listener != null && listener.isSelectable();
    }

    /**
     * Leaves select mode and, for each selected path, clears the matching flag on local (type 1)
     * and repair (type 5) items in localItems. It then empties the list and redraws every row. It
     * does not call onSelectionChanged.
     */
    public void clearSelection() {
        selectMode = false;
        for (String p : selectedPaths) {
            for (CardItem item : localItems) {
                if (item.getType() == 1) {
                    LocalVideoInfo info = (LocalVideoInfo)item.getData();
                    if (TextUtils.equals(p, info.path)) {
                        info.isSelected = false;
                    }
                } else if (item.getType() == 5) {
                    RepairVideoInfo info = (RepairVideoInfo)item.getData();
                    if (TextUtils.equals(p, info.path)) {
                        info.selected = false;
                    }
                }
            }
        }
        selectedPaths.clear();
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * Removes the path without touching any item's flag or redrawing. The listener hears the new
     * count only when the path was present.
     */
    public void deselectPath(String path) {
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
            if (listener != null) {
                listener.onSelectionChanged(selectedPaths.size());
            }
        }
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Without a listener, rows do not bind, lookups return -1 and selection changes go unreported.
     */
    public void setListener(ListCallback listener) {
        this.listener = listener;
    }

    /**
     * Hides the guidance bubble and empties both static maps, which otherwise outlive this
     * adapter.
     */
    public void release() {
        dismissMenu();
        pathToMapA.clear();
        pathToMapB.clear();
    }
}
