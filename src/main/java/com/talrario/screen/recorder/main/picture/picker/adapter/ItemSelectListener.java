/*
 * Callback for a media item picked at a list position, answering with a boolean.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;

public interface ItemSelectListener {
    boolean onItemSelected(int position, MediaEntity media);
}
