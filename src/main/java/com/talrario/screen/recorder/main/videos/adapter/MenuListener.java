/*
 * Reacts to actions on local-video rows. A plain selection either toggles the row in select mode
 * or opens the video for playback. A check action enters select mode. The menu button shows a
 * popup with delete, edit and rename entries. The popup and its view are built once and kept on
 * the adapter, so later menu taps reuse them and only reposition them. selectedItem records which
 * video the open menu belongs to, for the click listeners bound to its entries. Toggling keeps the
 * item's isSelected flag and the adapter's selectedPaths in step.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talrario.screen.recorder.main.gallery.MediaActions;
import com.talrario.screen.recorder.main.videos.adapter.card.LocalVideoInfo;
import com.talrario.screenrecorder.R;

class MenuListener implements VideoItemActionListener {
    private View deleteView;

    private View editView;

    private View renameView;
    LocalVideoInfo selectedItem;

    final VideoListAdapter adapter;

    MenuListener(VideoListAdapter a) {
        adapter = a;
    }

    @Override
    public void onItemSelected(int position, LocalVideoInfo item) {
        // A position of -1 means the row has no adapter position, and such events are ignored.
        if (position != -1) {
            if (adapter.selectMode) {
                toggleSelection(position, item);
            } else {
                MediaActions.playVideo(adapter.context, item.path, "localVideo");
                LocalVideoReporter.reportVideoClick();
            }
        }
    }

    @Override
    public void onItemChecked(int position, LocalVideoInfo item) {
        if (position != -1 && !adapter.selectMode) {
            adapter.selectMode = true;
            adapter.notifyDataSetChanged();
            toggleSelection(position, item);

            if (adapter.listener != null) {
                adapter.listener.onSelectionStart();
            }
        }
    }

    @Override
    public void onItemClick(View view, LocalVideoInfo info) {
        // The popup is built lazily on the first menu tap. The inflated view is kept in
        // adapter.menuView because measurePopup needs it on every show.
        if (adapter.popupWindow == null) {
            adapter.menuView = LayoutInflater.from(adapter.context).inflate(
                    R.layout.durec_local_video_menu_item, null);
            bindMenuViews(adapter.menuView);

            adapter.popupWindow = new PopupWindow(adapter.menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            adapter.popupWindow.setBackgroundDrawable(adapter.context.getDrawable(R.drawable.durec_local_video_menu_bg));

            int elevation = adapter.context.getResources().getDimensionPixelSize(R.dimen.durec_local_video_popup_window_elevation);
            adapter.popupWindow.setElevation(elevation);
        }
        // This is set before showing so that the delete, edit and rename handlers act on the row
        // whose menu was tapped.
        this.selectedItem = info;

        int[] screenPoint = adapter.measurePopup(view, adapter.menuView);
        int xOffset = adapter.context.getResources().getDimensionPixelSize(R.dimen.durec_local_video_popup_window_x_offset);
        // measurePopup places the popup flush with the right screen edge, and this offset pulls it
        // back left by that dimension.
        screenPoint[0] -= xOffset;

        adapter.popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, screenPoint[0], screenPoint[1]);

        LocalVideoReporter.reportMenuClick();
    }

    private void bindMenuViews(View root) {
        deleteView = root.findViewById(R.id.durec_menu_delete_layout);
        editView = root.findViewById(R.id.durec_menu_edit_layout);
        renameView = root.findViewById(R.id.durec_menu_rename_layout);

        deleteView.setOnClickListener(new ActionClickListener(this));
        editView.setOnClickListener(new LocalVideoClickListener(this));
        renameView.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public void onPreviewSizeChanged(Point viewCenter, Point centerLocation) {
        // Any bubble already on screen is hidden before a new one replaces it.
        if (adapter.menuPopup != null && adapter.menuPopup.isShowing()) {
            adapter.menuPopup.hide();
        }
        adapter.menuPopup = new RepairGuidanceBubble(adapter.context);
        // A center x of zero or less skips showing, so the new bubble is created but stays hidden.
        if (viewCenter.x > 0) {
            adapter.menuPopup.show(viewCenter, centerLocation);
            adapter.menuPopup.show();
        }
    }

    private void toggleSelection(int index, LocalVideoInfo item) {
        if (item.isSelected) {
            item.isSelected = false;
            adapter.selectedPaths.remove(item.path);
        } else {
            item.isSelected = true;
            adapter.selectedPaths.add(item.path);
        }
        adapter.notifyItemChanged(index);

        if (adapter.listener != null) {
            adapter.listener.onSelectionChanged(adapter.selectedPaths.size());
        }
    }
}
