/*
 * Lets a flow reach a context, finish its host and read strings.
 */
package com.talrario.screen.recorder;

import android.content.Context;

public interface ContextHost {
    Context getContext();
    void finish();
    String getString(int id);
}
