/*
 * Creates one kind of watermark list row holder for a given parent view.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.view.ViewGroup;

interface ViewHolderFactory {
    PersonalizeViewHolder createViewHolder(ViewGroup viewGroup);
}
