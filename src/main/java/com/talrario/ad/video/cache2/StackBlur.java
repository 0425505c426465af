/*
 * Blurs a bitmap with a stack blur, where each output pixel is a triangle-weighted average of its
 * neighbours within radius, kept as running sums so the cost per pixel does not grow with radius.
 * downscaleAndBlur shrinks the image first and then blurs that smaller bitmap in place through
 * stackBlur. stackBlur makes a horizontal pass from the pixel array into three channel arrays,
 * then a vertical pass from those arrays back into the pixel array. Both passes share one circular
 * stack and one cache of clamped indices. Alpha comes unchanged from the source pixels.
 */
package com.talrario.ad.video.cache2;

import android.graphics.Bitmap;

public class StackBlur {

  /**
   * Dividing both sides by 2.5 and truncating turns a 1000x600 bitmap into 400x240, and filter
   * false samples without smoothing; the scaled bitmap is the one that is then blurred in place.
   */
  public static Bitmap downscaleAndBlur(Bitmap source, int radius) {
    source = Bitmap.createScaledBitmap(source, (int)(source.getWidth() / 2.5F), (int)(source.getHeight() / 2.5F), false);
    return stackBlur(source, radius, true);
  }

  // Stack blur: a horizontal pass into separate channel arrays, then a vertical pass back into the pixels.
  // Works on the given bitmap when inPlace is set, otherwise on a mutable copy; a radius below 1 gives null.
  public static Bitmap stackBlur(Bitmap source, int radius, boolean inPlace) {
    Bitmap result;
    if (inPlace) {
        result = source;
    } else {
        result = source.copy(source.getConfig(), true);
    }
    if (radius < 1) {
        result = null;
    } else {
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        int pixelCount = width * height;
        int div = radius + radius + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        int[] clampedIndex = new int[Math.max(width, height)];
        // halfDiv equals radius+1, so divSum is (radius+1)^2, the total of the triangle weights:
        // radius 2 gives weights 1,2,3,2,1, which add to 9.
        int halfDiv = (div + 1) >> 1;
        int divSum = halfDiv * halfDiv;
        // Lookup table dividing a weighted sum by the total weight.
        int[] divTable = new int[divSum * 256];
        // A weighted sum never exceeds 255*divSum, so divSum*256 entries cover every index; the
        // table holds (radius+1)^2 * 256 ints.
        for (int i = 0; i < divSum * 256; i++) {
            divTable[i] = i / divSum;
        }
        // Circular buffer of the RGB values of the div samples now in the window; slot order
        // follows stackPointer, not x.
        int[][] stack = new int[div][3];
        int r1 = radius + 1;
        // rowStart is the first pixel of the current row; index walks every pixel in row-major
        // order as output is written.
        int rowStart = 0;
        int index = 0;
        for (int y = 0; y < height; y++) {
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            // Fills the window for x=0 and repeats the first pixel for positions left of the edge;
            // outsum holds the centre and the left half (i<=0), insum the right half, and rsum the
            // weighted total.
            for (int i = -radius; i <= radius; i++) {
                int pixel = pixels[Math.min(widthMax, Math.max(i, 0)) + index];
                int[] entry = stack[i + radius];
                entry[0] = (0xFF0000 & pixel) >> 16;
                entry[1] = (0xFF00 & pixel) >> 8;
                entry[2] = pixel & 0xFF;
                int weight = r1 - Math.abs(i);
                rsum += entry[0] * weight;
                gsum += entry[1] * weight;
                bsum += weight * entry[2];
                if (i > 0) {
                    rinsum += entry[0];
                    ginsum += entry[1];
                    binsum += entry[2];
                } else {
                    routsum += entry[0];
                    goutsum += entry[1];
                    boutsum += entry[2];
                }
            }
            int stackPointer = radius;
            // Each step writes the current average, then slides one pixel right: subtracting
            // outsum lowers every left weight by one, the oldest sample leaves, the new rightmost
            // sample joins insum, adding insum raises every right weight by one, and the new
            // centre moves from the in side to the out side.
            for (int x = 0; x < width; x++) {
                reds[index] = divTable[rsum];
                greens[index] = divTable[gsum];
                blues[index] = divTable[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                // Slot (stackPointer - radius) mod div holds the leftmost, oldest sample; it is
                // reused for the incoming pixel.
                int[] entry = stack[(stackPointer - radius + div) % div];
                routsum -= entry[0];
                goutsum -= entry[1];
                boutsum -= entry[2];
                // Incoming x positions are the same on every row, so they are computed on the
                // first row and cached; positions past the right edge repeat the last pixel.
                if (y == 0) {
                    clampedIndex[x] = Math.min(x + radius + 1, widthMax);
                }
                int pixel = pixels[clampedIndex[x] + rowStart];
                entry[0] = (0xFF0000 & pixel) >> 16;
                entry[1] = (0xFF00 & pixel) >> 8;
                entry[2] = pixel & 0xFF;
                rinsum += entry[0];
                ginsum += entry[1];
                binsum += entry[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackPointer = (stackPointer + 1) % div;
                // After the advance this slot is the new centre, which now counts on the outgoing
                // side.
                int[] next = stack[stackPointer % div];
                routsum += next[0];
                goutsum += next[1];
                boutsum += next[2];
                rinsum -= next[0];
                ginsum -= next[1];
                binsum -= next[2];
                index++;
            }
            rowStart += width;
        }
        // Vertical pass: the same sliding sums run down each column, reading the horizontally
        // blurred channels.
        for (int x = 0; x < width; x++) {
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            // Starts radius rows above the image; max(0, ...) maps every row above the top onto
            // row 0.
            int rowOffset = -radius * width;
            for (int i = -radius; i <= radius; i++) {
                int sourceIndex = Math.max(0, rowOffset) + x;
                int[] entry = stack[i + radius];
                entry[0] = reds[sourceIndex];
                entry[1] = greens[sourceIndex];
                entry[2] = blues[sourceIndex];
                int weight = r1 - Math.abs(i);
                rsum += reds[sourceIndex] * weight;
                gsum += greens[sourceIndex] * weight;
                bsum += blues[sourceIndex] * weight;
                if (i > 0) {
                    rinsum += entry[0];
                    ginsum += entry[1];
                    binsum += entry[2];
                } else {
                    routsum += entry[0];
                    goutsum += entry[1];
                    boutsum += entry[2];
                }
                // rowOffset stops at the last row, so window positions past the bottom reuse it:
                // with height 3 and radius 4, i = 2, 3 and 4 all read row 2.
                if (i < heightMax) {
                    rowOffset += width;
                }
            }
            int target = x;
            int stackPointer = radius;
            for (int y = 0; y < height; y++) {
                // Keeps the pixel's original alpha byte and packs the three averaged channels
                // below it.
                pixels[target] = (0xFF000000 & pixels[target]) | divTable[rsum] << 16 | divTable[gsum] << 8 | divTable[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] entry = stack[(stackPointer - radius + div) % div];
                routsum -= entry[0];
                goutsum -= entry[1];
                boutsum -= entry[2];
                // Cached on the first column as row offsets, min(y+radius+1, heightMax)*width, and
                // reused for every other column.
                if (x == 0) {
                    clampedIndex[y] = Math.min(y + r1, heightMax) * width;
                }
                int sourceIndex = clampedIndex[y] + x;
                entry[0] = reds[sourceIndex];
                entry[1] = greens[sourceIndex];
                entry[2] = blues[sourceIndex];
                rinsum += entry[0];
                ginsum += entry[1];
                binsum += entry[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackPointer = (stackPointer + 1) % div;
                int[] next = stack[stackPointer];
                routsum += next[0];
                goutsum += next[1];
                boutsum += next[2];
                rinsum -= next[0];
                ginsum -= next[1];
                binsum -= next[2];
                target += width;
            }
        }
        // Writes the blurred pixels into result, which is the source bitmap itself when inPlace is
        // set.
        result.setPixels(pixels, 0, width, 0, 0, width, height);
    }
    return result;
  }
}
