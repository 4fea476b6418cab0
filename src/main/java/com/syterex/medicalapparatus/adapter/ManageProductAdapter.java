/*
 * Binds a seller's own products into list rows and wires up per-row actions. Which actions are
 * visible depends on the review state and delete flag passed to the constructor. convert fills in
 * the image, name, brand, origin, patent and insurance tags, counters and red-packet badges. It
 * then hides every action and shows again only the set chosen by shenhe and isdel. Refresh
 * requests report back to the adapter itself, while delete requests report to the separate
 * deleteView, so the two kinds of reply produce different toasts. The other actions open the
 * detail, edit, share, red-packet and visit-record screens, passing the bean or its fields.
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
import com.syterex.medicalapparatus.activity.RecentVisitRecordActivity;
import com.syterex.medicalapparatus.activity.UpdateProductActivity;
import com.syterex.medicalapparatus.activity.WebBaseActivity;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.ProductBean;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.ProductDeletePresenter;
import com.syterex.medicalapparatus.mvp.presenter.ProductRefreshPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.ShareUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageProductAdapter extends CommonAdapter<ProductBean> implements IStringView {
    /**
     * Review state shared by every row of this adapter; the branches in convert treat 1, 0, 5 and
     * -1 differently, and any other value leaves all actions hidden.
     */
    private int shenhe;
    /**
     * Only consulted when shenhe is 0, to choose between showing edit and delete, or edit alone.
     */
    private int isdel;

    private ProductRefreshPresenter productRefreshPresenter;
    private ProductDeletePresenter productDeletePresenter;

    public ManageProductAdapter(Activity context, List<ProductBean> datas, int shenhe, int isdel) {
        super(context, R.layout.adapter_product_collect, datas);
        // The context must be an RxFragmentActivity or this cast throws ClassCastException; both
        // presenters are tied to it.
        RxFragmentActivity rxfragmentActivity = (RxFragmentActivity) context;
        productRefreshPresenter = new ProductRefreshPresenter(this, rxfragmentActivity);
        // deleteView is an instance field initializer, so it already holds its anonymous view when
        // the constructor body runs, even though it is declared below.
        productDeletePresenter = new ProductDeletePresenter(deleteView, rxfragmentActivity);
        this.shenhe = shenhe;
        this.isdel = isdel;
    }

    @Override
    public void convert(ViewHolder holder, final ProductBean bean, final int position) {
        ImageView ivLogo = holder.getView(R.id.item_medicine_logo);
        ImageView ivRedBg = holder.getView(R.id.iv_red_bg);
        ImageView ivIconRed = holder.getView(R.id.iv_icon_red);
        TextView name = holder.getView(R.id.item_medicine_name);
        TextView danwei = holder.getView(R.id.item_medicine_danwei);
        TextView pinpai = holder.getView(R.id.item_medicine_pinpai);
        TextView type1 = holder.getView(R.id.item_medicine_type1);
        TextView type2 = holder.getView(R.id.item_medicine_type2);
        TextView type3 = holder.getView(R.id.item_medicine_type3);
        TextView mTvSeeNum = holder.getView(R.id.mTvSeeNum);
        TextView mTvProxyNum = holder.getView(R.id.mTvProxyNum);
        TextView mTvCollectNum = holder.getView(R.id.mTvCollectNum);
        final TextView share = holder.getView(R.id.item_medicine_share);
        TextView collect = holder.getView(R.id.item_medicine_collect);
        TextView update = holder.getView(R.id.item_medicine_update);
        TextView delete = holder.getView(R.id.item_medicine_delete);
        TextView sendRedPacket = holder.getView(R.id.item_send_red_packet);
        TextView redPacketRecord = holder.getView(R.id.item_red_packet_record);
        TextView mTvVip = holder.getView(R.id.mTvVip);
        TextView tvUnqualified = holder.getView(R.id.tv_unqualified);


        if (TextUtils.isEmpty(bean.getImage())) {
            ivLogo.setImageResource(R.mipmap.medicin_defult);
        } else {
            RequestOptions options = new RequestOptions().error(R.mipmap.medicin_defult)
                    .placeholder(R.mipmap.medicin_defult);
            // The image field can hold several URLs separated by "|"; only the first is loaded.
            // The bar is escaped because split takes a regular expression, in which a bare "|"
            // would match the empty string.
            Glide.with(mContext).load(bean.getImage().split("\\|")[0]).apply(options).into(ivLogo);
        }


        // A flag of 0 hides the VIP tag; any other value shows it.
        mTvVip.setVisibility(bean.getFlag() == 0 ? View.GONE : View.VISIBLE);
        name.setText(TextUtils.isEmpty(bean.getSubject()) ? "" : Html.fromHtml(bean.getSubject()));
        danwei.setText(TextUtils.isEmpty(bean.getDanwei()) ? ("单位：") : ("单位：" + bean.getDanwei()));
        // The unit text is still set above but the view is hidden for every row.
        danwei.setVisibility(View.GONE);
        pinpai.setText(TextUtils.isEmpty(bean.getPpai_name()) ? ("品牌：") : ("品牌：" + bean.getPpai_name()));
        type1.setText(bean.getIs_bjqx() ? "进口" : "国产");
        type2.setText(bean.getIs_zl() ? "专利产品" : "");
        type3.setText(TextUtils.isEmpty(bean.getYibaobm()) ? "" : "医保收费");
        mTvProxyNum.setText(bean.getDaiLiNum() + "");
        mTvSeeNum.setText(bean.getNewhit() + "");
        mTvCollectNum.setText(bean.getFansNum() + "");
        // The collect view is relabelled and reused as the refresh button; its click sends a
        // refresh request, not a collect.
        collect.setText("刷新");
        // Every action and divider is hidden first, whatever state an earlier bind of this holder
        // left, so the branches below only need to switch on what applies.
        update.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        collect.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
        sendRedPacket.setVisibility(View.GONE);
        redPacketRecord.setVisibility(View.GONE);
        holder.getView(R.id.view1).setVisibility(View.GONE);
        holder.getView(R.id.view2).setVisibility(View.GONE);
        holder.getView(R.id.view3).setVisibility(View.GONE);

        if (shenhe == 1) {//审核通过
            update.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            holder.getView(R.id.view1).setVisibility(View.VISIBLE);
            holder.getView(R.id.view2).setVisibility(View.VISIBLE);
            holder.getView(R.id.view3).setVisibility(View.VISIBLE);
            sendRedPacket.setVisibility(View.VISIBLE);
            collect.setVisibility(View.VISIBLE);
        } else if (shenhe == 0 && isdel != 1) {//审核中审核中编辑没有刷新
            update.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            holder.getView(R.id.view1).setVisibility(View.VISIBLE);
        } else if (shenhe == 5) {//审核未通过
            update.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            holder.getView(R.id.view1).setVisibility(View.VISIBLE);
        } else if (shenhe == 0) {
            update.setVisibility(View.VISIBLE);
        } else if (shenhe == -1) {
            sendRedPacket.setVisibility(View.VISIBLE);
            redPacketRecord.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
        }

        if (shenhe == 5) {//审核未通过
            tvUnqualified.setVisibility(View.VISIBLE);
            // The reason line is only shown for state 5, reading the bean's shenchainfo field
            // directly.
            tvUnqualified.setText("原因：" + bean.shenchainfo);
        } else {
            tvUnqualified.setVisibility(View.GONE);
        }

        if (bean.isRedpacket) {
            ivRedBg.setVisibility(View.VISIBLE);
            ivIconRed.setVisibility(View.VISIBLE);
            // A finished red packet swaps both badge images to the finished artwork; the badges
            // stay visible either way.
            if (bean.isRedpacketFinish) {
                ivRedBg.setImageResource(R.mipmap.icon_red_packet_8);
                ivIconRed.setImageResource(R.mipmap.icon_red_packet_7);
            } else {
                ivRedBg.setImageResource(R.mipmap.icon_red_package_4);
                ivIconRed.setImageResource(R.mipmap.icon_red_package_5);
            }
        } else {
            ivRedBg.setVisibility(View.GONE);
            ivIconRed.setVisibility(View.GONE);
        }

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//删除产品
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("是否删除产品?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("id", bean.getId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                productDeletePresenter.DeleteProduct(jsonObject.toString());
                                // The row is removed from the list as soon as the request is sent,
                                // without waiting for the result; deleteView only reports success
                                // by toast.
                                mDatas.remove(bean);
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })
                        .show();

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Falls back to the app logo when the image field is empty, or when its first "|"
                // entry is empty or the literal text "null".
                UMImage image = !TextUtils.isEmpty(bean.getImage()) && !TextUtils.isEmpty(bean.getImage().split("\\|")[0]) && !bean.getImage().split("\\|")[0].equals("null") ? new UMImage(mContext, bean.getImage().split("\\|")[0]) : new UMImage(mContext, R.mipmap.ic_logo);
                UMWeb web = new UMWeb("http://app.medshop.example/product/productinfo?OpenFromApp=1&proid=" + bean.getId());
                web.setTitle( "[正在招商]"+bean.getSubject());//标题
                web.setThumb(image);  //缩略图
                // A single space is passed as the description, not an empty string.
                web.setDescription(" ");//描述
                new ShareUtils((Activity) mContext, web, v);
            }
        });
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//刷新产品功能
                JSONObject jsonObject = new JSONObject();
                try {
                    // The refresh request keys the product id as "proid", unlike the delete
                    // request, which uses "id".
                    jsonObject.put("proid", bean.getId());
                    LogUtils.e(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                productRefreshPresenter.getRefresh(jsonObject.toString());
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UpdateProductActivity.class);
                // The whole bean is passed as an extra, so ProductBean must be Parcelable or
                // Serializable for this call to compile.
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);

            }
        });
        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetialActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("productName", bean.getSubject());
                intent.putExtra("companyName", bean.getDanwei());
                intent.putExtra("companyUsername", bean.getPcUsername());
                intent.putExtra("maidian",  bean.getMaiDian());
                intent.putExtra("image", bean.getImage());
                intent.putExtra("isRedpacket",bean.isRedpacket);
                mContext.startActivity(intent);
            }
        });

        sendRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebBaseActivity.class);
                intent.putExtra("title","发红包");
                // The session token from MyApplication goes into the page URL's query string
                // together with the product id.
                intent.putExtra("url", "https://app.medshop.example/wallet/SendProductRedpacket?tt="+MyApplication.TOKEN+"&proid=" + bean.getId());
                mContext.startActivity(intent);
            }
        });

        redPacketRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RecentVisitRecordActivity.class);
                // The type extra "1" and the product name are the only things passed; the product
                // id is not sent to the record screen.
                intent.putExtra("leixin", "1");
                intent.putExtra("proname", bean.getSubject());
                mContext.startActivity(intent);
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
        // Only refresh replies reach here, since delete replies go to deleteView. A null reply
        // shows nothing.
        if (msg == null) return;
        // A reply of "0" means no refreshes are left for the day; any other non-null reply counts
        // as success.
        if (msg.equals("0")) {
            ToastUtils.showToast(mContext, "您今天的刷新次数已用完，请明天再来！");
        } else {
            ToastUtils.showToast(mContext, "刷新成功");
        }
    }

    /**
     * Kept separate from the adapter's own IStringView so that delete replies do not go through
     * the refresh result handling above.
     */
    private IStringView deleteView = new IStringView() {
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
            // Both null and empty replies are ignored; any other text shows the delete success
            // toast.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            ToastUtils.showToast(mContext, "产品删除成功");
        }
    };
}
