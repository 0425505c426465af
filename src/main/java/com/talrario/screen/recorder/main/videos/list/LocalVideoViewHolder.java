/*
 * Row holder for a locally stored recording. bind loads a bitmap thumbnail from the file path,
 * fills in duration, name and size, then syncs the repair state. Repair state is kept on the
 * LocalVideoInfo itself rather than the holder, so it survives view recycling: viewCount 0 is
 * idle, 1 is in progress with the percentage in width, and 2 is waiting. startRepair registers a
 * VideoRepairCallback in the adapter's static pathToMapB. The static repairPending flag, together
 * with a persisted setting, triggers a one-time report of the repair button's size and location.
 */
package com.talrario.screen.recorder.main.videos.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.signature.ObjectKey;
import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;
import com.talrario.screen.recorder.main.videos.adapter.VideoItemActionListener;
import com.talrario.screen.recorder.main.videos.adapter.VideoListAdapter;
import com.talrario.screen.recorder.main.videos.adapter.card.CardItem;
import com.talrario.screen.recorder.main.videos.adapter.card.LocalVideoInfo;
import com.talrario.screen.recorder.main.videos.repair.RepairManager;
import com.talrario.screen.recorder.main.videos.repair.Orientation;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.NumberFormatUtils;
import com.talrario.screen.recorder.utils.TimeFormatter;
import com.talrario.screenrecorder.R;

