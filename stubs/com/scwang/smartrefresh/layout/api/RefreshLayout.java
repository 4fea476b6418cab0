// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.api.RefreshLayout): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners see it.
 */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setLoadmoreFinished(boolean finished);

    RefreshLayout setDisableContentWhenRefresh(boolean disable);

    RefreshLayout setDisableContentWhenLoading(boolean disable);

    boolean autoRefresh();

    boolean autoLoadmore();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadmore();

    boolean isRefreshing();

    boolean isLoading();
}
