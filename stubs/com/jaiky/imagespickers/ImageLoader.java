// Stand-in for ImagesPickers (com.jaiky.imagespickers.ImageLoader): only the members this app calls.
package com.jaiky.imagespickers;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/** How the picker draws an image; the app implements it. */
public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
