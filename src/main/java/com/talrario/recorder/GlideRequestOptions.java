/*
 * Option set whose methods each call the same-named RequestOptions method and cast the result
 * back, so a chain of option calls keeps this type from start to end. GlideRequest and
 * GlideRequestManager build one with new GlideRequestOptions().apply(other) when handed options of
 * another type, then keep calling these setters on it. The class declares no fields; every value
 * lives in the inherited RequestOptions state.
 */
package com.talrario.recorder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Options type that re-declares every inherited setter to return GlideRequestOptions. Each cast
 * throws ClassCastException if the inherited call returns another type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public final GlideRequestOptions clone() {
        // Reaches the same inherited call as copy(), so cloning and copying cannot drift apart.
        return (GlideRequestOptions) super.clone();
    }

    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    public final GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    public final GlideRequestOptions placeholder(int resourceId) {
        // placeholder(int) and error(int) take the same argument type but reach different
        // inherited methods. Swapping the call would silently exchange the two.
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    /**
     * Sets the image shown when the load fails. The cast works the same way as for
     * placeholder(int).
     */
    public final GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    /**
     * Arguments keep their order, width then height: override(300, 150) passes 300 as width and
     * 150 as height.
     */
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public final GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * The type parameter ties the value to the option's type.
     */
    public final <T> GlideRequestOptions set(Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    /**
     * The wildcard Class accepts any resource class; nothing here ties it to the request's
     * transcode type.
     */
    public final GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    public final GlideRequestOptions format(DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    /**
     * dontTransform and dontAnimate are separate inherited calls, and this class does not make one
     * imply the other.
     */
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    /**
     * centerCrop, centerInside and fitCenter each reach their own inherited setter. When more than
     * one is called, RequestOptions alone decides which result holds.
     */
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    /**
     * Accepts only a Transformation of Bitmap.
     */
    public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    public final GlideRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        // Mirrors transform but reaches optionalTransform, so the two must not be swapped.
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    /**
     * Ties the transformation's type to resourceType.
     */
    public final <T> GlideRequestOptions transform(Class<T> resourceType,
                                                   Transformation<T> transformation) {
        return (GlideRequestOptions) super.transform(resourceType, transformation);
    }

    /**
     * This is the setter GlideRequest.circleCrop reaches when its options are already this type.
     */
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    /**
     * GlideRequest and GlideRequestManager use this apply to copy options of another type into a
     * fresh instance. The argument is passed on unchanged.
     */
    public final GlideRequestOptions apply(RequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * lock and autoClone only narrow the return type; the locking and cloning rules belong to
     * RequestOptions.
     */
    public final GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }
}
