/*
 * Keeps a template element's content in step with its edit field: after each edit it stores the
 * text on the element, on the first same-named element of the opposite orientation's list, and,
 * through the panel, on same-named elements of every template other than the one named by key.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.TemplateElement;

import java.util.List;

class TextChangeWatcher implements TextWatcher {
    final IntroOutroPanel panel;
    final TemplateElement item;
    /**
     * Holds the opposite-orientation elements, read as TemplateElement when the loop walks them.
     */
    final List items;
    final String key;

    TextChangeWatcher(IntroOutroPanel panel, TemplateElement item, List items, String key) {
        this.panel = panel;
        this.item = item;
        this.items = items;
        this.key = key;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        item.content = s.toString();
        for (TemplateElement current : (List<TemplateElement>) items) {
            if (TextUtils.equals(current.name, item.name)) {
                current.content = s.toString();
                break;
            }
        }

        panel.updateItemText(key, item.name, s.toString());

    }


}
