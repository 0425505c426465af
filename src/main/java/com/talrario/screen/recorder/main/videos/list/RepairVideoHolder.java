/*
 * Shows one damaged recording in the video list and drives its repair. bind names the card from
 * the file's modification time and shows its size. It joins any repair already queued for the
 * path, then redraws the progress row and buttons from item.status. A status of 0 means idle, 1
 * means repairing with item.source as the percent, and 2 means waiting. Repairs go through
 * RepairManager with a RepairHolderCallback stored in the adapter's static map. When
 * item.isViVideo is false, a dialog is shown first to pick an orientation. In select mode, taps on
 * an idle card go to the SelectionListener instead.
 */
package com.talrario.screen.recorder.main.videos.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;
import com.talrario.screen.recorder.main.videos.adapter.SelectionListener;
import com.talrario.screen.recorder.main.videos.adapter.VideoListAdapter;
import com.talrario.screen.recorder.main.videos.adapter.card.CardItem;
import com.talrario.screen.recorder.main.videos.adapter.card.RepairVideoInfo;
import com.talrario.screen.recorder.main.videos.repair.Orientation;
import com.talrario.screen.recorder.main.videos.repair.RepairManager;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.NumberFormatUtils;
import com.talrario.screenrecorder.R;

import java.text.SimpleDateFormat;

