/*
 * Binds channel-library user entries to rows showing an avatar, name, region, labelled channel,
 * department and focus fields, and a relative last-online time. Tapping a row opens the user
 * detail screen with chat enabled.
 */
package com.syterex.medicalapparatus.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.UserDetialActivity;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.ChannelLibraryBean;
import com.syterex.medicalapparatus.utils.TimeUtils;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.Date;
import java.util.List;

public class ChannelLibraryAdapter extends CommonAdapter<ChannelLibraryBean> {
    public ChannelLibraryAdapter(RxActivity context, List<ChannelLibraryBean> datas) {
        super(context, R.layout.adapter_channellibrary, datas);
    }

    @Override
    public void convert(ViewHolder holder, final ChannelLibraryBean bean, int position) {
        ImageView head = holder.getView(R.id.channeladapter_img);
        TextView name = holder.getView(R.id.channeladapter_tv_name);
        TextView region = holder.getView(R.id.channeladapter_tv_area);
        TextView channel = holder.getView(R.id.channeladapter_tv_channel);
        TextView department = holder.getView(R.id.channeladapter_tv_keshi);
        TextView focus = holder.getView(R.id.channeladapter_tv_guanzhu);
        TextView demand = holder.getView(R.id.channeladapter_tv_xuqiu);
        TextView onlineTime = holder.getView(R.id.channeladapter_tv_onlinetime);

        // An empty head URL shows the default icon without a request. Otherwise Glide loads the
        // image circle-cropped, with the same icon as placeholder and error image.
        if (TextUtils.isEmpty(bean.getHeadImg())){
            head.setImageResource(R.mipmap.icon_user_defult);
        }else {
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.icon_user_defult)
                    .placeholder(R.mipmap.icon_user_defult);
            RequestOptions requestOptions=RequestOptions.circleCropTransform();
            Glide.with(mContext).load(bean.getHeadImg()).apply(options).apply(requestOptions).into(head);
        }
        name.setText(TextUtils.isEmpty(bean.getRealName()) ? "" : bean.getRealName());
        region.setText(TextUtils.isEmpty(bean.getCzd()) ? "" : bean.getCzd());
        // The label prefix is always shown; only the value after it is dropped when empty.
        channel.setText(!TextUtils.isEmpty(bean.getQudao()) ? "\u6e20\u9053\uff1a" + bean.getQudao() : "\u6e20\u9053\uff1a");
        department.setText(!TextUtils.isEmpty(bean.getKeshi()) ? "\u79d1\u5ba4\uff1a" + bean.getKeshi() : "\u79d1\u5ba4\uff1a");
        focus.setText(!TextUtils.isEmpty(bean.getDaili_type()) ? "\u5173\u6ce8\uff1a" + bean.getDaili_type() : "\u5173\u6ce8\uff1a");
        //---产品需求
        demand.setVisibility(View.GONE);
        // The literal text "null" is treated the same as an empty value and leaves the time blank.
        if (TextUtils.isEmpty(bean.getLastRequestTime()) || bean.getLastRequestTime().equals("null")) {
            onlineTime.setText("");
        } else {
            // Strips six characters from the front and two from the end and parses the rest as
            // epoch milliseconds. A string shorter than eight characters makes substring throw,
            // and non-digit leftovers throw NumberFormatException.
            Long time = new Long(bean.getLastRequestTime().substring(6, bean.getLastRequestTime().length() - 2));
            Date d = new Date(time);
            // The "just now" distance is replaced with a just-online phrase, and any other
            // distance is shown as returned. twoDateDistance is evaluated a second time in the
            // else branch.
            if (TimeUtils.twoDateDistance(d).equals("刚刚")) {
                onlineTime.setText("刚刚在线");
            } else {
                onlineTime.setText(TimeUtils.twoDateDistance(d));
            }
        }

        // The intent carries ischat=true and the row's user id, read from the bean captured for
        // this binding.
        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserDetialActivity.class);
                intent.putExtra("ischat", true);
                intent.putExtra("userid", bean.getUserId());
                mContext.startActivity(intent);
            }
        });
    }
}
