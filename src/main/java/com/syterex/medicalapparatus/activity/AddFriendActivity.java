/*
 * Lets the logged-in user look up another account by name and send it a friend request. Tapping
 * the title bar's right text sends the trimmed input to SearchFriendPresenter. Its result arrives
 * in showUserListResult, which shows the first match and keeps that user's id in fuserid.
 * addContact then sends userid and fuserid to AddFriendPresenter, whose reply goes to the separate
 * addView callback rather than to this activity. A non-null reply posts an AnyFriendList event and
 * closes the screen.
 */
package com.syterex.medicalapparatus.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.BaseActivity;
import com.syterex.medicalapparatus.bean.UserInfoBean;
import com.syterex.medicalapparatus.customview.LoadingDialog;
import com.syterex.medicalapparatus.eventbus.AnyFriendList;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.iface.IUserListView;
import com.syterex.medicalapparatus.mvp.presenter.AddFriendPresenter;
import com.syterex.medicalapparatus.mvp.presenter.SearchFriendPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TitlebarBuildUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加好友
 */
public class AddFriendActivity extends BaseActivity implements View.OnClickListener, IUserListView {

    RelativeLayout titlebar;
    EditText editText;
    RelativeLayout searchedUserLayout;
    TextView nameText;
    ImageView ivhead;
    /**
     * Id of the last matched user. It is 0 until a search returns a non-empty list, and it is left
     * unchanged when a later search finds nothing.
     */
    private int fuserid;
    private int userid;
    private LoadingDialog loadingDialog;
    /**
     * Built when the field is initialised, with this activity as both context and IUserListView,
     * so search callbacks land in showLoading, closeLoading and showUserListResult below.
     */
    private SearchFriendPresenter searchFriendPresenter = new SearchFriendPresenter(this, this);
    private AddFriendPresenter addFriendPresenter;
    private String headimg;
    private String name;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_friends;
    }

    @Override
    public void initView() {
        // Falls back to 0 when no id is stored. Because fuserid is also 0 before any search,
        // addContact then shows the self-add toast.
        userid = MyApplication.spUtilsInfo.getInt("userid", 0);
        loadingDialog = new LoadingDialog(this, true);
        // Passes addView rather than this, so add-friend results go to that callback instead of
        // the activity's own loading and toast methods.
        addFriendPresenter = new AddFriendPresenter(addView, this);
    }

    @Override
    public void initListener() {
        new TitlebarBuildUtils(titlebar).setLeftText("添加好友").setLeftIcon(R.mipmap.icon_back).setRightText("查找")
                .setLeftTextListening(this).setLeftIconListening(this).setRightTextListening(this);
    }

    @Override
    public void initData() {

    }

    public void addContact(View view) {
        if (fuserid != userid) {
            addFriendPresenter.Addfriend(getAddJsonString());
        } else {
            showToast("不能添加自己为好友");
        }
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

    private IStringView addView = new IStringView() {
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
            // A null result posts no event and keeps the screen open.
            if (result == null) {
                return;
            }
            //刷新好友列表
            EventBus.getDefault().post(new AnyFriendList());
            AddFriendActivity.this.finish();
            ToastUtils.showToast(AddFriendActivity.this, result);
        }
    };

    /**
     * Builds the add-friend request body; for example, userid 7 and fuserid 12 give
     * {"userid":7,"f_userid":12}. On a JSONException the partly filled object is still returned.
     */
    private String getAddJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("f_userid", fuserid);
            LogUtils.e(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Sends the trimmed input as accountname. onClick calls this only after checking that the
     * trimmed text is non-empty.
     */
    private String getSearchJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountname", editText.getText().toString().trim());
            LogUtils.e(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showUserListResult(List<UserInfoBean> listresult) {
        // Only the first user in the list is shown. A null or empty list hides the result row but
        // keeps headimg, name and fuserid from the previous hit.
        if (listresult == null || listresult.size() == 0) {
            searchedUserLayout.setVisibility(View.GONE);
        } else {
            headimg = listresult.get(0).getHeadImg();
            name = listresult.get(0).getRealName();
            fuserid = listresult.get(0).getId();
            // Glide draws the avatar with a circle crop; a failed load shows the default icon.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.icon_user_defult);
            RequestOptions requestoptions = RequestOptions.circleCropTransform();
            Glide.with(this).load(headimg).apply(options.apply(requestoptions)).into(ivhead);
            searchedUserLayout.setVisibility(View.VISIBLE);
            nameText.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon and the left title text both close the screen.
            case R.id.img_left:
            case R.id.tv_left://左
                finish();
                break;
            case R.id.tv_right:
                if (!"".equals(editText.getText().toString().trim())) {
                    searchFriendPresenter.getUserList(getSearchJsonString());
                } else {
                    showToast("请输入用户名");
                }
                break;
        }

    }
}
