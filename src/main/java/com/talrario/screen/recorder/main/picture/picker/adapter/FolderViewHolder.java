/*
 * Holds the cover, name and count views of one folder row and fills them from a MediaGroup, taking
 * the context, placeholder and string resource ids from its DirectoryAdapter. bind does nothing
 * when the adapter's context is null or is an Activity that is finishing or destroyed, so no image
 * load is started for such an Activity. Only the three views are touched; the MediaGroup is read,
 * not kept.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.recorder.GlideHelper;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;
import com.talrario.screenrecorder.R;

/**
 * Folder view holder
 */
class FolderViewHolder {

    final DirectoryAdapter adapter;

    public ImageView cover;
    public TextView name;
    public TextView count;

    public FolderViewHolder(DirectoryAdapter adapter, View rootView) {
        this.adapter = adapter;
        cover = rootView.findViewById(R.id.iv_dir_cover);
        name = rootView.findViewById(R.id.tv_dir_name);
        count = rootView.findViewById(R.id.tv_dir_count);
    }

    /**
     * Contexts that are not an Activity count as valid; only null or a finishing or destroyed
     * Activity is rejected.
     */
    private boolean isContextValid(Context context) {
        boolean valid = true;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                valid = !activity.isFinishing() && !activity.isDestroyed();
            }
        } else {
            valid = false;
        }
        return valid;
    }

    public void bind(MediaGroup folder) {
        if (isContextValid(adapter.context)) {
            // Uses adapter.mode as the placeholder and asks Glide for a thumbnail at a tenth of
            // full size, which shows first.
            GlideHelper.get(adapter.context)
                    .load(folder.getBucketName())
                    .placeholder(adapter.mode)
                    .thumbnail(0.1f)
                    .into(cover);
            name.setText(folder.getBucketPath());
            // A null item list counts as zero items.
            int size = 0;
            if (folder.getItems() != null) {
                size = folder.getItems().size();
            }
            // Chooses the string resource by count: 0 or 1 uses adapter.widthPx, 2 or more uses
            // adapter.heightPx, with the count as the format argument, e.g. 5 items formats
            // adapter.heightPx with 5.
            if (size <= 1) {
                count.setText(count.getContext().getString(adapter.widthPx, size));
            } else {
                count.setText(count.getContext().getString(adapter.heightPx, size));
            }
        }
    }
}
