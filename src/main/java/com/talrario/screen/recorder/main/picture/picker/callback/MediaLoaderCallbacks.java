/*
 * Connects the support LoaderManager to the picker's media loaders. LoaderFactory builds the
 * loader for an id and its arguments, and when the cursor arrives, that loader turns the rows into
 * results for the stored ResultCallback.
 */
package com.talrario.screen.recorder.main.picture.picker.callback;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.talrario.screen.recorder.main.picture.picker.data.LoaderFactory;
import com.talrario.screen.recorder.main.picture.picker.data.MediaLoader;

import java.lang.ref.WeakReference;

class MediaLoaderCallbacks implements  LoaderManager.LoaderCallbacks<Cursor> {

    protected WeakReference<Context> contextRef;
    protected ResultCallback callback;

    public MediaLoaderCallbacks(Context context, ResultCallback callback) {
        // The context is held weakly so these callbacks do not keep a finished activity alive;
        // once it is collected, onCreateLoader passes null to LoaderFactory.
        this.contextRef = new WeakReference<Context>(context);
        this.callback = callback;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return LoaderFactory.createLoader(this.contextRef.get(), id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ((MediaLoader) loader).fillItems(data, this.callback);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
