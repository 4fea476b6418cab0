/*
 * Binds each product record to one row of a list. It fills a logo, a name, labels, badges and
 * three counters from the bean, and makes the row's content view open the product detail screen.
 * The base adapter supplies the holder and the context and calls convert once per row. Every view
 * is set on each call, so a recycled row never keeps another product's values.
 */
package com.syterex.medicalapparatus.adapter;

import android.content.Context;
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

public class CompanyProductAdapter extends CommonAdapter<ProductBean> {
    public CompanyProductAdapter(Context context, List<ProductBean> datas) {
        // Every row is inflated from the same product layout, which must contain every view id
        // looked up in convert.
        super(context, R.layout.adapter_product,  datas);
    }

    @Override
    public void convert(ViewHolder holder, final ProductBean bean, int position) {
        ImageView item_medicine_logo = holder.getView(R.id.item_medicine_logo);
        ImageView iv_red_bg = holder.getView(R.id.iv_red_bg);
        ImageView iv_icon_red = holder.getView(R.id.iv_icon_red);
        TextView item_medicine_name = holder.getView(R.id.item_medicine_name);
        TextView item_medicine_danwei = holder.getView(R.id.item_medicine_danwei);
        TextView item_medicine_pinpai = holder.getView(R.id.item_medicine_pinpai);
        TextView item_medicine_type1 = holder.getView(R.id.item_medicine_type1);
        TextView item_medicine_type2 = holder.getView(R.id.item_medicine_type2);
        TextView item_medicine_type3 = holder.getView(R.id.item_medicine_type3);
        TextView mTvVip = holder.getView(R.id.mTvVip);
        TextView mTvSeeNum = holder.getView(R.id.mTvSeeNum);
        TextView mTvProxyNum = holder.getView(R.id.mTvProxyNum);
        TextView mTvCollectNum = holder.getView(R.id.mTvCollectNum);

        // The membership tag is hidden only when flag is 0; any other value, negative ones
        // included, shows it.
        mTvVip.setVisibility(bean.getFlag() == 0 ? View.GONE : View.VISIBLE);
        // An empty or null image string shows the default picture at once, without starting a
        // load.
        if (TextUtils.isEmpty(bean.getImage())) {
            item_medicine_logo.setImageResource(R.mipmap.medicin_defult);
        } else {
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.medicin_defult)
                    .placeholder(R.mipmap.medicin_defult);
            // The image field can hold several addresses joined by "|", and only the first is
            // loaded. For example, "a.jpg|b.jpg" loads "a.jpg", and a string with no separator
            // loads whole. The default picture serves as both the placeholder and the error
            // fallback.
            Glide.with(mContext).load(bean.getImage().split("\\|")[0]).apply(options).into(item_medicine_logo);
        }
        iv_red_bg.setVisibility(bean.isRedpacket ? View.VISIBLE : View.GONE);
        iv_icon_red.setVisibility(bean.isRedpacket ? View.VISIBLE : View.GONE);
        // The subject is parsed as HTML, so any markup in it is rendered as styling rather than
        // shown as text.
        item_medicine_name.setText(TextUtils.isEmpty(bean.getSubject()) ? "" :
                Html.fromHtml(bean.getSubject()));
        // The unit and brand lines always keep their fixed label prefix; an empty value leaves
        // only the label.
        item_medicine_danwei.setText(TextUtils.isEmpty(bean.getDanwei()) ? "单位：" : "单位：" + bean.getDanwei());
        item_medicine_pinpai.setText(TextUtils.isEmpty(bean.getPpai_name()) ? "品牌：" : "品牌：" + bean.getPpai_name());
        item_medicine_type1.setText(bean.getIs_bjqx() ? "进口" : "国产");
        item_medicine_type2.setText(bean.getIs_zl() ? "专利产品" : "");
        // The insurance tag appears whenever an insurance code is present, whatever its value.
        item_medicine_type3.setText(TextUtils.isEmpty(bean.getYibaobm()) ? "" : "医保收费");
        // Appending "" turns the numeric counts into strings; an int passed straight to setText
        // would be read as a string resource id.
        mTvProxyNum.setText(bean.getDaiLiNum() + "");
        mTvSeeNum.setText(bean.getNewhit() + "");
        mTvCollectNum.setText(bean.getFansNum() + "");
        // The listener captures this call's bean, so a recycled row gets a fresh listener for its
        // current product on each bind.
        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent medicineToProxyIntent = new Intent(mContext, ProductDetialActivity.class);
                medicineToProxyIntent.putExtra("id", bean.getId());
                medicineToProxyIntent.putExtra("productName", bean.getSubject());
                medicineToProxyIntent.putExtra("companyName", bean.getDanwei());
                medicineToProxyIntent.putExtra("companyUsername", bean.getPcUsername());
                medicineToProxyIntent.putExtra("maidian", bean.getMaiDian());
                // The image extra carries the full separator-joined string, not only the first
                // address shown in the row.
                medicineToProxyIntent.putExtra("image", bean.getImage());
                medicineToProxyIntent.putExtra("isRedpacket",bean.isRedpacket);

                mContext.startActivity(medicineToProxyIntent);
            }
        });

    }

}
