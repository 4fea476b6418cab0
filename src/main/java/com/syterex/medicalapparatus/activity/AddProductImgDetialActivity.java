/*
 * Keeps the product's photo URLs in one list, images, which every part of the screen shares.
 * initData fills it from the intent, the upload callback appends to it, the grid's delete mark
 * removes from it, and Save joins it for both the request and the result. Two presenters do the
 * network work and answer asynchronously through the IStringView and IProductDetialView callbacks
 * implemented here. Their showLoading and closeLoading calls drive one LoadingDialog.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.ProductBean;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.customview.MyGlideLoader;
import com.syterex.medicalapparatus.mvp.iface.IProductDetialView;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.ProductImgUploadPresenter;
import com.syterex.medicalapparatus.mvp.presenter.UpdateProductPresenter;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.FileUtils;
import com.syterex.medicalapparatus.utils.ImageUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品图片: the photos of one product (extras "proid" and "image", the URLs joined by "|"), from
 * AddProductImgActivity. A picked photo is uploaded at once and added to the grid; a photo's
 * delete mark drops it. Save stores the list on the product and returns RESULT_OK with "images"
 * (the URLs joined by "|", "" when none are left).
 */
public class AddProductImgDetialActivity extends BaseActivity implements View.OnClickListener, IStringView, IProductDetialView {

    /**
     * Request code for the image picker, checked in onActivityResult.
     */
    private static final int REQUEST_CODE = 1001;

    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.add_photo)
    ImageView mAddImageView;
    @BindView(R.id.keep_btn)
    TextView btnKeep;
    @BindView(R.id.myGridView)
    GridView mGridView;

    /**
     * Product id from the intent; 0 when the extra is absent. It is sent as "proid" when uploading
     * and as "id" when saving.
     */
    private int proid;
    /**
     * Photo URLs in display order, the single source for the grid and for the saved "|"-joined
     * string.
     */
    private List<String> images = new ArrayList<>();
    private ImgAdapter imgAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Both presenters are given this activity as their view, so their results come back through
     * showStringResult and showProductDetialResult.
     */
    private ProductImgUploadPresenter uploadPresenter = new ProductImgUploadPresenter(this, this);
    private UpdateProductPresenter updateProductPresenter = new UpdateProductPresenter(this, this);

    @Override
    protected int getLayout() {
        return R.layout.activity_add_product_img_detial;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, true);
        new TitlebarBuildUtils(titlebar)
                .setLeftText("产品图片")
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftTextListening(this)
                .setLeftIconListening(this);
    }

    @Override
    protected void initData() {
        proid = getIntent().getIntExtra("proid", 0);
        String image = getIntent().getStringExtra("image");
        // Splits the incoming string and drops blank pieces after trimming. For example, "a.jpg|
        // |b.jpg " yields [a.jpg, b.jpg], and null or "" leaves the list empty.
        if (!TextUtils.isEmpty(image)) {
            for (String item : image.split("\\|")) {
                if (!TextUtils.isEmpty(item.trim())) {
                    images.add(item.trim());
                }
            }
        }
        imgAdapter = new ImgAdapter(this);
        mGridView.setAdapter(imgAdapter);

        // ImagePicker is a shared instance, so these settings stay in force for any later picker
        // use in the app. Single mode, camera shown and no crop.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(false);
        imagePicker.setImageLoader(new MyGlideLoader());
    }

    @Override
    protected void initListener() {
        mAddImageView.setOnClickListener(this);
        btnKeep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_photo:
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE);
                break;
            // Sends the whole current list as the product's image field. An empty list sends "".
            case R.id.keep_btn:
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", proid);
                    jsonObject.put("image", TextUtils.join("|", images));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reply comes back through showProductDetialResult.
                updateProductPresenter.UpdateProduct(jsonObject.toString());
                break;
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick with data is handled. Cancelling the picker, or any other request,
        // leaves the list unchanged.
        if (requestCode != REQUEST_CODE || resultCode != ImagePicker.RESULT_CODE_ITEMS || data == null) {
            return;
        }
        ArrayList<ImageItem> selectImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        if (selectImages == null || selectImages.isEmpty()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("proid", proid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Multi mode is off, so only the first picked item is used. A null file from compression
        // is reported as a failed upload and nothing is sent.
        File file = FileUtils.compressImage(ImageUtils.getimage(selectImages.get(0).path));
        if (file == null) {
            ToastUtils.showToast(this, "图片上传失败");
            return;
        }
        // The form carries two parts: "jsonstr", the product id passed through AesUtils.AesString,
        // and "image", the file under its own name.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("jsonstr", AesUtils.AesString(jsonObject.toString()));
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("image", file.getName(), requestFile);
        // The URL comes back through showStringResult.
        uploadPresenter.uploadImg(builder.build().parts());
    }

    /**
     * The uploaded photo's URL; null when the upload failed.
     */
    @Override
    public void showStringResult(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(this, "图片上传失败");
            return;
        }
        // Appends the new URL and rebinds the grid, so the photo shows before Save. It is not
        // stored on the product until Save succeeds.
        images.add(url);
        imgAdapter.notifyDataSetChanged();
    }

    /**
     * The product as saved; null when saving failed (the screen stays open).
     */
    @Override
    public void showProductDetialResult(ProductBean bean) {
        if (bean == null) {
            return;
        }
        ToastUtils.showToast(this, "图片保存成功");
        Intent data = new Intent();
        // Returns the same "|"-joined list that was just saved, so the caller can refresh without
        // reloading.
        data.putExtra("images", TextUtils.join("|", images));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showLoading() {
        // Guards against showing the dialog twice when both requests are in flight, and against
        // dismissing it when it is not showing.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        // Empty messages are dropped rather than shown as blank toasts.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(this, msg);
        }
    }

    /**
     * The photo grid: each cell shows one photo and a delete mark.
     */
    private class ImgAdapter extends BaseAdapter {

        /**
         * Context for inflating cells and for Glide. Here it is always this activity.
         */
        private Context context;

        ImgAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reads the activity's images list directly, so any change to it needs
            // notifyDataSetChanged to reach the grid.
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused. The image and the delete listener are set again on every
            // call, so a reused cell never keeps the previous position.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_product_img, parent, false);
            }
            ImageView img = convertView.findViewById(R.id.item_product_img);
            ImageView del = convertView.findViewById(R.id.item_product_img_del);
            // The same placeholder is shown while loading and when a URL fails to load.
            RequestOptions options = new RequestOptions().error(R.mipmap.medicin_defult)
                    .placeholder(R.mipmap.medicin_defult);
            Glide.with(context).load(images.get(position)).apply(options).into(img);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing shifts the later photos down one place. Rebinding the whole grid
                    // gives every cell its new position.
                    images.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
