/*
 * AdBase subclass that holds another AdBase and a marker. VideoInfo places it in an ad's field and
 * reads getWrapped to put the original back; release drops both references.
 */
package com.talrario.ad.video.entity;

import com.talrario.ad.AdBase;

class AdWrapper extends AdBase {
    private AdBase wrapped;
    private AdMarker marker;

    public AdBase getWrapped() {
        return wrapped;
    }

    public AdWrapper(AdBase base, AdMarker marker) {
        this.wrapped = base;
        this.marker = marker;
    }

    void release(){
        marker = null;
        wrapped = null;
    }

}