public class RepairVideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private View container;
    private TextView nameText;
    private TextView sizeText;
    private TextView repairButton;
    private TextView deleteButton;
    private View selectLayout;
    private View progressLayout;
    private ProgressBar progressBar;
    private TextView progressText;
    private ImageView closeButton;

    Context context;
    VideoListAdapter adapter;
    SelectionListener listener;
    RepairVideoInfo item;
    private SimpleDateFormat dateFormat;

    public RepairVideoHolder(View view, VideoListAdapter adapter) {
        super(view);

        context = view.getContext();
        this.adapter = adapter;

        container = view.findViewById(R.id.durec_video_container);
        nameText = view.findViewById(R.id.repair_video_name);
        sizeText = view.findViewById(R.id.repair_video_size);
        repairButton = view.findViewById(R.id.repair_video_btn);
        deleteButton = view.findViewById(R.id.delete_repair_video_btn);

        repairButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        container.setOnClickListener(this);
        container.setOnLongClickListener(new LocalVideoLongClickListener(this));

        selectLayout = view.findViewById(R.id.video_select_layout);
        progressLayout = view.findViewById(R.id.repair_progress_layout);
        progressBar = view.findViewById(R.id.repair_progress);
        // Progress values are treated as percentages, so the bar's range is fixed at 0 to 100.
        progressBar.setMax(100);
        progressText = view.findViewById(R.id.repair_text);
        closeButton = view.findViewById(R.id.repair_close);
        closeButton.setOnClickListener(this);

        dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    }

    public void bind(CardItem items, int position) {
        item = (RepairVideoInfo) items.getData();
        // The label comes from lastModified, not from the real file name, so two files modified in
        // the same second show the same name.
        String name = "Corrupted_" + dateFormat.format(item.lastModified);
        nameText.setText(name);
        sizeText.setText(context.getString(R.string.durec_video_size,
                NumberFormatUtils.formatMegabytes(item.size)));
        // Must run before the two redraws: if the path is already queued, startRepair sets status
        // to 2, and both redraws read that status.
        maybeStartRepair();
        updateProgress();
        updateButtons();
    }

    private void updateButtons() {
        // Only an idle card shows the select box. A card under repair keeps its repair and delete
        // buttons even in select mode.
        if (!isRepairing() && adapter.isSelectMode()) {
            repairButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.INVISIBLE);
            selectLayout.setSelected(item.selected);
            selectLayout.setVisibility(View.VISIBLE);
        } else {
            repairButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.GONE);
        }
    }

    private void maybeStartRepair() {
        if (!isRepairing()) {
            // Re-attaches a callback when this holder is bound to a path that RepairManager
            // reports as queued, but only while this item's status is 0.
            boolean repairable = RepairManager.getInstance(context).isQueued(item.path);
            if (repairable) {
                startRepair(null);
            }
        }
    }

    private void updateProgress() {
        // 1: repairing, 2: waiting in the queue
        if (item.status == 1) {
            progressLayout.setVisibility(View.VISIBLE);
            // item.source holds the percent; for example, 40 fills the bar to 40 of 100 and is
            // also put into the progress label.
            progressBar.setProgress(item.source);
            progressText.setText(context.getString(R.string.durec_common_progress, item.source));
        } else if (item.status == 2) {
            progressLayout.setVisibility(View.VISIBLE);
            progressText.setText(R.string.durec_common_waiting);
            progressBar.setProgress(0);
        } else {
            // Any other status, including 0 and 3, hides the progress row.
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == container) {
            onContainerClick();
        } else if (view == repairButton) {
            onRepairClick();
        } else if (view == deleteButton) {
            onDeleteClick();
        } else if (view == closeButton) {
            onCloseClick();
        }
    }

    private void onContainerClick() {
        if (listener != null && item != null && adapter != null) {
            // A card under repair cannot be selected, which matches updateButtons hiding its
            // select box.
            if (adapter.isSelectMode() && !isRepairing()) {
                listener.onItemClick(getAdapterPosition(), item);
            }
        }
    }

    private void onRepairClick() {
        // A status of 3 blocks starting a repair from this button.
        if (item != null && item.status != 3) {
            // The file is checked before anything is queued, so a missing file only shows a toast
            // and is not reported.
            if (!FileUtils.exists(item.path)) {
                ToastUtils.showShort(R.string.durec_video_not_found);
                return;
            }
            if (item.isViVideo) {
                startRepair(null);
            } else {
                showResolutionDialog();
            }
            // Reported after either branch, even if the orientation dialog is later dismissed
            // without a choice.
            LocalVideoReporter.reportRepairClick();
        }
    }

    void startRepair(Boolean isVertical) {
        // Status is set to 2 before the request, so the updateProgress call below shows the
        // waiting text at once.
        item.status = 2;
        Orientation orientation;
        // null maps to Orientation.NONE. Both the isViVideo path and maybeStartRepair pass null.
        if (isVertical == null) {
            orientation = Orientation.NONE;
        } else {
            orientation = isVertical ? Orientation.Vertical : Orientation.Horizontal;
        }
        RepairHolderCallback callback = new RepairHolderCallback(this);
        // The item is stored under the new callback in the adapter's static map before the repair
        // is requested.
        VideoListAdapter.pathToMapA.put(callback, item);
        RepairManager.getInstance(context).repair(item.path, false, orientation, callback);
        updateProgress();
    }

    private void showResolutionDialog() {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitlePanelVisible(false);
        dialog.setCloseButtonVisible(false);
        View view = LayoutInflater.from(context).inflate(R.layout.durec_select_resolution_dialog_layout, null);
        View portraitLayout = view.findViewById(R.id.vertical_layout);
        portraitLayout.setOnClickListener(new ConfirmClickListener(this, dialog));
        View horizontalLayout = view.findViewById(R.id.horizontal_layout);
        horizontalLayout.setOnClickListener(new CancelClickListener(this, dialog));
        dialog.addContent(view);
        // Tapping outside closes the dialog, and no repair is started.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onDeleteClick() {
        if (item != null) {
            // The delete result comes back through VideoActionListener, but both reports are sent
            // right away rather than on success.
            MediaActions.deleteVideo(context, item.path, new VideoActionListener(this));
            LocalVideoReporter.reportLocalDelete();
            LocalVideoReporter.reportRepairDelete();
        }
    }

    private void onCloseClick() {
        if (item != null) {
            // Cancels by path in RepairManager. The card's status is not changed here.
            RepairManager.getInstance(context).cancel(item.path);
            LocalVideoReporter.reportRepairCancel();
        }
    }

    final boolean isRepairing() {
        // Any status other than 0, including 3, counts as repairing. A null item counts as idle.
        return (item != null && item.status != 0);
    }

    public void setListener(SelectionListener listener) {
        this.listener =listener;
    }
}
