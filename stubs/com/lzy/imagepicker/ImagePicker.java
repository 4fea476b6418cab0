// Stand-in for ImagePicker 0.x (com.lzy.imagepicker.ImagePicker): only the members this app calls.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * The picker's shared settings. ImageGridActivity returns its pick with RESULT_CODE_ITEMS and an
 * ArrayList of ImageItem under EXTRA_RESULT_ITEMS.
 */
public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker instance;

    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private boolean showCamera = true;
    private boolean crop = true;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }
}
