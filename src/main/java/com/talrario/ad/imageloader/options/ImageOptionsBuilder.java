package com.talrario.ad.imageloader.options;

public class ImageOptionsBuilder {
    private int placeholder;
    private int errorImage;
    private boolean cacheOnDisk;
    private boolean skipMemoryCache;

    public ImageOptionsBuilder placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    public ImageOptionsBuilder errorImage(int resId) {
        this.errorImage = resId;
        return this;
    }

    public ImageOptionsBuilder cacheOnDisk(boolean cacheOnDisk) {
        this.cacheOnDisk = cacheOnDisk;
        return this;
    }

    public ImageOptionsBuilder skipMemoryCache(boolean skipMemoryCache) {
        this.skipMemoryCache = skipMemoryCache;
        return this;
    }

    public ImageOptions build() {
        return new ImageOptions(placeholder, errorImage, cacheOnDisk, skipMemoryCache);
    }
}
