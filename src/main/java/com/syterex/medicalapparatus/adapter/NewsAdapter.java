/*
 * Lists news-style articles and opens each in WebBaseActivity. The constructor maps the list type
 * once to a tag, a detail-page title and a URL path, so every row of one adapter shares them: 2
 * and 3 use their own paths taking only an id, while 4 and any other value use the article path
 * with Type embedded. convert binds the HTML-rendered title, hit count, a formatted date and an
 * optional thumbnail; the click builds the full URL from the path, article id and session token.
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
import com.syterex.medicalapparatus.activity.WebBaseActivity;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.NewsBean;
import com.syterex.medicalapparatus.utils.TimeUtils;

import java.util.Date;
import java.util.List;

/**
 * @function: 资讯列表
 */
public class NewsAdapter extends CommonAdapter<NewsBean.JsonData> {

    private String newsType;
    private String newsTitle;
    private String url;//详情网址

    public NewsAdapter(Activity activity, List<NewsBean.JsonData> list, int type) {
        super(activity, R.layout.adapter_news, list);

        if (type == 2) {
            newsType = "[招中标]";
            newsTitle = "招中标详情";
            url = "artcle/zhaobiaoinfo?id=";
        } else if (type == 3) {
            newsType = "[展会]";
            newsTitle = "展会详情";
            url = "artcle/zhanhuiinfo?id=";
        } else if (type == 4) {
            newsType = "[企业文章]";
            newsTitle = "文章详情";
            // Type comes from the constructor argument, e.g. type 4 gives
            // "artcle/artcleinfo?Type=4&id=", to which the click appends the article id.
            url = "artcle/artcleinfo?Type=" + type +"&id=";

        } else {
            newsType = "[资讯]";
            newsTitle = "资讯正文";
            url = "artcle/artcleinfo?Type=" + type +"&id=";

        }
    }


    @Override
    public void convert(ViewHolder viewHolder, final NewsBean.JsonData bean, int position) {

        TextView titleTv = viewHolder.getView(R.id.item_title_tv);
        TextView looknumTv = viewHolder.getView(R.id.item_looknum_tv);
        TextView timeTv = viewHolder.getView(R.id.item_time_tv);
        ImageView newsImg = viewHolder.getView(R.id.item_image);

        titleTv.setText(TextUtils.isEmpty(bean.getArtcle_title()) ? "" : Html.fromHtml(bean.getArtcle_title()));
        looknumTv.setText("浏览：" + bean.getArtcle_hit());
        // artcle_date must be at least eight characters with digits in between: the first six and
        // last two characters are dropped and the rest parsed as milliseconds.
        String newtime2 = bean.getArtcle_date().substring(6, bean.getArtcle_date().length() - 2);
        long time2 = new Long(newtime2);
        Date netTime2 = new Date(time2);
        timeTv.setText(TimeUtils.twoDateDistance(netTime2));
        // The image loads only when the picture URL is non-empty and not the text "null"; Glide
        // shows the logo while loading and on failure.
        if (!TextUtils.isEmpty(bean.getVIndexpic()) && !bean.getVIndexpic().equals("null")) {
            RequestOptions options = new RequestOptions().error(R.drawable.ic_logo).placeholder(R.drawable.ic_logo);
            Glide.with(mContext).load(bean.getVIndexpic()).apply(options).into(newsImg);
        }
        viewHolder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebBaseActivity.class);
                intent.putExtra("title", newsTitle);
                intent.putExtra("sharetitle", bean.getArtcle_title());
                intent.putExtra("type", newsType);
                intent.putExtra("content", bean.getArtcle_content());
                intent.putExtra("url", "https://app.example/" + url + bean.getArtcle_id() + "&token=" + MyApplication.TOKEN);
                mContext.startActivity(intent);
            }
        });
    }
}
