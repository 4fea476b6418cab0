/*
 * Edit screen for one existing common phrase, limited to 140 characters. It reads the phrase id
 * and text from the starting intent and shows the text with the cursor at its end. The right-hand
 * title action sends the id and the current text as JSON through CommonWordUpdatePresenter. On a
 * non-empty reply, the edited text goes back under "word" with RESULT_OK, and the list screen
 * writes it into the row it remembered.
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
import com.syterex.medicalapparatus.mvp.presenter.CommonWordUpdatePresenter;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonWordUpdateActivity extends BaseActivity implements View.OnClickListener, IStringView {

    RelativeLayout titlebar;
    EditText mEditContent;
    TextView mTvNum;
    private String word = "";
    /**
     * Set to 0 when the intent carries no "id" extra.
     */
    private int id;
    private CommonWordUpdatePresenter presenter = new CommonWordUpdatePresenter(this,this);
    private LoadingDialog loadingDialog;
    @Override
    protected int getLayout() {
        return R.layout.activity_commonword_update;
    }

    @Override
    protected void initData() {

        id = getIntent().getIntExtra("id",0);
        word = getIntent().getStringExtra("word");
        mEditContent.setText(word);
        // getStringExtra returns null when the extra is absent; this check keeps setSelection from
        // calling length on null and puts the cursor after the last character otherwise.
        if (!TextUtils.isEmpty(word)){

            mEditContent.setSelection(word.length());

        }
    }

    @Override
    protected void initView() {
        new TitlebarBuildUtils(titlebar).setLeftText("编辑")
                .setLeftIcon(R.mipmap.icon_back)
                .setRightText("完成")
                .setLeftIconListening(this)
                .setLeftTextListening(this)
                .setRightTextListening(this);
        
        loadingDialog = new LoadingDialog(this,true);
    }

    @Override
    protected void initListener() {
        // Sets the counter from the text now in the box, because the watcher added below reacts
        // only to later edits: a 20-character phrase shows "120/140".
        int num = 140-mEditContent.getText().toString().length();
        mTvNum.setText(String.valueOf(num)+"/140");

        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same 140-character cap as the add screen; the delete runs this watcher once
                // more, and that second pass only updates the counter.
                if (s.length()>140){
                    s.delete(140,s.length());
                }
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
                // The id from the intent names the phrase; the text is sent as it stands, even if
                // empty or unchanged.
                jsonObject.put("id",id);
                jsonObject.put("word",mEditContent.getText().toString());
            }catch (JSONException e){
                e.printStackTrace();
            }

            presenter.updateWord(jsonObject.toString());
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
        // A null or empty reply keeps the screen open.
        if (TextUtils.isEmpty(result)){
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("word",mEditContent.getText().toString());
        setResult(RESULT_OK,intent);
        finish();
    }
}
