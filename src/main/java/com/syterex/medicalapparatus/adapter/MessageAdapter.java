/*
 * Binds system message rows and turns taps into server calls plus navigation. Tapping a row marks
 * it read locally, sends an id/dataid JSON to the look-one presenter and opens either the
 * purchase-intention screen or a web page. The swipe delete button removes the row locally and
 * sends the same JSON to the delete presenter. Two IStringView callbacks get the replies: the
 * adapter itself for look-one, posting AnySysCount on "1", and delView for deletes, posting
 * AnyClearMsg. Both presenters need mContext to be an RxFragmentActivity.
 */
package com.syterex.medicalapparatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.activity.IntentionMsgDetialActivity;
import com.syterex.medicalapparatus.activity.WebBaseActivity;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.base.CommonAdapter;
import com.syterex.medicalapparatus.base.ViewHolder;
import com.syterex.medicalapparatus.bean.SystemMessageBean;
import com.syterex.medicalapparatus.eventbus.AnyClearMsg;
import com.syterex.medicalapparatus.eventbus.AnySysCount;
import com.syterex.medicalapparatus.mvp.iface.IStringView;
import com.syterex.medicalapparatus.mvp.presenter.DelSystemMsgPresenter;
import com.syterex.medicalapparatus.mvp.presenter.SystemMsgLookOnePresenter;
import com.syterex.medicalapparatus.utils.LogUtils;
import com.syterex.medicalapparatus.utils.TimeUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function: 系统消息列表
 */
public class MessageAdapter extends CommonAdapter<SystemMessageBean.JsonData> implements IStringView {

    /**
     * A field initializer runs after the super constructor call; the cast throws
     * ClassCastException for any other kind of Context.
     */
    private SystemMsgLookOnePresenter lookOnePresenter = new SystemMsgLookOnePresenter(this, (RxFragmentActivity) mContext);
    /**
     * Value 3 is the only one for which convert does not make the delete button visible.
     */
    private int type;
    private DelSystemMsgPresenter delSystemMsgPresenter;

    public MessageAdapter(Context context, List<SystemMessageBean.JsonData> datas, int type) {
        super(context, R.layout.adapter_systemmsg, datas);
        this.type = type;
        // Delete replies go to delView, not to this adapter, so look-one and delete replies reach
        // different showStringResult handlers.
        delSystemMsgPresenter = new DelSystemMsgPresenter(delView, (RxFragmentActivity) mContext);
    }

    @Override
    public void convert(ViewHolder viewHolder, final SystemMessageBean.JsonData item, final int position) {

        TextView titleTv = viewHolder.getView(R.id.item_title_tv);
        TextView isLookTv = viewHolder.getView(R.id.item_islook_tv);
        TextView timeTv = viewHolder.getView(R.id.item_time_tv);
        Button delBtn = viewHolder.getView(R.id.btnDel);

        titleTv.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        isLookTv.setText(item.getIsRead() ? "已读" : "未读");
        isLookTv.setTextColor(item.getIsRead() ? mContext.getResources().getColor(R.color.color_grey_999999)
                : mContext.getResources().getColor(R.color.red_));

        // createTime is cut to the text between its first six and last two characters, e.g.
        // "/Date(1500000000000)/" gives 1500000000000 ms; a shorter string or non-digits there
        // throws.
        String date = item.getCreateTime();
        String str = "";
        if (!TextUtils.isEmpty(date)) {
            String timeStr = date.substring(6, date.length() - 2);
            long dateTime = new Long(timeStr);
            Date netTime = new Date(dateTime);
            str = TimeUtils.twoDateDistance(netTime);
        }
        timeTv.setText(str);

        if(type != 3){
            delBtn.setVisibility(View.VISIBLE);
        }
        viewHolder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject lookOneObj = new JSONObject();
                try {
                    lookOneObj.put("id", item.getId());
                    lookOneObj.put("dataid", item.getDataId());
                    LogUtils.e(lookOneObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The read flag below is set without waiting for this reply; the unread count
                // changes only when showStringResult receives "1".
                lookOnePresenter.getLookOne(lookOneObj.toString());
                //已读
                mDatas.get(position).setIsRead(true);
                notifyDataSetChanged();
                // Data type 4 opens the native intention detail with dataId; any other type opens
                // a web page whose URL carries the data type, dataId and session token.
                if (item.getDataType() == 4) { //意向采购详情
                    Intent intent = new Intent(mContext, IntentionMsgDetialActivity.class);
                    intent.putExtra("id", item.getDataId());
                    mContext.startActivity(intent);
                } else {
                    //网页详情
                    Intent intent = new Intent(mContext, WebBaseActivity.class);
                    intent.putExtra("url", "https://app.example/artcle/artcleinfo?Type=" + item.getDataType() + "&id=" + item.getDataId() + "&token=" + MyApplication.TOKEN);
                    intent.putExtra("title","消息详情");
                    mContext.startActivity(intent);
                }
            }
        });
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 ((SwipeMenuLayout)viewHolder.itemView).quickClose();
                // Only an unread message counts toward the unread total, so AnySysCount is posted
                // just for those.
                if (!item.getIsRead()) {
                    EventBus.getDefault().post(new AnySysCount());
                }
                // The row is removed before the server replies; the request below still reads id
                // and dataId from item, captured before removal.
                mDatas.remove(position);
                notifyDataSetChanged();
                JSONObject delSystemMsgObj = new JSONObject();
                try {
                    delSystemMsgObj.put("id", item.getId());
                    delSystemMsgObj.put("dataid", item.getDataId());
                    LogUtils.e(delSystemMsgObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                delSystemMsgPresenter.delMsg(delSystemMsgObj.toString());
            }
        });
    }
    private IStringView delView = new IStringView() {
        @Override
        public void showStringResult(String str) {
            // Any non-null reply, whatever its text, is treated as a finished delete.
            if (str != null) {
                EventBus.getDefault().post(new AnyClearMsg());
            }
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
    };
    @Override
    public void showStringResult(String str) {
        if(str ==null){
            return;
        }
        LogUtils.e("str"+str);
        // Only the exact reply "1" posts AnySysCount; null returns early and other text is only
        // logged.
        if(str.equals("1")){
            EventBus.getDefault().post(new AnySysCount());
        }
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
}
