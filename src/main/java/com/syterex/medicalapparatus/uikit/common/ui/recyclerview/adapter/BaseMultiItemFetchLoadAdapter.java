/*
 * Maps each message to a view-holder class and a view type. getItemViewType picks the class
 * (NimUIKit's holder for the attachment class, else MsgViewHolderText) and numbers classes in
 * first-seen order; onCreateViewHolder turns that number back into the class and builds it by
 * reflection. RowHolder wraps the built holder's row view, and onBindViewHolder passes it each
 * message. The list belongs to the caller, who must notify the adapter after changing it.
 */
package com.syterex.medicalapparatus.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.syterex.medicalapparatus.uikit.api.NimUIKit;
import com.syterex.medicalapparatus.uikit.business.session.viewholder.MsgViewHolderBase;
import com.syterex.medicalapparatus.uikit.business.session.viewholder.MsgViewHolderText;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list's adapter over the caller's own message list (kept by reference). Each row's view
 * holder K is the one NimUIKit has for the message's attachment class, else MsgViewHolderText;
 * it is built through its (BaseMultiItemFetchLoadAdapter) constructor.
 */
public class BaseMultiItemFetchLoadAdapter<T extends IMMessage, K extends MsgViewHolderBase>
        extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.RowHolder> {

    private final List<T> data;

    /** View type = index in this list. */
    private final List<Class<? extends MsgViewHolderBase>> viewHolderClasses = new ArrayList<>();

    public BaseMultiItemFetchLoadAdapter(List<T> data) {
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> viewHolderClass = viewHolderClassOf(data.get(position));
        // Example: a first text message gets type 0 as MsgViewHolderText is appended; a message
        // whose attachment has a registered holder then gets type 1; later text messages find
        // index 0 again. Types depend on the order messages are first seen, and the list only
        // grows.
        int viewType = viewHolderClasses.indexOf(viewHolderClass);
        if (viewType < 0) {
            viewHolderClasses.add(viewHolderClass);
            viewType = viewHolderClasses.size() - 1;
        }
        return viewType;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must come from this adapter's getItemViewType, since it indexes
        // viewHolderClasses.
        K msgViewHolder = createMsgViewHolder(viewHolderClasses.get(viewType));
        return new RowHolder(msgViewHolder, parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.msgViewHolder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static Class<? extends MsgViewHolderBase> viewHolderClassOf(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        Class<? extends MsgViewHolderBase> viewHolderClass =
                attachment == null ? null : NimUIKit.getMsgItemViewHolder(attachment.getClass());
        return viewHolderClass == null ? MsgViewHolderText.class : viewHolderClass;
    }

    @SuppressWarnings("unchecked")
    private K createMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolderClass) {
        try {
            // Each holder class needs a public constructor taking exactly
            // BaseMultiItemFetchLoadAdapter; a missing, inaccessible or throwing constructor
            // becomes an IllegalStateException naming the class.
            return (K) viewHolderClass.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + viewHolderClass.getName(), e);
        }
    }

    /** The RecyclerView holder of one row, wrapping its message view holder. */
    public static class RowHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase msgViewHolder;

        RowHolder(MsgViewHolderBase msgViewHolder, ViewGroup parent) {
            // createView builds the row before super stores it, so the row exists before the first
            // bind.
            super(msgViewHolder.createView(parent));
            this.msgViewHolder = msgViewHolder;
        }
    }
}
