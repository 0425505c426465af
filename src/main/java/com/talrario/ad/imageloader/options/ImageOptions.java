package com.talrario.ad.imageloader.options;

/**
 * How an image is shown and cached; made by ImageOptionsBuilder.
 */
public class ImageOptions {
    public final int placeholder;
    public final int errorImage;
    public final boolean cacheOnDisk;
    public final boolean skipMemoryCache;

    ImageOptions(int placeholder, int errorImage, boolean cacheOnDisk, boolean skipMemoryCache) {
        this.placeholder = placeholder;
        this.errorImage = errorImage;
        this.cacheOnDisk = cacheOnDisk;
        this.skipMemoryCache = skipMemoryCache;
    }
}
