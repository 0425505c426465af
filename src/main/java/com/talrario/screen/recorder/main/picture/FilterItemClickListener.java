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
        // position indexes host.groups, whose entries must be PictureFilterItem or the cast fails.
        PictureFilterItem pictureFilterItem = (PictureFilterItem) fragmentOwner.adapter.host.groups.get(position);
        PictureListType type = pictureFilterItem.type;
        // The filter is applied before the popup closes; only ALL, ORIGIN and EDIT send a report,
        // and other types report nothing.
        fragmentOwner.adapter.host.applyFilter(type);
        fragmentOwner.popup.dismiss();
        if (type == PictureListType.ALL)
            fragmentOwner.adapter.host.reportAction("allscr_click");
        else if (type == PictureListType.ORIGIN)
            fragmentOwner.adapter.host.reportAction("originalscr_click");
        else if (type == PictureListType.EDIT)
            fragmentOwner.adapter.host.reportAction("editedscr_click");
    }
}
