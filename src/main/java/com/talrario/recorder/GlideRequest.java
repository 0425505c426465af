package com.talrario.recorder;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.b.h_2;
import com.bumptech.glide.c.b_2;
import com.bumptech.glide.c.m;
import com.bumptech.glide.g.d_2;
import com.bumptech.glide.j;
import com.bumptech.glide.k;

/**
 * Request type whose overrides and named methods return GlideRequest so calls can be chained. Each
 * cast throws ClassCastException if the inherited call returns another type.
 */
public class GlideRequest<TranscodeType> extends j<TranscodeType> implements Cloneable {

    @Override
    public j a(d_2 requestOptions) {
        return (GlideRequest) super.a(requestOptions);
    }

    @Override
    public j a(com.bumptech.glide.g.c_2 thumbnailRequest) {
        return (GlideRequest) super.a(thumbnailRequest);
    }

    @Override
    public Object clone() {
        // Reaches the same inherited b() as copy(), so clone and copy give the same result.
        return (GlideRequest) super.b();
    }

    @Override
    public j b() {
        return (GlideRequest) super.b();
    }

    @Override
    public j a(float sizeMultiplier) {
        return (GlideRequest) super.a(sizeMultiplier);
    }

    @Override
    public j a(Object model) {
        return (GlideRequest) super.a(model);
    }

    @Override
    public j a(String string) {
        return (GlideRequest) super.a(string);
    }

    @Override
    public j a(Integer integer) {
        return (GlideRequest) super.a(integer);
    }

    /**
     * Package-private; GlideRequestManager.asClass creates instances with its own inherited field
     * a and itself.
     */
    GlideRequest(com.bumptech.glide.d_2 glide, k requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }


    /**
     * @see GlideRequestOptions#diskCacheStrategy(h_2)
     */
    public GlideRequest diskCacheStrategy(h_2 strategy) {
        // Option setters replace field b on this request and return this, not a new request. When
        // the current options are already GlideRequestOptions the setter is applied to them
        // directly. Otherwise b is first copied into a new GlideRequestOptions, so later setters
        // take the first branch.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).diskCacheStrategy(strategy);
        } else {
            b = new GlideRequestOptions().applyOptions(b).diskCacheStrategy(strategy);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#placeholder(Drawable)
     */
    public GlideRequest placeholder(Drawable drawable) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).placeholder(drawable);
        } else {
            b = new GlideRequestOptions().applyOptions(b).placeholder(drawable);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#placeholder(int)
     */
    public GlideRequest placeholder(int resourceId) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).placeholder(resourceId);
        } else {
            b = new GlideRequestOptions().applyOptions(b).placeholder(resourceId);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#error(int)
     */
    public GlideRequest error(int resourceId) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).error(resourceId);
        } else {
            b = new GlideRequestOptions().applyOptions(b).error(resourceId);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#skipMemoryCache(boolean)
     */
    public GlideRequest skipMemoryCache(boolean skip) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).skipMemoryCache(skip);
        } else {
            b = new GlideRequestOptions().applyOptions(b).skipMemoryCache(skip);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#overrideSize(int, int)
     */
    public GlideRequest overrideSize(int width, int height) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).overrideSize(width, height);
        } else {
            b = new GlideRequestOptions().applyOptions(b).overrideSize(width, height);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#signature(com.bumptech.glide.c.h_2)
     */
    public GlideRequest signature(com.bumptech.glide.c.h_2 signature) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).signature(signature);
        } else {
            b = new GlideRequestOptions().applyOptions(b).signature(signature);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#format(b_2)
     */
    public GlideRequest format(b_2 format) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).format(format);
        } else {
            b = new GlideRequestOptions().applyOptions(b).format(format);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#dontAnimate()
     */
    public GlideRequest dontAnimate() {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).dontAnimate();
        } else {
            b = new GlideRequestOptions().applyOptions(b).dontAnimate();
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#fitCenter()
     */
    public GlideRequest fitCenter() {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).fitCenter();
        } else {
            b = new GlideRequestOptions().applyOptions(b).fitCenter();
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#transform(m)
     */
    public GlideRequest transform(m transformation) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).transform(transformation);
        } else {
            b = new GlideRequestOptions().applyOptions(b).transform(transformation);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#circleCrop()
     */
    public GlideRequest circleCrop() {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).circleCrop();
        } else {
            b = new GlideRequestOptions().applyOptions(b).circleCrop();
        }
        return this;
    }

    public GlideRequest apply(d_2 requestOptions) {
        // Passes the options to the inherited call unchanged. Unlike the setters above, it does
        // not convert them into GlideRequestOptions.
        return (GlideRequest) super.a(requestOptions);
    }

    public GlideRequest thumbnail(com.bumptech.glide.g.c_2 thumbnailRequest) {
        // Takes a separate request, while the float overload below takes a size multiplier. Both
        // reach inherited a overloads chosen by argument type.
        return (GlideRequest) super.a(thumbnailRequest);
    }

    public GlideRequest thumbnail(float sizeMultiplier) {
        return (GlideRequest) super.a(sizeMultiplier);
    }

    public GlideRequest load(Object model) {
        return (GlideRequest) super.a(model);
    }

    public GlideRequest load(String string) {
        // Separate String and Integer overloads bind to the matching inherited overloads instead
        // of falling through to load(Object).
        return (GlideRequest) super.a(string);
    }

    public GlideRequest load(Integer integer) {
        return (GlideRequest) super.a(integer);
    }

    public GlideRequest copy() {
        return (GlideRequest) super.b();
    }
}
