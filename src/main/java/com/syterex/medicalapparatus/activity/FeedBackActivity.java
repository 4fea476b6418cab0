/*
 * Collects free-text feedback and sends it with the stored user id through FeedbackPresenter,
 * which reports back through the IStringView callbacks. The submit button and the title-bar back
 * controls share one click handler. A non-null string result confirms the submission with a toast
 * and closes the screen.
 */
package com.syterex.medicalapparatus.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.FeedbackPresenter;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * 描述：意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener,IStringView{
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.feedback_mEdit)
    EditText mEdit;
    @BindView(R.id.feedback_btn)
    Button mBtnSubmit;
    private LoadingDialog loadingDialog;

    /**
     * Built at field initialisation, with this activity as both the view callbacks and the
     * context.
     */
    private FeedbackPresenter feedbackPresenter=new FeedbackPresenter(this,this);
    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        // Created in initView so that showLoading and closeLoading, driven by the presenter, have
        // a dialog to act on.
        loadingDialog=new LoadingDialog(this,true);
        new TitlebarBuildUtils(titlebar)
                .setLeftIcon(R.mipmap.icon_back)
                .setLeftText("意见反馈")
                .setLeftIconListening(this)
                .setLeftTextListening(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mBtnSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.feedback_btn:
                String add= mEdit.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and nothing
                // is sent.
                if(TextUtils.isEmpty(add)){
                    showToast("请输入您的意见");
                    return;
                }
                JSONObject jsonObject=new JSONObject();
                try {
                    // userid falls back to 0 when none is stored; content re-reads and trims the
                    // field, so it matches the value just checked.
                    jsonObject.put("userid",MyApplication.spUtilsInfo.getInt("userid",0));
                    jsonObject.put("content",mEdit.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                feedbackPresenter.getFeedback(jsonObject.toString());
                break;
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void closeLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this,msg);
    }

    @Override
    public void showStringResult(String result) {
        // A null result leaves the screen open so the user can retry; any other value, even an
        // empty string, counts as success.
        if(result==null)return;
        showToast("非常感谢您的宝贵意见！您的意见已经提交给网站客服人员！");
        finish();
    }
}
