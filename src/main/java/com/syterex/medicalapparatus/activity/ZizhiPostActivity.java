/*
 * A form for creating or editing one certificate record: its name, start and end dates, a
 * long-term flag and one image. initData chooses the mode from the optional "bean" extra, filling
 * the fields and the record id when it is present. Dates are picked through a DatePickerDialog,
 * and the image through ImagePicker, whose result is compressed into the file field. On submit,
 * onClick validates the form, builds a multipart body from AES-encrypted JSON plus the optional
 * image, and hands its parts to the presenter. A non-empty reply in showStringResult posts
 * AnyZizhiList so the list screen refreshes, then closes this screen.
 */
package com.syterex.medicalapparatus.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.ZizhiBean;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.customview.MyGlideLoader;
import com.syterex.medicalapparatus.eventbus.AnyZizhiList;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.ZizhiPostPresenter;
import com.syterex.medicalapparatus.utils.AesUtils;
import com.syterex.medicalapparatus.utils.FileUtils;
import com.syterex.medicalapparatus.utils.ImageUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ZizhiPostActivity extends BaseActivity implements View.OnClickListener, IStringView {

    RelativeLayout titlebar;
    EditText mEditName;
    TextView mTvStart;
    TextView mTvEnd;
    RelativeLayout rlPost;
    ImageView mIvImage;
    Button mBtnSubmit;
    TextView mTvzhizhao;
    CheckBox mCbchangqi;
    /**
     * Zero marks a new record. initData copies an edited record's id here, getJsonString sends it,
     * and the submit check uses zero to decide whether an image is required.
     */
    private int id = 0;
    private ZizhiBean bean;
    /**
     * Holds the compressed picked image, or null when none has been picked or compression failed;
     * onClick attaches it to the upload only when it is set.
     */
    private File file = null;
    /**
     * Matched against the request code in onActivityResult when the picker returns.
     */
    private static final int REQUEST_CODE = 1001;
    private LoadingDialog loadingDialog;
    private ZizhiPostPresenter zizhiPostPresenter = new ZizhiPostPresenter(this, this);

    @Override
    protected int getLayout() {
        return R.layout.activity_zizhipost;
    }

    @Override
    protected void initView() {
        TitlebarBuildUtils titlebarBuildUtils = new TitlebarBuildUtils(titlebar);
        titlebarBuildUtils.setLeftText("资质认证").setLeftIcon(R.mipmap.icon_back).setLeftTextListening(this).setLeftIconListening(this);
        loadingDialog = new LoadingDialog(this, true);
    }

    @Override
    protected void initData() {
        bean = (ZizhiBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            mTvzhizhao.setVisibility(View.VISIBLE);
        } else {
            // Dates from the record are in the form decoded by getDate; a missing date shows the
            // placeholder that submit validation checks for.
            mTvStart.setText(TextUtils.isEmpty(bean.getZsstart()) ? "请选择" : getDate(bean.getZsstart()));
            mTvEnd.setText((TextUtils.isEmpty(bean.getZsend()) ? "请选择" : getDate(bean.getZsend())));
            if (TextUtils.isEmpty(bean.getZsimage()))
                mTvzhizhao.setVisibility(View.VISIBLE);
            else
                Glide.with(this).load(bean.getZsimage()).into(mIvImage);
            if (!TextUtils.isEmpty(bean.getZsname())) {
                mEditName.setText(bean.getZsname());
                mEditName.setSelection(bean.getZsname().length());
                // These three names are locked from editing; any other name stays editable.
                if (bean.getZsname().equals("营业执照") || bean.getZsname().equals("生产许可证") || bean.getZsname().equals("经营许可证")) {
                    mEditName.setEnabled(false);
                }
            }
            // The far-future end value that getJsonString writes for long-term certificates is
            // recognised here, which ticks the checkbox and hides the end date.
            if (!TextUtils.isEmpty(bean.getZsend()) && getDate(bean.getZsend()).equals("9999-12-31")) {
                mCbchangqi.setChecked(true);
                mTvEnd.setVisibility(View.GONE);
            }

            id = bean.getId();
        }

        // getInstance returns a shared picker, so these settings (camera allowed, one image, no
        // crop) apply to the ImageGridActivity started from rlPost.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(false);
        imagePicker.setImageLoader(new MyGlideLoader());
    }

    @Override
    protected void initListener() {
        mTvStart.setOnClickListener(this);
        mTvEnd.setOnClickListener(this);
        rlPost.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mCbchangqi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zizhiStartTv:
                // A value of -1 tells showDatePickDlg to use today's value for that part; if
                // parsing throws, parts read before the failure keep their values and the rest
                // stay -1.
                int year = -1;
                int month = -1;
                int day = -1;
                if (!mTvStart.equals("请选择")) {
                    try {
                        year = Integer.parseInt(mTvStart.getText().toString().split("\\-")[0]);
                        // The text is read as year-month-day. DatePicker months start at 0, so 1
                        // is subtracted here and the dialog callback adds it back; text with month
                        // 3 opens the picker at index 2.
                        month = Integer.parseInt(mTvStart.getText().toString().split("\\-")[1]) - 1;
                        day = Integer.parseInt(mTvStart.getText().toString().split("\\-")[2]);
                    } catch (NumberFormatException e) {
                    }
                }
                showDatePickDlg(mTvStart, year, month, day);
                break;

            case R.id.zizhiEndTv:
                int year1 = -1;
                int month1 = -1;
                int day1 = -1;
                if (!mTvEnd.equals("请选择")) {
                    try {
                        year1 = Integer.parseInt(mTvEnd.getText().toString().split("\\-")[0]);
                        month1 = Integer.parseInt(mTvEnd.getText().toString().split("\\-")[1]) - 1;
                        day1 = Integer.parseInt(mTvEnd.getText().toString().split("\\-")[2]);
                    } catch (NumberFormatException e) {
                    }
                }
                showDatePickDlg(mTvEnd, year1, month1, day1);
                break;

            // Only visibility changes here; the checked state is read again by the submit checks
            // and by getJsonString.
            case R.id.mCbchangqi:
                if (mCbchangqi.isChecked()) {
                    mTvEnd.setVisibility(View.GONE);
                } else {
                    mTvEnd.setVisibility(View.VISIBLE);
                }
                break;

            // The chosen image returns to onActivityResult under REQUEST_CODE.
            case R.id.rlPost:
                Intent intent = new Intent(ZizhiPostActivity.this, ImageGridActivity.class);

                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.add_btn:
                // The checks run in order and stop at the first failure with a toast: the name,
                // then the start date, then the end date unless the long-term box is ticked.
                if (mEditName.getText().toString().equals("")) {
                    ToastUtils.showToast(this, "请填写资质名称");
                    return;
                } else if (mTvStart.getText().toString().equals("请选择")) {
                    ToastUtils.showToast(this, "证书开始时间不能为空");
                    return;
                } else if (!mCbchangqi.isChecked()) {
                    if (mTvEnd.getText().toString().equals("请选择")) {
                        ToastUtils.showToast(this, "证书结束时间不能为空");
                        return;
                    }
                }
                // a new certificate needs an image, an existing one may keep its old image
                if (id == 0 && file == null) {
                    ToastUtils.showToast(this, "请选择要上传的图片");
                    return;
                }
                // The body is built only to obtain its parts. The presenter receives the jsonstr
                // field first, followed by the zhengshu file part when an image was picked.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                builder.addFormDataPart("jsonstr", getJsonString());
                if (file != null) {
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("zhengshu", file.getName(), body);
                }
                List<MultipartBody.Part> parts = builder.build().parts();
                zizhiPostPresenter.postZizhi(parts);
                break;
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showStringResult(String result) {
        // An empty reply is ignored and the screen stays open.
        if (TextUtils.isEmpty(result))
            return;
        ToastUtils.showToast(this, "上传成功");
        // Tells ZizhiListActivity, through its onMoonEvent subscriber, to reload before this
        // screen finishes.
        EventBus.getDefault().post(new AnyZizhiList());
        finish();
    }

    /**
     * Puts the id, both dates and the trimmed name into JSON, then encrypts the text with AesUtils
     * for the jsonstr form field.
     */
    private String getJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("zsstart", mTvStart.getText().toString());
            // A ticked long-term box replaces the end date with a fixed far-future value, which
            // initData recognises when the record is edited again.
            jsonObject.put("zsend", mCbchangqi.isChecked() ? "9999-12-31" : mTvEnd.getText().toString());
            jsonObject.put("zsname", mEditName.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the error is only printed, and the object built so far is still
        // encrypted and returned.
        return AesUtils.AesString(jsonObject.toString());

    }

    // extracts the millisecond value from a "/Date(...)/" string
    private String getDate(String times) {
        // Six characters are dropped from the front and two from the end; for "/Date(1234)/", of
        // length 12, substring(6, 10) gives "1234".
        String time = times.substring(6, times.length() - 2);
        // An inner value of "null" yields an empty string instead of a parse failure.
        if( time==null || time.isEmpty() || time.equals("null")){
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return (sdf.format(new Date(Long.valueOf(time))));
    }

    /**
     * A year, month or dat of -1 falls back to today's value from Calendar; month is 0-based, as
     * DatePicker expects.
     */
    protected void showDatePickDlg(final TextView textView, int year, int month, int dat) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(ZizhiPostActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Writes month + 1 without zero padding, so picker index 2 and day 5 end the text
                // as "-3-5", the form that onClick parses back.
                textView.setText(year + "-" + (month+1) + "-" + day);
            }
        }, year == -1 ? calendar.get(Calendar.YEAR) : year, month == -1 ? calendar.get(Calendar.MONTH) : month, dat == -1 ? calendar.get(Calendar.DAY_OF_MONTH) : dat);
        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on ImagePicker's items result code and this screen's request code; a cancelled
        // pick leaves file and the preview unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first image is used, matching the single-image mode set in initData.
                // The bitmap is loaded once for compression and again for the preview.
                file = FileUtils.compressImage(ImageUtils.getimage(images.get(0).path));
                // If compression returns null, file is now null, so the old preview stays but a
                // new record fails the image check on submit.
                if (file == null) return;
                mIvImage.setImageBitmap(ImageUtils.getimage(images.get(0).path));
            }
        }
    }
}
