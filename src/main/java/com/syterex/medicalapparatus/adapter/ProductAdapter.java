/*
 * Binds each ProductBean of a product list to one row of the adapter_product layout. convert
 * receives the row's ViewHolder and its bean, then does four things: it loads the bean's first
 * image, shows or hides the red-packet and VIP markers, fills the name, unit, brand, three tag
 * labels and three counters, and makes the row open ProductDetialActivity on tap. Nothing is kept
 * between calls, so a row's look comes only from the bean given to that call.
 */
package com.syterex.medicalapparatus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.ProductDetialActivity;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.ProductBean;

import java.util.List;

/**
 * 产品列表适配器
 *
 */
public class ProductAdapter extends CommonAdapter<ProductBean> {

    /**
     * The layout id is fixed here, so callers supply only the activity and the product list.
     */
    public ProductAdapter(Activity context, List<ProductBean> mDatas) {
        super(context, R.layout.adapter_product, mDatas);
    }

    @Override
    public void convert(final ViewHolder holder, final ProductBean bean, int position) {
        ImageView logoImg = holder.getView(R.id.item_medicine_logo);
        ImageView ivRedbg = holder.getView(R.id.iv_red_bg);
        ImageView ivRedIcon = holder.getView(R.id.iv_icon_red);
        TextView product_name_txt = holder.getView(R.id.item_medicine_name);
        TextView item_medicine_danwei = holder.getView(R.id.item_medicine_danwei);
        TextView item_medicine_pinpai = holder.getView(R.id.item_medicine_pinpai);
        TextView item_medicine_type1 = holder.getView(R.id.item_medicine_type1);
        TextView item_medicine_type2 = holder.getView(R.id.item_medicine_type2);
        TextView item_medicine_type3 = holder.getView(R.id.item_medicine_type3);
        TextView item_medicine_see_num = holder.getView(R.id.mTvSeeNum);
        TextView item_medicine_want_num = holder.getView(R.id.mTvProxyNum);
        TextView item_medicine_collect_num = holder.getView(R.id.mTvCollectNum);
        TextView isYGmed = holder.getView(R.id.mTvVip);

        // getImage may hold several image addresses joined by '|', and only the first is shown.
        // With "a.jpg|b.jpg" the split gives ["a.jpg", "b.jpg"] and a.jpg is loaded. An empty or
        // null value skips Glide and shows the default picture directly.
        if (!TextUtils.isEmpty(bean.getImage())) {
            //加载中或加载失败时显示默认图片
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.mipmap.medicin_defult)
                    .placeholder(R.mipmap.medicin_defult);
            Glide.with(mContext).load(bean.getImage().split("\\|")[0]).apply(requestOptions).into(logoImg);
        } else {
            logoImg.setImageResource(R.mipmap.medicin_defult);
        }

        // Both red-packet views are set in each branch, so a row never keeps the visibility set
        // for an earlier bean.
        if (bean.isRedpacket) {
            ivRedbg.setVisibility(View.VISIBLE);
            ivRedIcon.setVisibility(View.VISIBLE);
        } else {
            ivRedbg.setVisibility(View.GONE);
            ivRedIcon.setVisibility(View.GONE);
        }

        // Any flag other than 0 shows the VIP tag, not only 1.
        if(bean.getFlag()==0){
            isYGmed.setVisibility(View.GONE);
        }else{
            //显示VIP标签
            isYGmed.setVisibility(View.VISIBLE);
        }

        // The subject may contain HTML markup, which Html.fromHtml turns into styled text; an
        // empty subject gives an empty name.
        product_name_txt.setText(TextUtils.isEmpty(bean.getSubject()) ?
                "" : Html.fromHtml(bean.getSubject()));

        // The unit and brand lines always show their label prefix, followed by the value only when
        // it is non-empty.
        item_medicine_danwei.setText(!TextUtils.isEmpty(bean.getDanwei()) ?
                "单位：" + bean.getDanwei() : "单位：");

        item_medicine_pinpai.setText(!TextUtils.isEmpty(bean.getPpai_name()) ?
                "品牌：" + bean.getPpai_name() : "品牌：");

        // type1 is always filled with imported or domestic, while type2 and type3 stay blank
        // unless the patent flag is set or a medical insurance code is present.
        item_medicine_type1.setText(bean.getIs_bjqx() ? "进口" : "国产");
        item_medicine_type2.setText(bean.getIs_zl() ? "专利产品" : "");
        item_medicine_type3.setText(TextUtils.isEmpty(bean.getYibaobm()) ? "" : "医保收费");
        // Concatenating with "" turns each count into its decimal text, so 12 becomes "12".
        item_medicine_want_num.setText(bean.getDaiLiNum() + "");
        item_medicine_see_num.setText(bean.getNewhit() + "");
        item_medicine_collect_num.setText(bean.getFansNum() + "");
        // The listener captures this call's bean, so a tap sends the id, subject, unit, username,
        // maidian value, image and red-packet flag of the product shown in this row, under fixed
        // extra keys.
        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProductDetialActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("productName", bean.getSubject());
                intent.putExtra("companyName", bean.getDanwei());
                intent.putExtra("companyUsername", bean.getPcUsername());
                intent.putExtra("maidian", bean.getMaiDian());
                intent.putExtra("image", bean.getImage());
                intent.putExtra("isRedpacket", bean.isRedpacket);
                mContext.startActivity(intent);
            }
        });
    }
}
