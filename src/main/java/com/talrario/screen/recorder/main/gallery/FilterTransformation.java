/*
 * A Glide bitmap transformation that runs the source through FilterEngine with a stored strength
 * and radius, then fits the result into the requested output size. The strength and radius feed
 * the disk cache key, equals and hashCode alike. Two instances with the same settings are
 * therefore treated as the same transformation.
 */
package com.talrario.screen.recorder.main.gallery;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.talrario.screen.recorder.utils.image.filter.FilterEngine;
import com.talrario.screen.recorder.utils.image.filter.FilterParams;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class FilterTransformation extends BitmapTransformation {

	private Context appContext;
	private int filterStrength = 1;
	private int filterRadius = 7;

	public FilterTransformation(Context context,int strength, int radius) {
		super();
		// The application context is kept so the transformation does not hold on to an activity.
		appContext = context.getApplicationContext();
		filterStrength = strength;
		filterRadius = radius;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
		return applyFilter(pool, source, outWidth, outHeight);
	}

	private Bitmap applyFilter(BitmapPool pool, Bitmap src,  int outWidth, int outHeight) {
		 Bitmap result = null;
		 
		 if(src != null) {
			 FilterParams params = new FilterParams();
			 // The filter works at the source's full size; scaling happens only afterwards.
			 params.width = src.getWidth();
			 params.height = src.getHeight();
			 params.strength = filterStrength;
			 params.radius = filterRadius;
			 Bitmap filtered = FilterEngine.apply(appContext, src, params);
			 // A null filter result leaves the returned bitmap null.
			 if (filtered != null) {
				 result = TransformationUtils.fitCenter(pool, filtered, outWidth, outHeight);
				 // fitCenter may hand back the filtered bitmap itself when it already fits; only
				 // an intermediate that is no longer returned is recycled.
				 if(filtered != result) {
					 filtered.recycle();
				 }
			 }
		 }

		return result;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		String key = FilterTransformation.class.getName() + ".strength=" + filterStrength + ".radius=" + filterRadius;
		messageDigest.update(key.getBytes(Charset.forName("UTF-8")));
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FilterTransformation)) {
			return false;
		}
		FilterTransformation other = (FilterTransformation) o;
		return filterStrength == other.filterStrength && filterRadius == other.filterRadius;
	}

	@Override
	public int hashCode() {
		// Example: strength 1 and radius 7 give (h*31+1)*31+7, where h is the hash of the class
		// name.
		return (FilterTransformation.class.getName().hashCode() * 31 + filterStrength) * 31 + filterRadius;
	}

}
