/*
 * Binds rows of favourited companies with the same product previews and counts as the company
 * list, plus the company logo and an uncollect button. The adapter is also the IStringView for its
 * presenter. Confirming the uncollect dialog removes the row, sends the request, and shows a toast
 * when a non-null result comes back through showStringResult. The constructor needs an
 * RxFragmentActivity, because it casts the context for the presenter.
 */
package com.syterex.medicalapparatus.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.CompanyDetialActivity;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.CompanyBean;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.CompanyCollectPresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyCollectAdapter extends CommonAdapter<CompanyBean> implements IStringView {
    /**
     * Created once per adapter with this adapter as its view, so every row's uncollect request
     * reports back to the same callbacks.
     */
    private CompanyCollectPresenter presenter;

    public CompanyCollectAdapter(Activity context, List<CompanyBean> datas) {
        super(context, R.layout.adapter_company_collect, datas);
        // Any Activity that is not an RxFragmentActivity fails here with a ClassCastException.
        presenter = new CompanyCollectPresenter(this, (RxFragmentActivity) context);
    }

    @Override
    public void showStringResult(String str) {
        // Any non-null result shows the cancelled-favourite toast whatever its content; null shows
        // nothing.
        if (str == null) {
            return;
        }
        ToastUtils.showToast(mContext, "已取消收藏");
    }

    /**
     * Loading and message callbacks from the presenter are left empty, so no progress or message
     * appears for the uncollect request.
     */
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
    public void convert(ViewHolder holder, final CompanyBean item, final int position) {
        //公司布局
        ImageView icon = holder.getView(R.id.item_companylogo_img);
        TextView name = holder.getView(R.id.item_companyname_tv);
        LinearLayout linearLayout = holder.getView(R.id.mLinearCompany);
        TextView tvProductNum = holder.getView(R.id.mTvProductNum);
        TextView tvSeeNum = holder.getView(R.id.mTvSeeNum);
        TextView tvProxyNum = holder.getView(R.id.mTvProxyNum);
        TextView tvProxyShare = holder.getView(R.id.mTvProxyShare);
        TextView tvProxyCollect = holder.getView(R.id.mTvProxyCollect);
        FrameLayout contentview1 = holder.getView(R.id.contentview1);
        FrameLayout contentview2 = holder.getView(R.id.contentview2);
        FrameLayout contentview3 = holder.getView(R.id.contentview3);
        ImageView img = holder.getView(R.id.item_medicine_img);
        ImageView img2 = holder.getView(R.id.item_medicine_img2);
        ImageView img3 = holder.getView(R.id.item_medicine_img3);
        TextView medicname = holder.getView(R.id.item_medicinename_tv);
        TextView medicname2 = holder.getView(R.id.item_medicinename_tv2);
        TextView medicname3 = holder.getView(R.id.item_medicinename_tv3);

        RequestOptions glideOptions = new RequestOptions()
                .error(R.mipmap.medicin_defult)
                .placeholder(R.mipmap.medicin_defult);
        // A null product list leaves slot 0 as it is, while an empty list resets it to the default
        // picture and a blank name.
        if (item.getProlist() != null) {
            if (item.getProlist().size() > 0) {
                if (TextUtils.isEmpty(item.getProlist().get(0).getImage().split("\\|")[0])) {
                    img.setImageResource(R.mipmap.medicin_defult);
                } else {
                    Glide.with(mContext).load(item.getProlist().get(0).getImage().split("\\|")[0]).apply(glideOptions).into(img);
                }
                medicname.setText(TextUtils.isEmpty(item.getProlist().get(0).getSubject()) ? "" : item.getProlist().get(0).getSubject());
            } else {
                img.setImageResource(R.mipmap.medicin_defult);
                medicname.setText("");
            }
        }
        // Slot 2 is shown only with at least two products, and INVISIBLE keeps its space in the
        // row.
        if (item.getProlist() != null && item.getProlist().size() >= 2) {
            contentview2.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getProlist().get(1).getImage().split("\\|")[0])) {
                img2.setImageResource(R.mipmap.medicin_defult);
            } else {
                Glide.with(mContext).load(item.getProlist().get(1).getImage().split("\\|")[0]).apply(glideOptions).into(img2);
            }
            medicname2.setText(TextUtils.isEmpty(item.getProlist().get(1).getSubject()) ? "" : item.getProlist().get(1).getSubject());
        } else {
            contentview2.setVisibility(View.INVISIBLE);
        }
        // Slot 3 follows the same rule and needs three or more products.
        if (item.getProlist() != null && item.getProlist().size() >= 3) {
            contentview3.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getProlist().get(2).getImage().split("\\|")[0])) {
                img3.setImageResource(R.mipmap.medicin_defult);
            } else {
                Glide.with(mContext).load(item.getProlist().get(2).getImage().split("\\|")[0]).apply(glideOptions).into(img3);
            }
            medicname3.setText(TextUtils.isEmpty(item.getProlist().get(2).getSubject()) ? "" : item.getProlist().get(2).getSubject());
        } else {
            contentview3.setVisibility(View.INVISIBLE);
        }

        // The logo is shown only when the field is non-empty and not the literal text "null". The
        // whole field is loaded, without splitting on pipes.
        if (!TextUtils.isEmpty(item.getComp_logo())&&!item.getComp_logo().equals("null")) {
            icon.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getComp_logo()).into(icon);
        } else {
            icon.setVisibility(View.GONE);
        }
        name.setText(TextUtils.isEmpty(item.getCompany()) ? "" : Html.fromHtml(item.getCompany()));
        tvProductNum.setText(item.getProNum() + "");
        tvSeeNum.setText(item.getHitTotalNum() + "");
        tvProxyNum.setText(item.getDaiLiNum() + "");

        // Unlike the plain company list, the full logo field is passed to the detail screen, not
        // its first pipe segment.
        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CompanyDetialActivity.class);
                intent.putExtra("companyusername", item.getPcUsername());
                intent.putExtra("companyName", item.getCompany());
                intent.putExtra("logo", item.getComp_logo());
                mContext.startActivity(intent);
            }
        });

        tvProxyShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Asks for confirmation first; the negative button only dismisses the dialog.
        tvProxyCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext).setMessage("是否取消收藏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is removed and redrawn before the request is sent, and it is not
                        // put back if the request fails. The item bound to this row is removed,
                        // wherever it now is, and the request names it.
                        mDatas.remove(item);
                        notifyDataSetChanged();
                        // The body carries the stored user id, which is 0 when none is saved, and
                        // the company's pcusername.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("userid", MyApplication.spUtilsInfo.getInt("userid", 0));
                            jsonObject.put("pcusername", item.getPcUsername());
                            LogUtils.e(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The response returns asynchronously through showStringResult on this
                        // adapter.
                        presenter.getCompanyCollct(jsonObject.toString());

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

            }
        });

    }


}
