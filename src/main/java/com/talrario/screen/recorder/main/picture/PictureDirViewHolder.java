/*
 * Binds the header row of the picture list, which shows the active filter with its item count and
 * opens a dropdown for switching filters. It reads the group list and the current filter from
 * pictureAdapter.host. Taps on the row go to a ToggleClickListener. showPopup builds the
 * ListPopupWindow once, anchored to the divider, and later calls only refresh its adapter.
 */
package com.talrario.screen.recorder.main.picture;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrario.screen.recorder.utils.TimeFormatter;
import com.talrario.screenrecorder.R;

class PictureDirViewHolder extends RecyclerView.ViewHolder {

	final PictureAdapter pictureAdapter;
	View selectDirView;
	TextView dirNameView;
	View dividerView;
	TitleListAdapter titleAdapter;
	ListPopupWindow popupWindow;

	PictureDirViewHolder(PictureAdapter pictureAdapter, View itemView) {
		super(itemView);
		this.pictureAdapter = pictureAdapter;
		selectDirView = itemView.findViewById(R.id.durec_list_select_dir);
		dirNameView = itemView.findViewById(R.id.durec_list_select_dir_name);
		dividerView = itemView.findViewById(R.id.durec_list_divider);
		// The divider starts fully transparent but still takes up layout space, because it is the
		// anchor the popup drops from.
		dividerView.setAlpha(0f);
		selectDirView.setOnClickListener(new ToggleClickListener(this, pictureAdapter));
	}

	void updateDirName() {
		int count = 0;
		// Takes the count of the first group whose type matches the current filter; if no group
		// matches, the count stays 0.
		for (PictureFilterItem item : pictureAdapter.host.groups) {
			if (item.type == pictureAdapter.host.filter) {
				count = item.count;
				break;
			}
		}
		dirNameView.setText(getCountText(pictureAdapter.host.filter, count));
	}

	/**
	 * Uses the singular string for counts of 0 or 1 and the plural string above that, except EDIT,
	 * which always uses one string. A type that matches none of the branches, such as null,
	 * returns the empty string. Example: ORIGIN with count 3 gives the origin_counts text, with
	 * the number formatted by TimeFormatter.
	 */
	final String getCountText(PictureListType type, int count) {
		String text = "";
		String countStr = TimeFormatter.formatNumber(count, R.string.durec_current_language);
		if (type == PictureListType.ALL) {
			text = count <= 1 ? (pictureAdapter.host.getString(R.string.durec_picture_list_count, countStr))
					: pictureAdapter.host.getString(R.string.durec_picture_list_counts, countStr);
		} else if (type == PictureListType.ORIGIN) {
			text = count <= 1 ? pictureAdapter.host.getString(R.string.durec_picture_list_origin_count, countStr)
					: pictureAdapter.host.getString(R.string.durec_picture_list_origin_counts, countStr);
		} else if (type == PictureListType.EDIT) {
			text = pictureAdapter.host.getString(R.string.durec_picture_list_edit_counts, countStr);
		} else if (type == PictureListType.GIF) {
			text = count <= 1 ? pictureAdapter.host.getString(R.string.durec_common_gif, countStr)
					: pictureAdapter.host.getString(R.string.durec_common_gifs, countStr);
		}
		return text;
	}

	final void showPopup() {
		// The popup and its adapter are created together on the first call, so titleAdapter is
		// non-null whenever popupWindow is.
		if (popupWindow == null) {
			titleAdapter = new TitleListAdapter(this);
			popupWindow = new ListPopupWindow(pictureAdapter.host.getActivity());
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setAnchorView(dividerView);
			popupWindow.setAdapter(titleAdapter);
			popupWindow.setModal(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setDropDownGravity(Gravity.BOTTOM);
			popupWindow.setOnItemClickListener(new FilterItemClickListener(this));
			popupWindow.setOnDismissListener(new PopupDismissListener(this));
		} else {
			titleAdapter.notifyDataSetChanged();
		}
	}
}
