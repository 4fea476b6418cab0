/*
 * Adapts Glide to the image picker library's ImageLoader interface, loading each image path or URL
 * into the given ImageView and showing a default placeholder until the image arrives.
 */
package com.syterex.medicalapparatus.customview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaiky.imagespickers.ImageLoader;
import com.syterex.medicalapparatus.R;

/**
 * Glide 图片加载
 */
public class GlideLoader implements ImageLoader {
    private static final long serialVersionUID = 1L;

    /**
     * 加载图片
     */
    @Override
    public void displayImage(Context context, String img, ImageView mImagView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.global_img_default);
        Glide.with(context).load(img).apply(options).into(mImagView);
    }
}
