// Stand-in for ImagePicker 0.x (com.lzy.imagepicker.loader.ImageLoader): only the members this app calls.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * How the picker draws images; the app supplies one (backed by Glide) through
 * ImagePicker.setImageLoader.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
