/*
 * Handles a pick in the picture filter popup by applying the chosen list type, closing the popup
 * and sending one analytics label for that type.
 */
package com.talrario.screen.recorder.main.picture;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final PictureDirViewHolder fragmentOwner;

    FilterItemClickListener(PictureDirViewHolder PictureDirViewHolderOwner) {
        fragmentOwner = PictureDirViewHolderOwner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes the host's groups list directly, so each entry there must be
        // a PictureFilterItem in popup order.
        PictureFilterItem pictureFilterItem = (PictureFilterItem) fragmentOwner.pictureAdapter.host.groups.get(position);
        PictureListType type = pictureFilterItem.type;
        fragmentOwner.pictureAdapter.host.applyFilter(type);
        fragmentOwner.popupWindow.dismiss();
        // Only the ALL, ORIGIN and EDIT types send a label; any other type changes the filter but
        // reports nothing.
        if (type == PictureListType.ALL)
            fragmentOwner.pictureAdapter.host.reportAction("allscr_click");
        else if (type == PictureListType.ORIGIN)
            fragmentOwner.pictureAdapter.host.reportAction("originalscr_click");
        else if (type == PictureListType.EDIT)
            fragmentOwner.pictureAdapter.host.reportAction("editedscr_click");
    }
}
