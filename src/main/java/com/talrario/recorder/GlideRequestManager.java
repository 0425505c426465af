package com.talrario.recorder;

import com.bumptech.glide.d.h_2;
import com.bumptech.glide.d.m;
import com.bumptech.glide.d_2;
import com.bumptech.glide.j;
import com.bumptech.glide.k;

/**
 * Request manager whose inherited overrides below route through the named methods, so both call
 * styles return the same GlideRequest subclass.
 */
public class GlideRequestManager extends k {
    @Override
    public j a(Class cls) {
        return asClass(cls);
    }

    @Override
    public j a(Object obj) {
        return load(obj);
    }

    @Override
    public j f() {
        return asBitmap();
    }

    @Override
    public j g() {
        return asGif();
    }

    @Override
    public j h() {
        return asFile();
    }

    public GlideRequestManager(d_2 glide, h_2 lifecycle,
                               m treeNode) {
        super(glide, lifecycle, treeNode);
    }

    public GlideRequest asClass(Class resourceClass) {
        // Builds the request directly from the inherited field a and this manager instead of
        // calling an inherited factory.
        return new GlideRequest<>(a, this, resourceClass);
    }

    public GlideRequest asBitmap() {
        // The cast throws ClassCastException if the inherited call returns a type other than
        // GlideRequest.
        return (GlideRequest) super.f();
    }

    public GlideRequest asGif() {
        return (GlideRequest) super.g();
    }

    public GlideRequest asFile() {
        return (GlideRequest) super.h();
    }

    public GlideRequest load(Object obj) {
        return (GlideRequest) super.a(obj);
    }

    // Options are always stored as GlideRequestOptions; any other kind is copied into one
    @Override
    protected void a(com.bumptech.glide.g.d_2 toSet) {
        if (toSet instanceof GlideRequestOptions) {
            super.a(toSet);
        } else {
            super.a(new GlideRequestOptions().applyOptions(toSet));
        }
    }
}
