/*
 * Binds company rows: a VIP badge for certain flag values, an HTML-rendered company name, product,
 * view and proxy counts, and up to three product previews. Preview slots 2 and 3 are shown only
 * when that many products exist. Tapping a row opens the company detail screen with the username,
 * the company name and the first segment of the pipe-separated logo field.
 */
package com.syterex.medicalapparatus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.CompanyDetialActivity;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.CompanyBean;

import java.util.List;

public class CompanyAdapter extends CommonAdapter<CompanyBean> {

    public CompanyAdapter(Activity context, List<CompanyBean> datas) {
        super(context, R.layout.adapter_companylist, datas);
    }

    @Override
    public void convert(ViewHolder holder, final CompanyBean item, int position) {
        //公司布局

        ImageView icon = holder.getView(R.id.item_companylogo_img);
        TextView name = holder.getView(R.id.item_companyname_tv);
        LinearLayout linearLayout = holder.getView(R.id.mLinearCompany);
        TextView tvProductNum = holder.getView(R.id.mTvProductNum);
        TextView tvSeeNum = holder.getView(R.id.mTvSeeNum);
        TextView tvProxyNum = holder.getView(R.id.mTvProxyNum);
        LinearLayout contentview1 = holder.getView(R.id.contentview1);
        LinearLayout contentview2 = holder.getView(R.id.contentview2);
        LinearLayout contentview3 = holder.getView(R.id.contentview3);
        ImageView img = holder.getView(R.id.item_medicine_img);
        ImageView img2 = holder.getView(R.id.item_medicine_img2);
        ImageView img3 = holder.getView(R.id.item_medicine_img3);
        TextView medicname = holder.getView(R.id.item_medicinename_tv);
        TextView medicname2 = holder.getView(R.id.item_medicinename_tv2);
        TextView medicname3 = holder.getView(R.id.item_medicinename_tv3);
        TextView vip = holder.getView(R.id.mTvVip);

        // The company logo view is hidden in every row of this list.
        icon.setVisibility(View.GONE);

        // The badge shows only for flag values 1, 2, 6 and 7; for example, flag 3 or 0 hides it.
        vip.setVisibility(item.getFlag() == 1 || item.getFlag() == 2 || item.getFlag() == 6 || item.getFlag() == 7 ? View.VISIBLE : View.GONE);
        // Html.fromHtml renders any markup in the company name instead of showing it as text.
        name.setText(TextUtils.isEmpty(item.getCompany()) ? "" : Html.fromHtml(item.getCompany()));
        // Appending "" turns the numeric count into text; calling setText with a bare int would be
        // read as a string resource id.
        tvProductNum.setText(item.getProNum() + "");
        tvSeeNum.setText(item.getHitTotalNum() + "");
        tvProxyNum.setText(item.getDaiLiNum() + "");


        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CompanyDetialActivity.class);
                intent.putExtra("companyusername", item.getPcUsername());
                intent.putExtra("companyName", item.getCompany());
                // Passes only the part before the first pipe, so "a.png|b.png" sends "a.png".
                intent.putExtra("logo", item.getComp_logo().split("\\|")[0]);
                mContext.startActivity(intent);
            }
        });
        // The same placeholder and error options are reused for all three preview slots.
        RequestOptions glideOptions = new RequestOptions()
                .error(R.mipmap.medicin_defult)
                .placeholder(R.mipmap.medicin_defult);
        // A null or empty product list shows the default picture and no name in slot 0. An empty
        // image field splits to [""] and falls back to the default picture; "a.jpg|b.jpg" loads
        // a.jpg.
        if (item.getProlist() == null || item.getProlist().size() == 0) {
            img.setImageResource(R.mipmap.medicin_defult);
            medicname.setText("");
        } else {
            if (TextUtils.isEmpty(item.getProlist().get(0).getImage().split("\\|")[0])) {
                img.setImageResource(R.mipmap.medicin_defult);
            } else {

                Glide.with(mContext).load(item.getProlist().get(0).getImage().split("\\|")[0]).apply(glideOptions).into(img);

            }
            medicname.setText(TextUtils.isEmpty(item.getProlist().get(0).getSubject()) ? "" : item.getProlist().get(0).getSubject());
        }
        // Slot 2 needs at least two products. INVISIBLE rather than GONE keeps its space, so slot
        // 3 and the row layout do not shift.
        if (item.getProlist() != null && item.getProlist().size() >= 2) {
            contentview2.setVisibility(View.VISIBLE);
            // As in slot 0, only the first pipe segment of the image field is loaded, and an empty
            // segment shows the default picture.
            if (TextUtils.isEmpty(item.getProlist().get(1).getImage().split("\\|")[0])) {
                img2.setImageResource(R.mipmap.medicin_defult);
            } else {
                Glide.with(mContext).load(item.getProlist().get(1).getImage().split("\\|")[0]).apply(glideOptions).into(img2);
            }
            medicname2.setText(TextUtils.isEmpty(item.getProlist().get(1).getSubject()) ? "" : item.getProlist().get(1).getSubject());
        } else {
            contentview2.setVisibility(View.INVISIBLE);
        }
        // Slot 3 needs at least three products; a list of two shows slot 2 and leaves slot 3
        // invisible.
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


    }
}
