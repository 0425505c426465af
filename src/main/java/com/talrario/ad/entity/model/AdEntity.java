package com.talrario.ad.entity.model;

import android.view.View;

import com.talrario.ad.AdBase;

/**
 * A loaded ad: the view it is shown in and the listener it reports to.
 */
public class AdEntity {
    private AdBase listener;
    private View view;
    private boolean started;

    public AdEntity(AdBase listener) {
        this.listener = listener;
    }

    public void attach(View view) {
        this.view = view;
        this.started = true;
    }

    public void stop() {
        started = false;
    }

    public void destroy() {
        started = false;
        view = null;
        listener = null;
    }
}
