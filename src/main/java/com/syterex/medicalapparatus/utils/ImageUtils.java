package com.syterex.medicalapparatus.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap decoding.
 */
public class ImageUtils {

    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 1280;

    /**
     * Decodes the image file at path, downsampled by a power of two so that it is no larger than
     * about 720 x 1280 pixels. Returns null when the file cannot be decoded.
     */
    public static Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= MAX_WIDTH || options.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
