/*
 * Binds home feed items to rows built from the home info layout: a title, remark, content, time,
 * an icon resource, red-packet badges and a picture. MyBaseAdapter creates the ViewHolder through
 * getViewHolder and passes it back to setItemData together with the item at that position.
 */
package com.syterex.medicalapparatus.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.MyBaseAdapter;
import com.syterex.medicalapparatus.bean.HomeInfoBean;

import java.util.List;

public class HomeInfoAdapter extends MyBaseAdapter {

    /**
     * The context must be an Activity, because setItemData casts it to one for the image load.
     */
    public HomeInfoAdapter(Activity context, List<HomeInfoBean> result) {
        super(context, result);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.adapter_homeinfo;
    }

    @Override
    public Object getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void setItemData(int position, Object itemData, Object holder) {
        HomeInfoBean item = (HomeInfoBean) itemData;
        ViewHolder holder1 = (ViewHolder) holder;

        // The title is parsed as HTML, so its markup renders as styling; the content is shown as
        // plain text.
        holder1.mTvName.setText(TextUtils.isEmpty(item.getTitle()) ? ""
                : Html.fromHtml(item.getTitle()));
        holder1.mTvArea.setText(TextUtils.isEmpty(item.getRemake()) ? "" : item.getRemake());
        holder1.mTvContent.setText(TextUtils.isEmpty(item.getContent()) ? ""
                : item.getContent());
        // The time is set as given, with no empty check; a null value leaves the TextView empty.
        holder1.mTvTime.setText(item.getTime());
        // The icon is an Android resource id taken from the bean, so it must name a drawable
        // resource.
        holder1.imageView.setImageResource(item.getImgresource());
        holder1.iv_icon_red.setVisibility(item.isRedpacket?View.VISIBLE:View.GONE);
        holder1.iv_red_bg.setVisibility(item.isRedpacket?View.VISIBLE:View.GONE);
        // Without an image the row shows a fixed picture, and with one a different default covers
        // loading and errors.
        if (TextUtils.isEmpty(item.getImage())) {
            holder1.image.setImageResource(R.mipmap.new_pub_proxy);
        } else {
            try {
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.drawable.global_img_default)
                        .placeholder(R.drawable.global_img_default);
                // Only the part before the first "|" is loaded. Any exception thrown while
                // starting the load is caught and ignored, which leaves the view's current image
                // in place.
                Glide.with(((Activity)context)).load(item.getImage().split("\\|")[0]).apply(requestOptions).into(holder1.image);
            } catch (Exception e) {

            }
        }
    }

    static class ViewHolder {
        @BindView(R.id.needsadapter_tv_name)
        TextView mTvName;
        @BindView(R.id.needsadapter_tv_area)
        TextView mTvArea;
        @BindView(R.id.needsadapter_tv_posttime)
        TextView mTvTime;
        @BindView(R.id.needsadapter_tv_content)
        TextView mTvContent;
        @BindView(R.id.needsadapter_iv)
        ImageView imageView;
        @BindView(R.id.home_img)
        ImageView image;
        @BindView(R.id.iv_red_bg)
        ImageView iv_red_bg;
        @BindView(R.id.iv_icon_red)
        ImageView iv_icon_red;

        public ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }
}
