/*
 * Binds ad entries to grid cells of the home star layout: an image from the entry's URL with its
 * link text below. Each bind also sizes the name box to two lines and the image height to a fifth
 * of the usable screen width, so cell sizes follow the screen.
 */
package com.syterex.medicalapparatus.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.base.MyBaseAdapter;
import com.syterex.medicalapparatus.bean.HomeStarBean;
import com.syterex.medicalapparatus.uikit.common.util.sys.ScreenUtil;
import com.syterex.medicalapparatus.utils.ScreenUtils;

import java.util.List;

public class HomeStarAdapter extends MyBaseAdapter {

    /**
     * Items are the nested AdInfoList entries of HomeStarBean, and setItemData casts each item
     * back to that type.
     */
    public HomeStarAdapter(Activity context, List<HomeStarBean.AdInfoList> result) {
        super(context, result);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.adapter_homestar;
    }

    @Override
    public Object getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void setItemData(int position, Object itemData, Object holder) {
        HomeStarBean.AdInfoList item = (HomeStarBean.AdInfoList) itemData;
        ViewHolder holder1 = (ViewHolder) holder;
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            try {
                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.ic_yiyao_logo)
                        .placeholder(R.mipmap.ic_yiyao_logo);
                // The logo image is both the placeholder and the error image. Any exception thrown
                // while starting the load is caught and ignored.
                Glide.with(((Activity)context)).load(item.getImageUrl()).apply(options).into(holder1.imageView);
            } catch (Exception e) {
            }
        } else {
            // An empty URL shows a general default instead of the logo used for failed loads.
            holder1.imageView.setImageResource(R.drawable.global_img_default);
        }
      // Reserving two line heights plus dip2px(4) keeps every name box the same height, whether
      // its text takes one line or two.
      int  height = holder1.mTvName.getLineHeight() * 2;
        holder1.mTvName.setHeight(height+ScreenUtil.dip2px(4));
        holder1.mTvName.setText(TextUtils.isEmpty(item.getLinkText()) ? ""
                : item.getLinkText());
        // The height is the screen width minus dip2px(30), divided by 5. For example, if
        // getScreenWidth returns 1080 and dip2px(30) returns 90, the image is 990 / 5 = 198 pixels
        // high and fills the cell's width.
        holder1.imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenWidth(context) - ScreenUtil.dip2px(30))/ 5));
    }

    static class ViewHolder {
        @BindView(R.id.starImg)
        ImageView imageView;
        @BindView(R.id.company_name)
        TextView mTvName;
        @BindView(R.id.content)
        LinearLayout linearLayout;

        public ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }
}
