/*
 * Shows a list of friends, each row holding an avatar, a name and a location built from the nested
 * user info, and opens that user's detail screen when the row is tapped. Every field is read
 * through getUserInfo, so each bean needs non-null user info.
 */
package com.syterex.medicalapparatus.adapter;

import android.content.Context;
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
import com.syterex.medicalapparatus.bean.FriendInfoBean;

import java.util.List;

public class FriendUserAdapter extends CommonAdapter<FriendInfoBean> {
    public FriendUserAdapter(Context context, List<FriendInfoBean> datas) {
        super(context, R.layout.adapter_frienduser, datas);
    }

    @Override
    public void convert(ViewHolder holder, final FriendInfoBean bean, int position) {
        ImageView ivAvatar = holder.getView(R.id.ivAvatar);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvArea = holder.getView(R.id.tvArea);
        if (TextUtils.isEmpty(bean.getUserInfo().getHeadImg())) {
            ivAvatar.setImageResource(R.mipmap.icon_user_defult);
        } else {

            // The default icon serves as both placeholder and error image; the circle-crop options
            // applied before it are merged with it, so the loaded avatar is cropped round.
            RequestOptions requestOptions = new RequestOptions().error(R.mipmap.icon_user_defult)
                    .placeholder(R.mipmap.icon_user_defult);
            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(mContext).load(bean.getUserInfo().getHeadImg()).apply(options).apply(requestOptions).into(ivAvatar);
        }
        // When both province and city are set and differ, they are joined with no separator, so
        // "Guangdong" and "Shenzhen" give "GuangdongShenzhen". Equal values give the province
        // once, and a province with no city gives the province. With no province the text is
        // empty, even if a city is set.
        tvArea.setText(!TextUtils.isEmpty(bean.getUserInfo().getProvince()) && !TextUtils.isEmpty(bean.getUserInfo().getCity()) ?
                (!bean.getUserInfo().getProvince().equals(bean.getUserInfo().getCity()) ? bean.getUserInfo().getProvince() + bean.getUserInfo().getCity() :
                        bean.getUserInfo().getProvince() ) : !TextUtils.isEmpty(bean.getUserInfo().getProvince()) && TextUtils.isEmpty(bean.getUserInfo().getCity()) ? bean.getUserInfo().getProvince() :"");

        // An empty or null real name falls back to a fixed placeholder label.
        tvName.setText(TextUtils.isEmpty(bean.getUserInfo().getRealName()) ? "未命名" : bean.getUserInfo().getRealName());

        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserDetialActivity.class);
                // Only the user id is passed, under the "userid" key; the detail screen has
                // nothing else to go on.
                intent.putExtra("userid", bean.getUserInfo().getId());
                mContext.startActivity(intent);
            }
        });
    }
}
