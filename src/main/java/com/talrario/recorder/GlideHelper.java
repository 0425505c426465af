/*
 * Static entry points that hand a Context, Activity, Fragment or View to Glide.with and cast the
 * returned manager to GlideRequestManager. The cast throws ClassCastException if Glide returns any
 * other RequestManager.
 */
package com.talrario.recorder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    public static GlideRequestManager get(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    public static GlideRequestManager get(Activity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }

    public static GlideRequestManager get(Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    public static GlideRequestManager get(View view) {
        return (GlideRequestManager) Glide.with(view);
    }

}
