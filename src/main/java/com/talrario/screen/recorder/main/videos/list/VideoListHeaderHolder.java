/*
 * Drives the list's header row. It shows a label counting the videos that match the adapter's
 * current type filter, and it owns a drop-down listing per-type counts. A click on the container
 * goes to a MenuClickListener holding this holder. showPopup builds the popup lazily on its first
 * call and otherwise just refreshes it. The popup's item clicks and its dismissal are handled by
 * listeners that read this holder's package-visible fields. The items list is shared with the
 * drop-down adapter, which reads it on every call.
 */
package com.talrario.screen.recorder.main.videos.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.adapter.card.CardCounters;
import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;
import com.talrario.screen.recorder.main.videos.adapter.PanelListener;
import com.talrario.screen.recorder.main.videos.adapter.VideoListAdapter;
import com.talrario.screen.recorder.utils.TimeFormatter;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.Iterator;

public class VideoListHeaderHolder extends RecyclerView.ViewHolder {
    private VideoListAdapter dataSource;
    /**
     * Entries pairing a type index with a count. PictureTitleAdapter reads this field directly.
     */
    ArrayList<CardCounters> items;
    LayoutInflater inflater;
    private TextView countText;
    /**
     * Anchor of the popup. Its alpha is set to 0 both at construction and when the popup is
     * dismissed.
     */
    View dividerView;
    /**
     * Stays null until the first showPopup call made while items is non-null.
     */
    ListPopupWindow popupWindow;
    private Context context;
    PanelListener dirListener;
    private Resources resources;
    private PictureTitleAdapter titleAdapter;

    public VideoListHeaderHolder(View view, VideoListAdapter adapter, ArrayList<CardCounters> lists) {
        super(view);
        this.context = view.getContext();
        this.resources = this.context.getResources();
        this.inflater = LayoutInflater.from(this.context);
        this.dataSource = adapter;
        this.items = lists;
        View container = view.findViewById(R.id.durec_list_select_dir);
        this.countText = view.findViewById(R.id.durec_list_select_dir_name);
        this.dividerView = view.findViewById(R.id.durec_list_divider);
        // The divider starts invisible, which is the same state the dismiss listener restores.
        this.dividerView.setAlpha(0.0f);
        container.setOnClickListener(new MenuClickListener(this));
    }

    /**
     * Replaces the items and sets the label from the entry whose index equals the adapter's
     * current limit. For example, limit 2 with entries (0,5) and (2,3) shows the plural
     * edited-count text for 3. The drop-down adapter is not notified here.
     */
    public void updateItems(ArrayList<CardCounters> lists) {
        this.items = lists;
        // Count of the entry matching the currently selected video type, 0 if none matches
        int allCount = 0;
        // Stops at the first matching entry, so any later duplicate of that index is ignored. If
        // nothing matches, the label shows a count of 0.
        Iterator<CardCounters> iterator = this.items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            CardCounters item = iterator.next();
            if (item.index == this.dataSource.getLimit()) {
                allCount = item.countA;
                break;
            }
        }
        this.countText.setText(buildCountText(this.dataSource.getLimit(), allCount));
    }

    /**
     * Formats the number with TimeFormatter, then picks the plural string when allCount is above 1
     * and the singular string otherwise. Counts of 0 and 1 both use the singular form. Any type
     * other than 0, 1 or 2 yields an empty string.
     */
    final String buildCountText(int type, int allCount) {
        String result = "";
        String countText = TimeFormatter.formatNumber(allCount, R.string.durec_current_language);
        if (type == 0) {
            result = allCount > 1 ? this.resources.getString(R.string.durec_video_list_counts, countText) : this.resources.getString(R.string.durec_video_list_count, countText);
        } else if (type == 1) {
            result = allCount > 1 ? this.resources.getString(R.string.durec_video_list_origin_counts, countText) : this.resources.getString(R.string.durec_video_list_origin_count, countText);
        } else if (type == 2) {
            result = allCount > 1 ? this.resources.getString(R.string.durec_video_list_edit_counts, countText) : this.resources.getString(R.string.durec_video_list_edit_count, countText);
        }
        return result;
    }

    /**
     * Does nothing while items is null. After the first call has built the popup, later calls only
     * notify the adapter, which then rereads items.
     */
    final void showPopup() {
        if (this.items != null) {
            if (this.popupWindow == null) {
                this.titleAdapter = new PictureTitleAdapter(this);
                this.popupWindow = new ListPopupWindow(this.context);
                // -1 is MATCH_PARENT, so the popup spans the full width.
                this.popupWindow.setWidth(-1);
                this.popupWindow.setAnchorView(this.dividerView);
                this.popupWindow.setAdapter(this.titleAdapter);
                this.popupWindow.setModal(true);
                this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                this.popupWindow.setDropDownGravity(Gravity.BOTTOM);
                this.popupWindow.setOnItemClickListener(new DirItemClickListener(this));
                this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
            } else {
                this.titleAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setDirListener(PanelListener listener) {
        this.dirListener = listener;
    }

    /**
     * Maps types 0, 1 and 2 to the all, original and edited click events. Any other value reports
     * nothing.
     */
    void reportClick(int type) {
        if (type == 0) {
            LocalVideoReporter.reportLocalDetails("allvid_click");
        } else if (type == 1) {
            LocalVideoReporter.reportLocalDetails("originalvid_click");
        } else if (type == 2) {
            LocalVideoReporter.reportLocalDetails("editedvid_click");
        }
    }
}
