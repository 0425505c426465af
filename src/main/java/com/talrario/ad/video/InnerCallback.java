/*
 * Holds a reference to the activity and implements AdMarker without adding any methods.
 */
package com.talrario.ad.video;

import com.talrario.ad.video.entity.AdMarker;

class InnerCallback implements AdMarker {
    final FullScreenVideoActivity activity;

    InnerCallback(FullScreenVideoActivity activity) {
        this.activity = activity;
    }
}
