/*
 * Request builder returned by GlideRequestManager.as. It adds option setters that edit this
 * builder in place, plus overrides that only narrow RequestBuilder's return types by a cast. Each
 * option setter reads the current options through getMutableOptions, applies one change on a
 * GlideRequestOptions, writes the result to the inherited requestOptions field and returns this. A
 * chain such as placeholder(id).fitCenter().override(200, 100) therefore leaves all three options
 * in requestOptions, applied in call order. The load, apply, listener and thumbnail overrides pass
 * their argument to RequestBuilder unchanged and cast what it returns.
 */
package com.talrario.recorder;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every method here returns the raw GlideRequest type, so after the first chained call the
 * compiler no longer tracks TranscodeType.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    @Override
    public GlideRequest clone() {
        // Reaches the same inherited clone() as copy(), so clone and copy give the same result.
        return (GlideRequest) super.clone();
    }

    /**
     * Package-private; GlideRequestManager.as creates instances with its own inherited fields
     * glide and context and itself.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
                 Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    /**
     * @see GlideRequestOptions#diskCacheStrategy(DiskCacheStrategy)
     */
    public GlideRequest diskCacheStrategy(DiskCacheStrategy strategy) {
        // Option setters replace field requestOptions on this request and return this, not a new
        // request. When the current options are already GlideRequestOptions the setter is applied
        // to them directly. Otherwise requestOptions is first copied into a new
        // GlideRequestOptions, so later setters take the first branch.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).diskCacheStrategy(strategy);
        } else {
            // For example, if requestOptions is a plain RequestOptions carrying centerCrop, the
            // new GlideRequestOptions takes centerCrop through apply and then the strategy, so no
            // option set earlier is lost.
            requestOptions = new GlideRequestOptions().apply(requestOptions).diskCacheStrategy(strategy);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#placeholder(Drawable)
     */
    public GlideRequest placeholder(Drawable drawable) {
        // Same two-branch pattern as diskCacheStrategy. A Drawable placeholder goes to a different
        // inherited setter from the resource-id overload below.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).placeholder(drawable);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).placeholder(drawable);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#placeholder(int)
     */
    public GlideRequest placeholder(int resourceId) {
        // resourceId is forwarded unchanged to GlideRequestOptions.placeholder(int), which shares
        // its argument type with error(int) below.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#error(int)
     */
    public GlideRequest error(int resourceId) {
        // Sets the error resource, not the placeholder, even though the branch structure is
        // identical to placeholder(int).
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).error(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).error(resourceId);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#skipMemoryCache(boolean)
     */
    public GlideRequest skipMemoryCache(boolean skip) {
        // The given flag is forwarded as is, so skipMemoryCache(false) is applied too rather than
        // ignored.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).skipMemoryCache(skip);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).skipMemoryCache(skip);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#override(int, int)
     */
    public GlideRequest override(int width, int height) {
        // Width comes first: override(200, 100) stores a target 200 wide and 100 high in
        // requestOptions.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).override(width, height);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#signature(Key)
     */
    public GlideRequest signature(Key signature) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).signature(signature);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).signature(signature);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#format(DecodeFormat)
     */
    public GlideRequest format(DecodeFormat format) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).format(format);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).format(format);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#dontAnimate()
     */
    public GlideRequest dontAnimate() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).dontAnimate();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).dontAnimate();
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#fitCenter()
     */
    public GlideRequest fitCenter() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).fitCenter();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).fitCenter();
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#transform(Transformation)
     */
    public GlideRequest transform(Transformation transformation) {
        // Callers must pass a Transformation of Bitmap, since that is the only type the
        // one-argument GlideRequestOptions.transform accepts. The raw parameter here leaves that
        // unchecked at compile time.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).transform(transformation);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    /**
     * @see GlideRequestOptions#circleCrop()
     */
    public GlideRequest circleCrop() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).circleCrop();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).circleCrop();
        }
        return this;
    }

    /**
     * The options go to RequestBuilder.apply unchanged. The cast throws ClassCastException if that
     * call returns anything but a GlideRequest.
     */
    @Override
    public GlideRequest apply(RequestOptions requestOptions) {
        return (GlideRequest) super.apply(requestOptions);
    }

    @Override
    public GlideRequest listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest) super.listener(requestListener);
    }

    @Override
    public GlideRequest thumbnail(float sizeMultiplier) {
        return (GlideRequest) super.thumbnail(sizeMultiplier);
    }

    /**
     * Separate load overloads exist so that a String or Integer model reaches RequestBuilder's
     * matching overload rather than load(Object). Each one narrows the return type by a cast.
     */
    @Override
    public GlideRequest load(Object model) {
        return (GlideRequest) super.load(model);
    }

    @Override
    public GlideRequest load(String string) {
        return (GlideRequest) super.load(string);
    }

    @Override
    public GlideRequest load(Integer integer) {
        return (GlideRequest) super.load(integer);
    }

    /**
     * Calls super.clone() directly rather than this class's clone(), so an override of clone in a
     * subclass would not be reached.
     */
    public GlideRequest copy() {
        return (GlideRequest) super.clone();
    }
}
