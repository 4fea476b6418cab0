/*
 * Binds needs-library items into list rows and lets the user set each need's search status.
 * convert fills in the name, area, content and a relative post time. Its browse label opens
 * NeedsLibraryDetialActivity with the item's id, title and area. Its status label opens a
 * two-choice dialog, and the chosen state is sent to NeedStatePresenter as JSON. The adapter is
 * itself the presenter's IStringView, so the server reply comes back to showStringResult.
 */
package com.syterex.medicalapparatus.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.NeedsLibraryDetialActivity;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.NeedsLibraryBean;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.NeedStatePresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TimeUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageNeedsAdapter extends CommonAdapter<NeedsLibraryBean> implements IStringView {
    /**
     * Created once per adapter and shared by every row, so every status change goes through the
     * same presenter and view.
     */
    private NeedStatePresenter presenter;

    public ManageNeedsAdapter(Activity context, List<NeedsLibraryBean> datas) {
        super(context, R.layout.adapter_manageneeds, datas);
        // mContext must be an RxActivity or this cast throws ClassCastException; the presenter is
        // handed this activity along with the adapter as its view.
        this.presenter = new NeedStatePresenter(this, (RxActivity) mContext);
    }

    @Override
    public void convert(ViewHolder holder, final NeedsLibraryBean bean, int position) {
        TextView title = holder.getView(R.id.needsadapter_tv_name);
        TextView area = holder.getView(R.id.needsadapter_tv_area);
        TextView postTime = holder.getView(R.id.needsadapter_tv_posttime);
        TextView content = holder.getView(R.id.needsadapter_tv_content);
        final TextView mTvBiaoji = holder.getView(R.id.needsadapter_tv_biaoji);
        final TextView tvLiulan = holder.getView(R.id.needsadapter_tv_liulan);
        title.setText(TextUtils.isEmpty(bean.getProName()) ? "" : bean.getProName());
        area.setText(TextUtils.isEmpty(bean.getDailiArea()) ? "" : bean.getDailiArea());
        content.setText(TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent());
        // The literal text "null" is treated the same as an empty value, so no time is shown
        // rather than a parse being attempted.
        if (TextUtils.isEmpty(bean.getGqtime()) || bean.getGqtime().equals("null")) {
            postTime.setText("");
        } else {
            // Keeps the characters from index 6 up to two before the end and parses them as epoch
            // milliseconds. For example, a 21-character value keeps characters 6 to 18, a 13-digit
            // number. A value shorter than 8 characters, or one whose kept part is not a whole
            // number, throws here.
            Long time = new Long(bean.getGqtime().substring(6, bean.getGqtime().length() - 2));
            Date date = new Date(time);
            postTime.setText(TimeUtils.twoDateDistance(date));
        }
        tvLiulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NeedsLibraryDetialActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("title", bean.getProName());
                intent.putExtra("area", bean.getDailiArea());
                mContext.startActivity(intent);
            }
        });
        // completeState 1 and 2 map to the two dialog choices below in the same order; any other
        // value shows the neutral mark label.
        if (bean.getCompleteState() == 1) {
            mTvBiaoji.setText("正在找");
        } else if (bean.getCompleteState() == 2) {
            mTvBiaoji.setText("已找到");
        } else {
            mTvBiaoji.setText("标记");
        }
        mTvBiaoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] str = {"正在找", "已找到"};
                // The preselected choice is read back from the label's current text, so the
                // neutral label, which matches neither entry, preselects index 0.
                int checkItem = 0;
                for (int i = 0; i < str.length; i++) {
                    if (mTvBiaoji.getText().toString().equals(str[i])) {
                        checkItem = i;
                    }
                }
                new AlertDialog.Builder(mContext)
                        .setSingleChoiceItems(str, checkItem, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The label changes as soon as a choice is made, before the server
                                // answers; the reply only triggers a toast.
                                mTvBiaoji.setText(str[which]);
                                dialog.dismiss();
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("id", bean.getId());
                                    // Index 0 or 1 becomes state 1 or 2, matching the mapping used
                                    // when the row was bound.
                                    jsonObject.put("completeState", which + 1);
                                    LogUtils.e(jsonObject.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                presenter.getNeedState(jsonObject.toString());
                            }
                        }).show();
            }
        });
    }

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
    public void showStringResult(String msg) {
        // A null reply shows nothing; any non-null reply is shown as a success toast.
        if (msg == null) return;
        ToastUtils.showToast(mContext, "标记成功");

    }
}
