/*
 * Activity view contract that adds to IBaseView a boolean loading toggle, error, empty and titled
 * error layouts, keyboard hiding, and a loading-state query.
 */
package com.lanrenia.common.base.interfaces;

public interface IBaseActivity extends IBaseView{
    /**
     * 显示加载的对话框
     */
    void showLoading(boolean show);

    /**
     * 显示异常布局
     */
    void showErrorView();

    /**
     * 显示空布局
     */
    void showEmptyView();
    /**
     * @param title
     */
    void showErrowWithTitle(String title);
    /**
     * 隐藏键盘
     */
    void hindSoftInputWindow();
    /**
     * 获取当前对话框显示状态
     */
    boolean isLoading();
}
