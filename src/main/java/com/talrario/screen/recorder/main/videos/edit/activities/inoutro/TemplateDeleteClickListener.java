/*
 * Delete button handler for one template element: it removes the element's row from the panel,
 * flags the element and its list entry as deleted, tells the panel, and reports the element's
 * order to the panel's listener.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.text.TextUtils;
import android.view.View;

import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.TemplateElement;

import java.util.List;

class TemplateDeleteClickListener implements View.OnClickListener {
    final IntroOutroPanel panel;
    final View itemView;
    final TemplateElement element;
    final List elements;
    final String groupKey;

    TemplateDeleteClickListener(IntroOutroPanel introOutroPanel, View view, TemplateElement templateElement, List list, String key) {
        panel = introOutroPanel;
        itemView = view;
        element = templateElement;
        elements = list;
        groupKey = key;
    }

    @Override
    public void onClick(View v) {
        panel.container.removeView(itemView);
        element.isDeleted = true;
        // Mark the matching entry in the backing list as deleted too
        for (Object obj : elements) {
            TemplateElement listElement = (TemplateElement) obj;
            if (TextUtils.equals(listElement.name, element.name)) {
                listElement.isDeleted = true;
                break;
            }
        }
        panel.markItemRemoved(groupKey, element.name);
        if (panel.listener != null) {
            // If the listener is a TemplateViewEventRelay, this logs a delete event such as
            // intro_3 for order 3.
            panel.listener.onSeekStarted(element.order);
        }
    }
}
