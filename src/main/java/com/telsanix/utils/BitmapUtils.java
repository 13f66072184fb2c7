/*
 * Decodes a byte array into a bitmap scaled down toward a requested size. A bounds-only pass reads
 * the dimensions, a sample size is picked from them, and a second pass decodes the pixels with it.
 */
package com.telsanix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000x3000 request against 800x600 is landscape, so inSampleSize =
        // round(3000/600) = 5. An image no larger than the request in both dimensions keeps 1.
        if (height > reqHeight || width > reqWidth) {

            // Landscape images scale by the height ratio, portrait images by the width ratio
            if(width>height){
            	final int heightRatio = Math.round((float) height / (float) reqHeight);
                inSampleSize = heightRatio;
            }else{
            	final int widthRatio = Math.round((float) width / (float) reqWidth); 
                inSampleSize = widthRatio;
            }
        }
        return inSampleSize;
        
    }

    public static Bitmap decodeSampledBitmap(byte[] bytes, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        // inJustDecodeBounds must be false again before the second decode, or no bitmap is
        // returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inPurgeable = true;
        options.inInputShareable = false;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
