/*
 * Fragment view contract that adds error and empty layouts to IBaseView.
 */
package com.lanrenia.common.base.interfaces;

public interface IBaseFragment extends IBaseView{
    /**
     * 显示异常布局
     */
    void showErrorView();

    /**
     * 显示空布局
     */
    void showEmptyView();
}
