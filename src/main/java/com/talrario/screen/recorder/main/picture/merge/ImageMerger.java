/*
 * Stitches a row range from each of several image files, top to bottom, into one JPEG at
 * targetPath. mergeImages validates the inputs and reads only image bounds. It skips files that do
 * not decode and swaps or clamps each range. mergeBitmaps scales every image to the widest width
 * and, when the total pixels exceed maxPixelCount, divides all scales by a shared integer. It then
 * streams the output one row at a time through JpegWriter. The result is the target path, or null
 * when nothing decodes or the writer cannot be created.
 */
package com.talrario.screen.recorder.main.picture.merge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.talrario.screen.recorder.main.picture.image.ImageFilter;
import com.talrario.screen.recorder.main.picture.image.ImageInfo;
import com.talrario.screen.recorder.main.picture.image.JpegWriter;
import com.talrario.screen.recorder.main.picture.image.PixelRow;
import com.talrario.screen.recorder.main.picture.image.PixelRowWriter;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.Size;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageMerger {
	/**
	 * Default cap of 2048 × 2048 = 4,194,304 output pixels.
	 */
	private int maxPixelCount = 2048 * 2048;
	private String targetPath;

    /**
     * @param maxSize The unit is megabyte
     */
    public void setMaxPixelCount(int maxSize){
        // Megabytes become pixels by halving: 8 gives 8 × 1024 × 1024 / 2 = 4,194,304; a result of
        // zero or less turns off downscaling.
        this.maxPixelCount = maxSize * 1024 * 1024 / 2;
    }

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	public String mergeImages(List<String> bitmaps, List<Pair<Integer, Integer>> topBottom) {
		return mergeImages(bitmaps, topBottom, null);
	}

	public String mergeImages(List<String> bitmaps, List<Pair<Integer, Integer>> topBottom, MergeProgressListener progressListener) {
		checkListNotNull(bitmaps);
		checkListNotNull(topBottom);
		if (bitmaps.size() != topBottom.size()) {
			throw new IllegalArgumentException("Bitmap's list size should equals to topBottom's list.");
		}
		if (targetPath == null) {
			throw new IllegalArgumentException("You should set target image path first.");
		}

		List<Size> temp = new ArrayList<Size>();
		List<String> newBitmaps = new ArrayList<String>();
		List<Pair<Integer, Integer>> newTopBottom = new ArrayList<Pair<Integer, Integer>>();
		for (int i=0; i<bitmaps.size(); i++) {
			String imgPath = bitmaps.get(i);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgPath, options);
			// With inJustDecodeBounds only the size is read; a zero dimension drops the file and
			// its range together so the three lists stay aligned.
			if (options.outHeight == 0 || options.outWidth == 0) {
				Logger.info("BitmapMingler", "imgPath "+imgPath+"can not decode");
				continue;
			}

			Pair<Integer, Integer> tb = topBottom.get(i);
			Size size = new Size(options.outWidth, options.outHeight);
			
			int top = tb.first;
			int bottom = tb.second;
			// A reversed range is swapped and then clamped to the image: (500, -20) on a 400-tall
			// image becomes (0, 400).
			if (top > bottom) {
				int swap = top;
				top = bottom;
				bottom = swap;
			}
			if (top < 0) {
				top = 0;
			}
			if (bottom > size.getHeight()) {
				bottom = size.getHeight();
			}
			
			temp.add(size);
			newBitmaps.add(imgPath);
			newTopBottom.add(new Pair<Integer, Integer>(top, bottom));
		}
		if (newBitmaps.size() == 0) {
			return null; 
		}
		
		return mergeBitmaps(temp, newBitmaps, newTopBottom, progressListener);
	}
	
	private String mergeBitmaps(List<Size> sizes, List<String> bitmaps, List<Pair<Integer, Integer>> topBottom, MergeProgressListener progressListener) {
		int maxWidth = 0;
		
		int bsize = bitmaps.size();
		for (int i=0; i<bsize; i++) {
			maxWidth = Math.max(maxWidth, sizes.get(i).getWidth());
		}
		
		List<Float> scaleRatio = new ArrayList<Float>();
		for (int i=0; i<bsize; i++) {
			// Narrower images are widened to match: width 720 against maxWidth 1080 gives 1.5.
			scaleRatio.add(1.0f * maxWidth / sizes.get(i).getWidth());
		}
		
		int pixelCount = 0;
		for (int i=0; i<bsize; i++) {
			Pair<Integer, Integer> tb = topBottom.get(i);
			if (tb == null) {
				continue;
			}
			int top = tb.first;
			int bottom = tb.second;
			float newHeight = (bottom - top) * scaleRatio.get(i);
			pixelCount += (int) newHeight * maxWidth;
		}

		int swCount = 1;
		int adjustWidth = maxWidth;
		if (pixelCount > maxPixelCount && maxPixelCount > 0) {
			// n divides both width and height, so the area shrinks by n²: 1080 × 20,000 = 21.6M
			// pixels is 5.15 × the cap, sqrt 2.27, n = 3, width 360.
			int n = (int)Math.ceil(Math.sqrt(1.f * pixelCount / maxPixelCount));
			adjustWidth = maxWidth / n;
			swCount = n;
		}
		
		for (int i=0; i<bitmaps.size(); i++) {
			Pair<Integer, Integer> tb = topBottom.get(i);
			if (tb == null) {
				continue;
			}
			
			// The shared divisor is folded into each ratio, and the range is converted to scaled
			// rows with truncation.
			float newScaleRatio = scaleRatio.get(i) / swCount;
			scaleRatio.set(i, newScaleRatio);
			
			int top = tb.first;
			int bottom = tb.second;
			top = (int)(top * newScaleRatio);
			bottom = (int)(bottom * newScaleRatio);
			topBottom.set(i, new Pair<Integer, Integer>(top, bottom));
		}
		
		//Calculate the height of cut bitmap which has same width as wished 
		int height = 0;
		// The sum of the scaled ranges is the JPEG height, so it must match the number of rows
		// written below.
		for (int i=0; i<topBottom.size(); i++) {
			Pair<Integer, Integer> tb = topBottom.get(i);
			height += tb.second - tb.first;
		}
		
		Logger.info("BitmapMingler", "createBitmap width:"+adjustWidth);
		Logger.info("BitmapMingler", "createBitmap totalHeight:"+height);
		
		int quality = -1;
		JpegWriter jpegWriter = null;
		try {
			jpegWriter = new JpegWriter(new File(targetPath), new ImageInfo(adjustWidth, height, 8,
					false /* alpha */));
			jpegWriter.setQuality(quality);
			jpegWriter.setFilter(ImageFilter.FILTER_NONE);
		} catch (RuntimeException e) {
			return null;
		}

		// One row buffer is reused for every output row.
		int[] rgb = new int[adjustWidth];
		PixelRow pixelRow = new PixelRow(jpegWriter.encoder, rgb);
		int lastProgress = 0;
		int writtenRows = 0;
		for (int i=0; i<bitmaps.size(); i++) {
			Pair<Integer, Integer> tb = topBottom.get(i);
			Bitmap oriBitmap = BitmapFactory.decodeFile(bitmaps.get(i));
			
			float sr = scaleRatio.get(i);
			// The whole image is decoded and scaled, then rows offset to offset+rows-1 are copied
			// one at a time into rgb.
			Bitmap srcBitmap = Bitmap.createScaledBitmap(oriBitmap, (int)(oriBitmap.getWidth()*sr), (int)(oriBitmap.getHeight()*sr), false);
			int srcWidth = srcBitmap.getWidth();
			int offset = tb.first;
			int rows = tb.second - tb.first;
			Logger.info("BitmapMingler", "scaleRatio:"+sr);
			Logger.info("BitmapMingler", "scaled width:"+srcWidth);
			for (int j=0; j<rows; j++) {
				srcBitmap.getPixels(rgb, 0, adjustWidth, 0, offset+j, srcWidth, 1);
				PixelRowWriter.write(pixelRow, rgb);
				jpegWriter.writeRow(pixelRow);
				if (progressListener != null) {
					writtenRows++;
					// Counted only when a listener exists, and reported only when the whole
					// percent changes, so there are at most about 100 calls.
					int percent = writtenRows * 100 / height;
					if (percent != lastProgress) {
						progressListener.onProgress(percent);
						lastProgress = percent;
					}
				}
			}
			// Both bitmaps are recycled after each image, so only one source is held at a time.
			if (!srcBitmap.isRecycled()) {
				srcBitmap.recycle();
			}
			if (!oriBitmap.isRecycled()) {
				oriBitmap.recycle();
			}
		}
		// The writer is finished only after every row is written, then closed.
		jpegWriter.finish();
		jpegWriter.close();

		return targetPath;
	}
		
	private void checkListNotNull(List<?> list) {
		// Rejects a null list or any null element, naming its index.
		if (list == null) {
			throw new IllegalArgumentException("list should not be null!");
		}
		for (int i=0; i<list.size(); i++) {
			if (list.get(i) == null) {
				throw new IllegalArgumentException("The element index="+i+" in the list is null");
			}
		}
	}
}
