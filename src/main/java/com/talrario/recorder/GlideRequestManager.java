package com.talrario.recorder;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager whose overrides below return the GlideRequest subclass, which every inherited
 * factory builds through as(Class).
 */
public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds the request directly from the inherited fields glide and context and this
        // manager instead of calling an inherited factory.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequest asBitmap() {
        // The cast throws ClassCastException if the inherited call returns a type other than
        // GlideRequest.
        return (GlideRequest) super.asBitmap();
    }

    @Override
    public GlideRequest asGif() {
        return (GlideRequest) super.asGif();
    }

    @Override
    public GlideRequest asFile() {
        return (GlideRequest) super.asFile();
    }

    @Override
    public GlideRequest load(Object obj) {
        return (GlideRequest) super.load(obj);
    }

    @Override
    public GlideRequest load(String string) {
        return (GlideRequest) super.load(string);
    }

    // Options are always stored as GlideRequestOptions; any other kind is copied into one
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(toSet));
        }
    }
}
