/*
 * Shows one message's detail. The message id from the launching intent is sent as a small JSON
 * body through IntentionDetialPresenter, which calls back into showDetialResult, showLoading and
 * closeLoading. A successful result fills the content view with HTML text whose phone-like numbers
 * become tel: links, asks the NIM user service for the sender's account, and stores the sender's
 * contact numbers. The send-phone button splits those numbers into a list shown in a full-width
 * dialog, where tapping a row places a call once CALL_PHONE is granted; the copy button puts the
 * content text on the clipboard.
 */
package com.syterex.medicalapparatus.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.IntentionDetialBean;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.mvp.iface.IntentionDetialView;
import com.syterex.medicalapparatus.mvp.presenter.IntentionDetialPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.ScreenUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.lanrenia.common.utils.PermissionActivity;
import com.lanrenia.common.utils.PermissionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 留言详情
 */
public class IntentionMsgDetialActivity extends BaseActivity implements IntentionDetialView, View.OnClickListener {

    private IntentionDetialPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Message id read from the "id" extra, 0 when the extra is absent, and sent as the only field
     * of the detail request.
     */
    private int id;

    RelativeLayout titlebar;
    TextView mTvContent;
    TextView mTvCopy;
    TextView mTvsendPhone;
    private ArrayAdapter<String> mArrayAdapter;
    private ListView mListView;
    /**
     * Numbers shown in the dialog list; a row's position indexes straight into this list when a
     * call is placed.
     */
    private List<String> kefuList = new ArrayList<>();
    private Dialog mDialog;
    private String nimID;
    private String[] linkTelArray = null;
    /**
     * Pipe-separated contact numbers from the last successful detail result; stays null until one
     * arrives, which the send-phone click treats as "not public".
     */
    private String linkTel;

    /**
     * The presenter is built in the constructor with this activity as both context and view, so it
     * exists before any lifecycle callback runs.
     */
    public IntentionMsgDetialActivity() {
        presenter = new IntentionDetialPresenter(this, this);
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this, true);
        // The dialog is built once here and reused, with only its adapter replaced on each
        // send-phone click.
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.view_kefu_list);
        Window dialogWindow = mDialog.getWindow();
        // The list view lives inside the dialog's content, not the activity layout, so it is
        // looked up through the dialog window.
        mListView = dialogWindow.findViewById(R.id.kefu_listview);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is set to the full screen width and height wraps the list, overriding the dialog's
        // default size.
        lp.width = ScreenUtils.getScreenWidth(IntentionMsgDetialActivity.this); // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;       // 高度
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void initData() {
        id = getIntent().getIntExtra("id", 0);
        TitlebarBuildUtils titlebarBuildUtils = new TitlebarBuildUtils(titlebar);
        titlebarBuildUtils
                .setLeftIcon(R.mipmap.icon_back).setLeftText("留言详情")
                .setLeftIconListening(this)
                .setLeftTextListening(this);

        // The detail request needs id to be read first, so this call must stay after the
        // getIntExtra line.
        presenter.getDetial(getJsonString());
    }

    @Override
    public void initListener() {
        mTvCopy.setOnClickListener(this);

        mTvsendPhone.setOnClickListener(this);

        // mListView is only assigned in initView, so this listener relies on initView having run
        // first.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The call is placed only from hasPermission; if the permission is refused,
                // nothing happens.
                PermissionActivity.request(IntentionMsgDetialActivity.this, new String[]{Manifest.permission.CALL_PHONE}, "permission_call_phone", new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        // The captured row position i selects the same entry the adapter shows,
                        // because the adapter wraps kefuList directly.
                        intent.setData(Uri.parse("tel:" + kefuList.get(i)));
                        startActivity(intent);
                    }

                    @Override
                    public void noPermission() {

                    }
                });
            }
        });
    }

    public void copyToClipboard(String msg) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            // The clip label is fixed; only msg is copied, and the toast is shown only when the
            // clipboard service was found.
            ClipData clipData = ClipData.newPlainText("text", msg);
            cmb.setPrimaryClip(clipData);
            Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
            case R.id.img_left:
                finish();
                break;
            case R.id.send_phone_tv:
                // Null means no successful detail has set the numbers yet; an empty string passes
                // this check and yields an empty list in the dialog.
                if (linkTel == null) {
                    ToastUtils.showToast(IntentionMsgDetialActivity.this, "电话暂未公开");
                    return;
                }
                // Both the array and the list are reset so repeated taps rebuild the rows rather
                // than append duplicates.
                linkTelArray = null;
                kefuList.clear();
                if (!TextUtils.isEmpty(linkTel)) {
                    // split takes a regular expression, so the pipe is escaped to mean a literal
                    // separator; for example "111|222" gives two rows, "111" and "222".
                    linkTelArray = linkTel.split("\\|");
                    for (int i = 0; i < linkTelArray.length; i++) {
                        if (!linkTelArray[i].equals(null)) {
                            kefuList.add(linkTelArray[i]);
                        }
                    }
                }

                mArrayAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1, kefuList);
                mListView.setAdapter(mArrayAdapter);
                mDialog.show();
                break;
            case R.id.tv_copy:
                // getText returns the parsed HTML, so the copied text has no markup tags.
                copyToClipboard(mTvContent.getText().toString());
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_intentiondetial;
    }

    @Override
    public void showLoading() {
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

    /**
     * Builds a body such as {"id":5}; if put fails the stack trace is printed and the empty object
     * is still returned.
     */
    private String getJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e(jsonObject.toString());
        return jsonObject.toString();
    }


    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showDetialResult(IntentionDetialBean bean) {
        if (bean == null) {
            return;
        }
        // A result of 1 is the only success path; any other value shows the server message when
        // one is present.
        if (bean.getResult() == 1) {
            mTvContent.setText(Html.fromHtml(bean.getJsonData().getContent()));
            // Matches numbers of the form 0 plus two digits, a dash and eight digits, or 0 plus
            // three digits, a dash and seven or eight digits, each with an optional dash and
            // extension of one to four digits, or eleven digits starting with 1 and a non-zero
            // second digit; for example "021-12345678-12" matches the first branch.
            Pattern pattern = Pattern.compile("(0\\d{2}-\\d{8}(-\\d{1,4})?)"
                    + "|(0\\d{3}-\\d{7,8}(-\\d{1,4})?)|[1][123456789]\\d{9}");
            // Linkify runs after setText because it adds spans to the text already in the view.
            Linkify.addLinks(mTvContent, pattern, "tel:");
            mTvContent.setLinkTextColor(getResources().getColor(R.color.colorPrimary));
            nimID = bean.getJsonData().getUserInfo().getNimID();
            if (!TextUtils.isEmpty(nimID)) {
                List<String> list = new ArrayList<>();
                list.add(nimID);
                // The fetch is only requested when the sender has a NIM account id; an empty id
                // skips it.
                NIMClient.getService(UserService.class).fetchUserInfo(list);
            }
            // Stored last, so a send-phone tap before any successful result still finds linkTel
            // null.
            linkTel = bean.getJsonData().getUserInfo().getLinkTel();
        } else if (!TextUtils.isEmpty(bean.getMsg())) {
            showToast(bean.getMsg());
        }
    }
}
