/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout: what a refresh or load-more listener may do
 * with the layout that called it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh(boolean success);

    void finishRefresh(int delayed, boolean success);

    void finishLoadMore(boolean success);

    void finishLoadMore(int delayed, boolean success, boolean noMoreData);

    void finishLoadMoreWithNoMoreData();

    void setNoMoreData(boolean noMoreData);
}
