package com.talrario.screen.recorder.main.live.common.analytics.controller;

import android.content.Context;

/**
 * Base for stream controllers; the lifecycle hooks do nothing unless a subclass overrides them.
 */
public abstract class BaseController {

    /**
     * The Context.
     */
    protected Context context;
    /**
     * The Listener.
     */
    public StreamListener listener;

    /**
     * Instantiates a new Base controller.
     *
     * @param context the context
     */
    public BaseController(Context context) {
        // Holds only the application context, so a controller never keeps an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Sets listener.
     *
     * @param streamListener the stream listener
     */
    public void setListener(StreamListener streamListener) {
        listener = streamListener;
    }

    /**
     * On start.
     */
    public void onStart() {
    }

    /**
     * On stop.
     */
    public void onStop() {
    }

    /**
     * On finish.
     */
    public void onFinish() {
    }

    /**
     * Clear listener.
     */
    public void clearListener() {
        // After this the listener is null, so callers must check it before use.
        listener = null;
    }

}
