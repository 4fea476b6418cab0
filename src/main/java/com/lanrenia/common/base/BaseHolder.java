/*
 * Wraps one list row's view for an adapter. The adapter passes in the item's position, the whole
 * list and a click listener, which are kept in public fields for the subclass to use. setData
 * stores the item and then calls refreshView, which subclasses override to bind it.
 */
package com.lanrenia.common.base;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.common.base.interfaces.OnItemClickListener;

import java.util.List;

/**
 * 项目中有多种多样的实体，所以数据绑定视图不尽相同，基于此将holder进行封装<br/>
 *
 */

public abstract class BaseHolder<Data> extends BaseViewHolder {

    public Context mContext;

    private View itemView;
    private Data data;
    public int position;//当前item的索引

    public OnItemClickListener onItemClickListener;//item的点击事件
    public List dataList;//item所在的数据列表

    public BaseHolder(View view) {
        super(view);
        this.itemView = view;
        // The context comes from the row view, so it is whatever context inflated the row.
        mContext = itemView.getContext();
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
        // The item is stored before refreshView runs, so getData already returns the new item
        // inside refreshView.
        refreshView(data);
    }
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 获取item的根布局
     * @return
     */
    public View getItemView(){
        return this.itemView;
    };
    /**
     * 通知更新view
     */
    public void refreshView(Data data) {

    }

    /***
     * 设置item的点击事件
     */

    public void setIOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /***
     * 设置数据列表和当前item的索引
     */
    public void setDatas(List<Data> lists, int position) {
        this.dataList = lists;
        this.position = position;
    }

}
