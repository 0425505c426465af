package com.talrario.recorder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.b_2;
import com.bumptech.glide.c.d.a.l;
import com.bumptech.glide.c.i_2;
import com.bumptech.glide.c.m;
import com.bumptech.glide.g.d_2;
import com.bumptech.glide.h_2;

/**
 * Options type that re-declares every inherited setter to return GlideRequestOptions and adds
 * named, typed wrappers. Each cast throws ClassCastException if the inherited call returns another
 * type. Named wrappers and the raw overrides reach the same inherited methods, so either style
 * gives the same result.
 */
public final class GlideRequestOptions extends d_2 implements Cloneable {
    @Override
    public d_2 a() {
        return (GlideRequestOptions) super.a();
    }

    @Override
    public d_2 a(float f) {
        return (GlideRequestOptions) super.a(f);
    }

    @Override
    public d_2 a(int i) {
        return (GlideRequestOptions) super.a(i);
    }

    @Override
    public d_2 a(int i, int i2) {
        return (GlideRequestOptions) super.a(i, i2);
    }

    @Override
    public d_2 a(Drawable drawable) {
        return (GlideRequestOptions) super.a(drawable);
    }

    @Override
    public d_2 a(b_2 format) {
        return (GlideRequestOptions) super.a(format);
    }

    @Override
    public d_2 a(l strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @Override
    public d_2 a(i_2 option, Object value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    @Override
    public d_2 a(m transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @Override
    public d_2 a(d_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public d_2 a(h_2 priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @Override
    public d_2 a(Class cls, m transformation) {
        return (GlideRequestOptions) super.a(cls, transformation);
    }

    @Override
    public d_2 a(boolean z) {
        return (GlideRequestOptions) super.a(z);
    }

    @Override
    public d_2 b(int i) {
        return (GlideRequestOptions) super.b(i);
    }

    @Override
    public d_2 b(com.bumptech.glide.c.b.h_2 strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    @Override
    public d_2 b(com.bumptech.glide.c.h_2 key) {
        return (GlideRequestOptions) super.b(key);
    }

    @Override
    public d_2 b(m transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    @Override
    public d_2 b(Class cls) {
        return (GlideRequestOptions) super.b(cls);
    }

    @Override
    public Object clone() {
        // Reaches the same inherited call as copy() and a(), so cloning and copying cannot drift
        // apart.
        return (GlideRequestOptions) super.a();
    }

    @Override
    public d_2 d() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    public d_2 e() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    public d_2 f() {
        return (GlideRequestOptions) super.f();
    }

    @Override
    public d_2 g() {
        return (GlideRequestOptions) super.g();
    }

    @Override
    public d_2 h() {
        return (GlideRequestOptions) super.h();
    }

    @Override
    public d_2 i() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    public d_2 j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    public d_2 k() {
        return (GlideRequestOptions) super.k();
    }

    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    public final GlideRequestOptions diskCacheStrategy(com.bumptech.glide.c.b.h_2 diskCacheStrategy) {
        return (GlideRequestOptions) super.b(diskCacheStrategy);
    }

    public final GlideRequestOptions priority(h_2 priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    public final GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.a(drawable);
    }

    public final GlideRequestOptions placeholder(int resourceId) {
        // placeholder(int) and error(int) take the same argument type but reach different
        // inherited methods, a and b. Swapping the call would silently exchange the two.
        return (GlideRequestOptions) super.a(resourceId);
    }

    public final GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }

    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.a(skip);
    }

    public final GlideRequestOptions overrideSize(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    public final GlideRequestOptions signature(com.bumptech.glide.c.h_2 key) {
        return (GlideRequestOptions) super.b(key);
    }

    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.a();
    }

    /**
     * The type parameter ties the value to the option's type, which the raw override a(i_2,
     * Object) does not check.
     */
    public final <T> GlideRequestOptions setOption(i_2<T> option, T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public final GlideRequestOptions decodeType(Class<?> resourceClass) {
        return (GlideRequestOptions) super.b(resourceClass);
    }

    public final GlideRequestOptions format(b_2 format) {
        return (GlideRequestOptions) super.a(format);
    }

    public final GlideRequestOptions downsample(l strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.d();
    }

    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.e();
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.f();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.g();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.h();
    }

    /**
     * Accepts only an m of Bitmap, while the raw override a(m) accepts any m.
     */
    public final GlideRequestOptions transform(m<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    public final GlideRequestOptions optionalTransform(m<Bitmap> transformation) {
        // Mirrors transform but reaches b rather than a, so the two must not be swapped.
        return (GlideRequestOptions) super.b(transformation);
    }

    /**
     * Ties the transformation's type to resourceType, unlike the raw override a(Class, m).
     */
    public final <T> GlideRequestOptions transformFor(Class<T> resourceType,
                                                      m<T> transformation) {
        return (GlideRequestOptions) super.a(resourceType, transformation);
    }

    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.i();
    }

    /**
     * GlideRequestManager and GlideRequest call this on a new instance to turn an options object
     * of another type into a GlideRequestOptions.
     */
    public final GlideRequestOptions applyOptions(d_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    public final GlideRequestOptions lock() {
        return (GlideRequestOptions) super.j();
    }

    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.k();
    }
}
