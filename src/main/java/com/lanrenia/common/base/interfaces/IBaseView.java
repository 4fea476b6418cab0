/*
 * Base view contract with paired calls that show and hide loading and that start and end a
 * refresh.
 */
package com.lanrenia.common.base.interfaces;

public interface IBaseView {
    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();

    /**
     * 刷新等待加载
     */
    void startRefresh();


    /**
     * 刷新等待加载停止或取消
     */
    void endRefresh();

}
