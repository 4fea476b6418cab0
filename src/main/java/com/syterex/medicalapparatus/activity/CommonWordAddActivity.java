/*
 * Screen for typing a new common phrase of at most 140 characters and sending it to the server.
 * The title bar's back icon and back text close the screen. Its right-hand text packs the typed
 * text into a JSON object under "word" and hands it to the presenter. The presenter answers
 * through the IStringView callbacks, which show or hide the loading dialog and, on a non-empty
 * result, return RESULT_OK to the caller and finish.
 */
package com.syterex.medicalapparatus.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.CommonWordAddPresenter;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonWordAddActivity extends BaseActivity implements View.OnClickListener, IStringView {


    RelativeLayout titlebar;
    EditText mEditContent;
    TextView mTvNum;
    private LoadingDialog loadingDialog;
    /**
     * Both constructor arguments are this activity, which implements IStringView for the
     * presenter's replies.
     */
    private CommonWordAddPresenter presenter = new CommonWordAddPresenter(this,this);
    @Override
    protected int getLayout() {
        return R.layout.activity_commonword_update;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar).setLeftText("新增常用语")
                .setLeftIcon(R.mipmap.icon_back)
                .setRightText("完成")
                .setLeftIconListening(this)
                .setLeftTextListening(this)
                .setRightTextListening(this);
        // showLoading and closeLoading check for null and for the dialog's current state, so a
        // repeated show or close does nothing.
        loadingDialog = new LoadingDialog(this,true);
    }

    @Override
    protected void initListener() {

        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Cuts anything past 140 characters, so a 150-character paste is trimmed back to
                // 140. The delete fires this watcher again, and that second pass sees length 140
                // and only refreshes the counter.
                if (s.length()>140){
                    s.delete(140,s.length());
                }
                // The counter shows characters left: 30 typed gives "110/140".
                int num = 140-s.length();
                mTvNum.setText(String.valueOf(num)+"/140");

            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:

                JSONObject jsonObject = new JSONObject();
                try{
                    // The text is sent as typed, even when empty; a JSONException is only logged,
                    // leaving the object without the key.
                    jsonObject.put("word",mEditContent.getText().toString());
                }catch (JSONException e){
                    e.printStackTrace();
                }

                presenter.AddWord(jsonObject.toString());

                break;

        }

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLoading() {

        if (loadingDialog!=null&&!loadingDialog.isShowing()){

            loadingDialog.show();

        }

    }

    @Override
    public void closeLoading() {

        if (loadingDialog!=null&&loadingDialog.isShowing()){

            loadingDialog.dismiss();

        }

    }

    @Override
    public void showStringResult(String result) {
        // A null or empty result leaves the screen open. Otherwise the caller gets RESULT_OK; the
        // list screen reloads from page 1 on request code 2.
        if (TextUtils.isEmpty(result)){
            return;
        }

        setResult(RESULT_OK,new Intent());
        finish();

    }
}
