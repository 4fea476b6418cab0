package com.syterex.medicalapparatus.customview;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanrenia.common.GlobalApplication;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * The image picker's loader, backed by Glide; paths are local files. Images are sized to the
 * ImageView.
 */
public class MyGlideLoader implements ImageLoader {

    /** Grid thumbnail, cropped to the cell. */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(new File(path)).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    /** Full preview, the whole image. */
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(new File(path)).apply(RequestOptions.fitCenterTransform()).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(GlobalApplication.getContext()).clearMemory();
    }
}
