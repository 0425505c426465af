package com.talrario.recorder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.h_2;
import android.view.View;

import com.bumptech.glide.d_2;

/**
 * Static lookups that cast the shared request manager to GlideRequestManager. The cast throws
 * ClassCastException if another manager type is returned.
 */
public final class GlideHelper {

    public static GlideRequestManager get(Context context) {
        return (GlideRequestManager) d_2.b(context);
    }

    public static GlideRequestManager get(Activity activity) {
        return (GlideRequestManager) d_2.a(activity);
    }

    public static GlideRequestManager get(h_2 fragment) {
        return (GlideRequestManager) d_2.a(fragment);
    }

    public static GlideRequestManager get(View view) {
        return (GlideRequestManager) d_2.a(view);
    }

}
