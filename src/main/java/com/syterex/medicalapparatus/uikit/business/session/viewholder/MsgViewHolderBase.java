package com.syterex.medicalapparatus.uikit.business.session.viewholder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * One message row of the chat list: a head image on the sender's side and a frame holding the
 * subclass's content layout (getContentResId). Each bind sets message, then calls
 * inflateContentView, lays the row out, then calls bindContentView.
 */
public abstract class MsgViewHolderBase {

    protected final BaseMultiItemFetchLoadAdapter<?, ?> adapter;

    /** The message shown now. */
    protected IMMessage message;

    /** The row. */
    protected View view;

    private View headLeft;
    private View headRight;
    private FrameLayout contentContainer;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    /** Builds the row once, with the content layout inside. */
    public final View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.nim_message_item, parent, false);
        headLeft = view.findViewById(R.id.nim_message_item_head_left);
        headRight = view.findViewById(R.id.nim_message_item_head_right);
        contentContainer = view.findViewById(R.id.nim_message_item_content);
        inflater.inflate(getContentResId(), contentContainer, true);
        return view;
    }

    /** Shows this message in the row. */
    public final void bind(IMMessage message) {
        this.message = message;
        inflateContentView();
        layoutRow();
        bindContentView();
    }

    private void layoutRow() {
        boolean received = isReceivedMessage();
        boolean middle = isMiddleItem();
        ((LinearLayout) view).setGravity(middle ? Gravity.CENTER_HORIZONTAL : (received ? Gravity.LEFT : Gravity.RIGHT));
        boolean head = !middle && isShowHeadImage();
        headLeft.setVisibility(head && received ? View.VISIBLE : View.GONE);
        headRight.setVisibility(head && !received ? View.VISIBLE : View.GONE);
        if (isShowBubble()) {
            contentContainer.setBackgroundResource(received ? R.color.nim_bubble_in : R.color.nim_bubble_out);
        } else {
            contentContainer.setBackgroundResource(0);
        }
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    /** Whether the logged-in user received this message (rather than sent it). */
    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected abstract int getContentResId();

    /** Looks up the content views for the current message. */
    protected abstract void inflateContentView();

    /** Fills the content views with the current message. */
    protected abstract void bindContentView();

    /** Whether the content sits on a coloured bubble. */
    protected boolean isShowBubble() {
        return true;
    }

    /** Whether the row is centred, without head images. */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowHeadImage() {
        return true;
    }
}
