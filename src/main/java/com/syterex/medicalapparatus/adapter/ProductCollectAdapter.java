/*
 * Binds each favourited ProductBean to a row of the adapter_product_collect layout, using the same
 * display logic as the plain product list plus share and unfavourite actions. Unfavouriting
 * removes the bean from mDatas and refreshes the list. It then sends the user id and product id as
 * JSON through a ProductCollect2Presenter, which was created with this adapter as its view. The
 * presenter reports back through showStringResult, which shows a confirmation toast, while the
 * other view callbacks do nothing. Sharing builds a web link for the product and hands it to
 * ShareUtils.
 */
package com.syterex.medicalapparatus.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.ProductDetialActivity;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.ProductBean;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.ProductCollect2Presenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.ShareUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏产品适配器
 *
 */
public class ProductCollectAdapter extends CommonAdapter<ProductBean> implements IStringView {
    /**
     * Created once per adapter and reused for every unfavourite request made from any row.
     */
    private ProductCollect2Presenter collectPresenter;

    public ProductCollectAdapter(Activity context, List<ProductBean> mDatas) {
        super(context, R.layout.adapter_product_collect, mDatas);
        // The context must be an RxFragmentActivity; any other Activity makes this cast throw
        // ClassCastException, and the adapter cannot be built.
        collectPresenter = new ProductCollect2Presenter(this, (RxFragmentActivity) context);
    }

    @Override
    public void convert(ViewHolder holder, final ProductBean bean, final int position) {
        ImageView logoImg = holder.getView(R.id.item_medicine_logo);
        TextView product_name_txt = holder.getView(R.id.item_medicine_name);
        TextView item_medicine_danwei = holder.getView(R.id.item_medicine_danwei);
        TextView item_medicine_pinpai = holder.getView(R.id.item_medicine_pinpai);
        TextView item_medicine_type1 = holder.getView(R.id.item_medicine_type1);
        TextView item_medicine_type2 = holder.getView(R.id.item_medicine_type2);
        TextView item_medicine_type3 = holder.getView(R.id.item_medicine_type3);
        TextView item_medicine_see_num = holder.getView(R.id.mTvSeeNum);
        TextView item_medicine_want_num = holder.getView(R.id.mTvProxyNum);
        TextView item_medicine_collect_num = holder.getView(R.id.mTvCollectNum);
        TextView item_medicine_share = holder.getView(R.id.item_medicine_share);
        TextView item_medicine_collect = holder.getView(R.id.item_medicine_collect);
        TextView isYGmed = holder.getView(R.id.mTvVip);

        // Only the first '|'-separated entry of getImage is loaded; an empty or null value shows
        // the default picture without calling Glide.
        if (!TextUtils.isEmpty(bean.getImage())) {
            //加载中或加载失败时显示默认图片
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.mipmap.medicin_defult)
                    .placeholder(R.mipmap.medicin_defult);
            Glide.with(mContext).load(bean.getImage().split("\\|")[0]).apply(requestOptions).into(logoImg);
        } else {
            logoImg.setImageResource(R.mipmap.medicin_defult);
        }

        // A flag of 0 hides the VIP tag, and every other value shows it.
        if(bean.getFlag()==0){
            isYGmed.setVisibility(View.GONE);
        }else{
            //显示VIP标签
            isYGmed.setVisibility(View.VISIBLE);
        }

        // Name, unit, brand, tags and counters follow the same rules as the product list: HTML
        // subject, fixed label prefixes, and counts turned into text by concatenation.
        product_name_txt.setText(TextUtils.isEmpty(bean.getSubject()) ?
                "" : Html.fromHtml(bean.getSubject()));
        item_medicine_danwei.setText(!TextUtils.isEmpty(bean.getDanwei()) ?
                "单位：" + bean.getDanwei() : "单位：");
        item_medicine_pinpai.setText(!TextUtils.isEmpty(bean.getPpai_name()) ?
                "品牌：" + bean.getPpai_name() : "品牌：");
        item_medicine_type1.setText(bean.getIs_bjqx() ? "进口" : "国产");
        item_medicine_type2.setText(bean.getIs_zl() ? "专利产品" : "");
        item_medicine_type3.setText(TextUtils.isEmpty(bean.getYibaobm()) ? "" : "医保收费");
        item_medicine_want_num.setText(bean.getDaiLiNum() + "");
        item_medicine_see_num.setText(bean.getNewhit() + "");
        item_medicine_collect_num.setText(bean.getFansNum() + "");

        item_medicine_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享链接图片
                UMImage image;
                // The first image entry is used for the thumbnail only if it is non-empty and not
                // the literal text "null"; otherwise the app logo resource is used. For
                // "null|b.jpg" the first entry is "null", so the logo is shown even though a
                // second image exists.
                if (!TextUtils.isEmpty(bean.getImage()) && !TextUtils.isEmpty(bean.getImage().split("\\|")[0]) && !bean.getImage().split("\\|")[0].equals("null")) {
                    image = new UMImage(mContext, bean.getImage().split("\\|")[0]);
                } else {
                    image = new UMImage(mContext, R.mipmap.ic_logo);
                }
                // The shared link carries the product id as the proid query parameter, so the link
                // differs for each product.
                String url = "http://app.medical.example/product/productinfo?OpenFromApp=1&proid=" + bean.getId();
                UMWeb web = new UMWeb(url);
                // The title puts a fixed bracketed prefix before the subject, and the subject is
                // used raw here, not passed through Html.fromHtml as it is in the row.
                web.setTitle("[正在招商]" + bean.getSubject());//标题
                web.setThumb(image);  //缩略图
                web.setDescription(" ");//描述
                // ShareUtils receives the activity, the prepared link and the tapped view; this
                // cast needs mContext to be an Activity.
                new ShareUtils((Activity) mContext, web, view);
            }
        });

        item_medicine_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing changes until the user confirms in the dialog, and the negative button
                // only closes it.
                new AlertDialog.Builder(mContext).setMessage("是否取消收藏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is removed and redrawn before the request is sent. The list
                        // changes at once and the item is not put back, whatever the server
                        // returns. The bean bound to this row is removed, wherever it now is.
                        mDatas.remove(bean);
                        notifyDataSetChanged();
                        // userid is read from stored app preferences and falls back to 0 when none
                        // is stored. A JSONException is only printed, and the request is still
                        // sent with whatever fields were put before the failure.
                        JSONObject collectObjet = new JSONObject();
                        try {
                            collectObjet.put("userid", MyApplication.spUtilsInfo.getInt("userid", 0));
                            collectObjet.put("proid", bean.getId());
                            LogUtils.e(collectObjet.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The request goes out as JSON text, and its answer arrives in
                        // showStringResult.
                        collectPresenter.getProductCollct(collectObjet.toString());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });

        // Opens the detail screen with the same extras as the product list except the red-packet
        // flag.
        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProductDetialActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("productName", bean.getSubject());
                intent.putExtra("companyName", bean.getDanwei());
                intent.putExtra("companyUsername", bean.getPcUsername());
                intent.putExtra("image", bean.getImage());
                intent.putExtra("maidian", bean.getMaiDian());
                mContext.startActivity(intent);
            }
        });

    }


    @Override
    public void showStringResult(String result) {
        // A null result shows nothing, and any non-null result, whatever its content, shows the
        // cancelled toast.
        if (result == null) {
            return;
        }
        ToastUtils.showToast(mContext, "已取消收藏");
    }

    /**
     * Messages from the presenter and its loading and closing calls have no visible effect in this
     * adapter.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }
}
