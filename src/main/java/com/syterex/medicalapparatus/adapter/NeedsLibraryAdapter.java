/*
 * Binds procurement-need rows with product name, agency area, content and a formatted time, and
 * opens the need's detail screen on tap with its id, product name, publishing user id and area as
 * extras. Empty fields show blank, except content, which falls back to a default
 * request-to-act-as-agent text.
 */
package com.syterex.medicalapparatus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.NeedsLibraryDetialActivity;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.NeedsLibraryBean;
import com.syterex.medicalapparatus.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class NeedsLibraryAdapter extends CommonAdapter<NeedsLibraryBean> {


    public NeedsLibraryAdapter(Activity context, List<NeedsLibraryBean> datas) {
        super(context, R.layout.adapter_needslibrary, datas);
    }


    @Override
    public void convert(ViewHolder viewHolder, final NeedsLibraryBean item, int position) {
        TextView nameTv = viewHolder.getView(R.id.needsadapter_tv_name);
        TextView areaTv = viewHolder.getView(R.id.needsadapter_tv_area);
        TextView postTimeTv = viewHolder.getView(R.id.needsadapter_tv_posttime);
        TextView contentTv = viewHolder.getView(R.id.needsadapter_tv_content);
        TextView timeTv = viewHolder.getView(R.id.needsadapter_tv_date);

        //需求名称
        nameTv.setText(TextUtils.isEmpty(item.getProName()) ? "" : "求：" + item.getProName());
        //区域
        areaTv.setText(TextUtils.isEmpty(item.getDailiArea()) ? "" : item.getDailiArea());
        //内容
        contentTv.setText(TextUtils.isEmpty(item.getContent()) ? "我希望代理该产品，请速联系我" : item.getContent());

        //需求更新时间
        String postTime = "";
        // gqtime is skipped when empty or the literal text "null"; otherwise the text between its
        // first six and last two characters is parsed as epoch milliseconds and formatted by
        // TimeUtils.twoDateDistance.
        if (!TextUtils.isEmpty(item.getGqtime()) && !item.getGqtime().equals("null")) {
            String timeStr = item.getGqtime().substring(6, item.getGqtime().length() - 2);
            long dateTime = new Long(timeStr);
            Date netTime = new Date(dateTime);
            postTime = TimeUtils.twoDateDistance(netTime);
        }
        postTimeTv.setText(postTime);
        //发布时间
        String time = "";
        // Same source and steps as above, so postTimeTv and timeTv always show the same text.
        if (!TextUtils.isEmpty(item.getGqtime()) && !item.getGqtime().equals("null")) {
            String timeStr = item.getGqtime().substring(6, item.getGqtime().length() - 2);
            long dateTime = new Long(timeStr);
            Date netTime = new Date(dateTime);
            time = TimeUtils.twoDateDistance(netTime);
        }

        timeTv.setText(time);

        viewHolder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The detail screen gets the raw product name as its title, without the list's
                // prefix.
                Intent intent = new Intent(mContext, NeedsLibraryDetialActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("title", item.getProName());
                intent.putExtra("userid", item.getAppUserId());
                intent.putExtra("area", item.getDailiArea());
                mContext.startActivity(intent);
            }
        });

    }

}
