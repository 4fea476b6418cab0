/*
 * Shows per-friend settings for the user id passed as "touserid": two image toggles, a delete
 * action that asks for confirmation, and a link to ReportActivity. Each toggle changes the
 * friend's numeric state and sends it to the server through UpdateFriendPresenter; the imgBlack
 * toggle also adds "nimid" to, or removes it from, the NIM blacklist. kflag and bflag track which
 * toggle image is shown, and state holds the value last sent. isUpdate keeps the value the screen
 * opened with, so onDestroy posts AnyFriendList only when the state changed.
 */
package com.syterex.medicalapparatus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.eventbus.AnyFriendList;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.DelFriendPresenter;
import com.syterex.medicalapparatus.mvp.presenter.UpdateFriendPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMoreActivity extends BaseActivity implements View.OnClickListener, IStringView {

    RelativeLayout titlebar;
    ImageView imgKehu;
    ImageView imgBlack;
    Button mBtnDel;
    TextView tv_report;
    /**
     * Built with this activity as its view, so the delete result arrives in showStringResult
     * below.
     */
    private DelFriendPresenter delFriendPresenter = new DelFriendPresenter(this, this);
    private boolean kflag = false;
    private boolean bflag = false;
    private int fuserid;
    /**
     * Starts from the "state" extra, which is 0 if absent. The toggles set it to 1, 2 or 4, and
     * getUpdateJsonString sends it as is.
     */
    private int state;
    private String nimid;
    private UpdateFriendPresenter updateFriendPresenter;

    private int isUpdate;
    private String pcUsername;

    @Override
    protected int getLayout() {
        return R.layout.activity_usermore;
    }

    @Override
    protected void initView() {
        fuserid = getIntent().getIntExtra("touserid", 0);
        state = getIntent().getIntExtra("state", 0);
        nimid = getIntent().getStringExtra("nimid");
        pcUsername = getIntent().getStringExtra("pcUsername");
        new TitlebarBuildUtils(titlebar).setLeftText("更多").setLeftIcon(R.mipmap.icon_back)
                .setLeftTextListening(this).setLeftIconListening(this);
        // Captured after state is read and before any toggle can change it; onDestroy compares
        // against this value.
        isUpdate = state;
    }

    @Override
    protected void initData() {

        // Only 2 and 4 light a toggle; any other value, including the default 0, leaves both
        // toggles off.
        if (state == 2) {
            imgKehu.setBackgroundResource(R.mipmap.open_icon);
            kflag = true;
        } else if (state == 4) {
            imgBlack.setBackgroundResource(R.mipmap.open_icon);
            bflag = true;
        }
        // Update callbacks go to updateView, whose methods are all empty. State changes therefore
        // show no feedback and never reach showStringResult, which would close the screen.
        updateFriendPresenter = new UpdateFriendPresenter(updateView, this);

    }

    @Override
    protected void initListener() {
        imgKehu.setOnClickListener(this);
        imgBlack.setOnClickListener(this);
        mBtnDel.setOnClickListener(this);
        tv_report.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
            case R.id.tv_left:
                finish();
                break;
            case R.id.del_btn:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("删除该好友？");
                builder.setTitle("提示信息");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // userid comes from saved preferences and is 0 if none is stored.
                                jsonObject.put("userid", MyApplication.spUtilsInfo.getInt("userid", 0));
                                jsonObject.put("f_userid", fuserid);
                                jsonObject.toString();
                                LogUtils.e(jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            delFriendPresenter.Delfriend(jsonObject.toString());
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    break;
                case R.id.isopen_kehu:
                    // Turning imgKehu off sends state 1 and leaves the blacklist as it is.
                    if (kflag) {
                        imgKehu.setBackgroundResource(R.mipmap.close_icon);
                        kflag = false;
                        state = 1;
                    } else {
                        // Turning imgKehu on first clears an active imgBlack toggle and removes
                        // nimid from the NIM blacklist, so the state sent is 2 rather than 4.
                        if (bflag) {
                            imgBlack.setBackgroundResource(R.mipmap.close_icon);
                            bflag = false;
                            NIMClient.getService(FriendService.class).removeFromBlackList(nimid);
                        }
                        imgKehu.setBackgroundResource(R.mipmap.open_icon);
                        kflag = true;
                        state = 2;
                    }
                    // The images and flags change before the request is sent, and nothing in this
                    // class reverts them, whatever the request returns.
                    updateFriendPresenter.UpdateState(getUpdateJsonString());
                    break;
                case R.id.isopen_black:
                    // This branch leaves kflag alone. Switching imgBlack on while imgKehu is on
                    // sends state 4 and keeps both flags true.
                    if (bflag) {
                        imgBlack.setBackgroundResource(R.mipmap.close_icon);
                        bflag = false;
                        state = 1;
                        NIMClient.getService(FriendService.class).removeFromBlackList(nimid);
                    } else {
                        imgBlack.setBackgroundResource(R.mipmap.open_icon);
                        bflag = true;
                        state = 4;
                        NIMClient.getService(FriendService.class).addToBlackList(nimid);
                    }
                    updateFriendPresenter.UpdateState(getUpdateJsonString());
                    break;
                case R.id.tv_report:
                    Intent intent = new Intent(this, ReportActivity.class);
                    intent.putExtra("pcUsername", pcUsername);
                    startActivity(intent);
                    break;
            }
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void closeLoading() {

        }

        @Override
        public void showToast(String msg) {
            ToastUtils.showToast(this, msg);
        }

        /**
         * Only the delete presenter reports here. Any non-null result counts as success: a toast
         * is shown and the screen closes; a null result is ignored.
         */
        @Override
        public void showStringResult(String result) {
            if (result == null) {
                return;
            }
            showToast("好友删除成功");
            finish();
        }

        /**
         * Receiver for UpdateFriendPresenter; every callback does nothing.
         */
        private IStringView updateView = new IStringView() {

            @Override
            public void showLoading() {

            }

            @Override
            public void closeLoading() {

            }

            @Override
            public void showToast(String msg) {

            }

            @Override
            public void showStringResult(String result) {

            }
        };

        /**
         * Called after state has changed, so it carries the new value. Example: stored userid 7,
         * fuserid 12 and state 1 give {"userid":7,"f_userid":12,"state":1}.
         */
        private String getUpdateJsonString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userid", MyApplication.spUtilsInfo.getInt("userid", 0));
                jsonObject.put("f_userid", fuserid);
                jsonObject.put("state", state);
                LogUtils.e(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Example: opened with state 2, imgKehu switched off (1) and then on again (2) gives
            // matching values, so no event is posted. If it is left at 1, AnyFriendList is posted.
            if (isUpdate != state) {
                EventBus.getDefault().post(new AnyFriendList());
            }
        }
    }
