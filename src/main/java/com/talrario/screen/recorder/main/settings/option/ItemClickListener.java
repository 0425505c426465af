/*
 * Callback that receives the clicked row view, its position and the item bound to that row.
 */
package com.talrario.screen.recorder.main.settings.option;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View view, int pos, T item);
}