public class LocalVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private View container;
    private ImageView thumbView;
    private TextView durationText;
    private TextView nameText;
    private TextView sizeText;
    private ImageView shareButton;
    /**
     * Package-private so LocalVideoLayoutListener can measure it and attach to its view tree.
     */
    ImageView repairButton;
    private ImageView menuButton;
    private View buttonContainer;
    private View selectLayout;
    private View repairProgressLayout;
    private ProgressBar repairProgressBar;
    private TextView repairProgressText;
    private ImageView repairCloseButton;
    /**
     * Package-private so the helper listener and callback classes in this package can reach the
     * video and listener.
     */
    Context context;
    LocalVideoInfo video;
    VideoItemActionListener listener;

    VideoListAdapter loader;
    /**
     * Static and shared by every holder. RepairHolderCallback.onSuccess sets it, and the first
     * holder to bind a repaired video clears it, so only one row acts on it.
     */
    public static boolean repairPending = false;

    public LocalVideoViewHolder(View view, VideoListAdapter loader) {
        super(view);

        this.context = view.getContext();
        this.loader = loader;
        container = view.findViewById(R.id.durec_video_container);
        thumbView = view.findViewById(R.id.video_thumb_view);
        durationText = view.findViewById(R.id.video_duration);
        nameText = view.findViewById(R.id.durec_video_name);
        sizeText = view.findViewById(R.id.durec_video_size);
        shareButton = view.findViewById(R.id.durec_video_share);
        repairButton = view.findViewById(R.id.durec_video_repair);
        menuButton = view.findViewById(R.id.durec_video_menu);
        buttonContainer = view.findViewById(R.id.durec_video_button_container);
        selectLayout = view.findViewById(R.id.video_select_layout);

        container.setOnClickListener(this);
        container.setOnLongClickListener(new ItemLongClickListener(this));
        shareButton.setOnClickListener(this);
        repairButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        repairProgressLayout = view.findViewById(R.id.repair_progress_layout);
        repairProgressBar = view.findViewById(R.id.repair_progress);
        // Progress values are treated as percentages from 0 to 100.
        repairProgressBar.setMax(100);
        repairProgressText = view.findViewById(R.id.repair_text);
        repairCloseButton = view.findViewById(R.id.repair_close);
        repairCloseButton.setOnClickListener(this);
    }

    public void bind(CardItem item, int position) {
        this.video = (LocalVideoInfo) item.getData();
        GlideHelper.get(context).asBitmap()
                .load(video.path)
                .signature(new ObjectKey(String.valueOf(video.modifiedTime)))
                .placeholder(R.drawable.durec_local_video_placeholder)
                .error(R.drawable.durec_local_video_placeholder)
                .into(thumbView);

        durationText.setText(TimeFormatter.formatDuration(video.duration));
        nameText.setText(video.title);
        sizeText.setText(context.getString(R.string.durec_video_size, NumberFormatUtils.formatMegabytes(video.createTime)));
        // Order matters: startRepairIfNeeded may set viewCount to 2 before updateRepairProgress
        // and updateButtons read it, so a resumed repair shows as waiting within this same bind.
        startRepairIfNeeded();
        updateRepairProgress();
        updateButtons();

        // The repair button, and the one-time pending check, apply only to videos flagged
        // isRepaired.
        if (video.isRepaired) {
            repairButton.setVisibility(View.VISIBLE);
            checkPendingRepair();
        } else {
            repairButton.setVisibility(View.GONE);
        }
    }

    private void checkPendingRepair() {
        if (repairPending) {
            // The flag is cleared before the persisted setting is checked, so it is used up even
            // when the notice setting is off.
            repairPending = false;
            if (AppSettings.isPendingRepairNotice()) {
                AppSettings.setPendingRepairNotice(false);
                // The report waits for layout because the button's size and location are not known
                // until it has been measured and placed.
                repairButton.getViewTreeObserver().addOnGlobalLayoutListener(new LocalVideoLayoutListener(this));
            }
        }
    }

    private void updateButtons() {
        // A repairing row keeps its normal buttons even in select mode, so it never shows the
        // selection marker.
        if (loader.isSelectMode() && !isRepairing()) {
            buttonContainer.setVisibility(View.GONE);
            menuButton.setVisibility(View.INVISIBLE);
            selectLayout.setSelected(video.isSelected);
            selectLayout.setVisibility(View.VISIBLE);
        } else {
            menuButton.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == container) {
            onVideoClick();
        } else if (v == shareButton) {
            onShareClick();
        } else if (v == menuButton) {
            onMenuClick();
        } else if (v == repairButton) {
            onRepairClick();
        } else if (v == repairCloseButton) {
            onCloseClick();
        }
    }

    private void onVideoClick() {
        // Taps are ignored while a repair is running or waiting.
        if (video != null && listener != null && !isRepairing()) {
            listener.onItemSelected(getAdapterPosition(), video);
        }
    }

    private void onShareClick() {
        if (video != null) {
            MediaActions.shareVideo(context, video.path, new LocalEventCallback(this));
            LocalVideoReporter.reportShareClick();
        }
    }

    private void onMenuClick() {
        if (video != null && listener != null) {
            listener.onItemClick(menuButton, video);
        }
    }

    private void onRepairClick() {
        if (video != null) {
            // The file may have been removed since the list was built, so a toast is shown instead
            // of starting a repair.
            if (!FileUtils.exists(video.path)) {
                ToastUtils.showShort(R.string.durec_video_not_found);
            } else {
                startRepair();
                updateRepairProgress();
                LocalVideoReporter.reportRepairAgain();
            }
        }
    }

    private void startRepairIfNeeded() {
        // A repair is resumed only when the item has no repair state yet and the manager still has
        // its path queued. This avoids registering a second callback on rebind.
        if (video.isRepaired && !isRepairing() && RepairManager.getInstance(context).isQueued(video.path)) {
            startRepair();
        }
    }

    private void startRepair() {
        VideoRepairCallback callback = new VideoRepairCallback(this);
        // The map is keyed by the new callback so it can find the video it must update. A fresh
        // callback is created on every start.
        VideoListAdapter.pathToMapB.put(callback, video);
        // The item is marked waiting (2) at once, so the row shows the waiting text until progress
        // arrives.
        video.viewCount = 2;
        RepairManager.getInstance(context).repair(video.path, true, Orientation.NONE, callback);
    }

    final boolean isRepairing() {
        // Any non-zero viewCount counts as repairing, and a holder with no video is never
        // repairing.
        return video != null && video.viewCount != 0;
    }

    private void updateRepairProgress() {
        // Example: viewCount 1 with width 45 sets the bar to 45 and formats 45 into the progress
        // text. Any value other than 1 or 2 hides the layout.
        if (video.viewCount == 1) {
            repairProgressLayout.setVisibility(View.VISIBLE);
            repairProgressBar.setProgress(video.width);
            repairProgressText.setText(context.getString(R.string.durec_common_progress, video.width));
        } else if (video.viewCount == 2) {
            repairProgressLayout.setVisibility(View.VISIBLE);
            repairProgressBar.setProgress(0);
            repairProgressText.setText(R.string.durec_common_waiting);
        } else {
            repairProgressLayout.setVisibility(View.GONE);
        }
    }

    private void onCloseClick() {
        if (video != null) {
            // Only the manager is asked to cancel; viewCount is not changed here, so the row keeps
            // its progress display until something else resets it.
            RepairManager.getInstance(context).cancel(video.path);
        }
        LocalVideoReporter.reportRepairCancel();
    }

    public void setListener(VideoItemActionListener listener) {
        this.listener = listener;
    }
}
