/*
 * Screen for reporting the user named by the "pcUsername" intent extra. It sets up the title bar
 * and the input hint. On submit it checks that the text isn't blank, then sends a JSON body with
 * "tousername" and "content" to ReportPresenter. The methods implemented from IStringView let the
 * presenter show and dismiss the loading dialog, show toasts and deliver the result. A non-null
 * result shows a thank-you toast and closes the screen.
 */
package com.syterex.medicalapparatus.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.ReportPresenter;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：投诉举报页面
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener,
        IStringView {
    private ReportPresenter reportPresenter;
    RelativeLayout titlebar;
    EditText mEdit;
    Button mBtnSubmit;
    //加载条
    private LoadingDialog loadingDialog;
    private String pcUsername;

    public ReportActivity() {
        // Built in the constructor, before any lifecycle callback, with this activity passed for
        // both presenter parameters.
        reportPresenter = new ReportPresenter(this, this);
    }


    @Override
    protected int getLayout() {
        // Supplies the layout whose feedback_mEdit and feedback_btn ids the binding class looks
        // up.
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {

    }

    /**
     * pcUsername is null when the extra is absent. loadingDialog is only created here, so
     * showLoading and closeLoading depend on this having run first.
     */
    @Override
    protected void initView() {
        //获取传过来的pcUsername
        pcUsername = getIntent().getStringExtra("pcUsername");

        //加载加载条
        loadingDialog = new LoadingDialog(this, true);
        //加载titlebar
        new TitlebarBuildUtils(titlebar).setLeftIcon(R.mipmap.icon_back).setLeftText("投诉举报")
                .setLeftIconListening(this).setLeftTextListening(this);

        // The hint is set in code, so it replaces any hint in the layout.
        mEdit.setHint("请输入投诉和反馈的详细内容");
    }

    @Override
    protected void initListener() {
        mBtnSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        JSONObject jsonObject = new JSONObject();
        switch (view.getId()) {
            case R.id.feedback_btn:
                //非空检测
                if (TextUtils.isEmpty(mEdit.getText().toString().trim())) {
                    // Because of trim, text made only of spaces is rejected here the same way as
                    // an empty field.
                    showToast("请输入您的举报内容");
                    return;
                }
                //将所有的参数转换成JSON参数
                try {
                    // With org.json, putting a null value removes the key, so a missing pcUsername
                    // sends a body with no "tousername".
                    jsonObject.put("tousername", pcUsername);
                    jsonObject.put("content", mEdit.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The presenter receives the serialized string, not the JSONObject.
                reportPresenter.getFeedback(jsonObject.toString());
                break;
            // The title bar's back icon and its text both use this listener, so either one closes
            // the screen.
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
        ToastUtils.showToast(this, msg);
    }


    @Override
    public void showStringResult(String result) {
        // A null result leaves the screen open and shows no message.
        if (result == null) {
            return;
        }
        showToast("非常感谢您提的举报内容！内容已经提交给网站客服人员！");
        finish();
    }
}
