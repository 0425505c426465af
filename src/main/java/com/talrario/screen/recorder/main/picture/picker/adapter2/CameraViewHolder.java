/*
 * Turns a photo item layout into the camera tile by hiding the selection badge, centering the
 * camera drawable and routing clicks through CameraClickAdapter to the given listener, which may
 * be null.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.main.picture.picker.adapter.CameraClickListener;
import com.talrario.screenrecorder.R;

/**
 * CameraViewHolder
 */

public class CameraViewHolder extends RecyclerView.ViewHolder {

    public CameraViewHolder(View itemView, CameraClickListener listener) {
        super(itemView);
        ImageView photo = itemView.findViewById(R.id.iv_photo);
        TextView badge = itemView.findViewById(R.id.v_selected);
        // The camera tile has no selection, so its badge is hidden.
        badge.setVisibility(View.GONE);
        photo.setScaleType(ImageView.ScaleType.CENTER);
        photo.setImageResource(R.drawable.__picker_camera);
        itemView.setOnClickListener(new CameraClickAdapter(this, listener));
    }

}
