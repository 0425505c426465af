/*
 * Callback for a path added to or removed from the selection, given with a media list; returns a
 * boolean.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;

import java.util.List;

public interface SelectionListener {
    boolean onSelectionChanged(String path, boolean added, List<MediaEntity> medias);
}
